/*
 * Turns the view_upload_image layout into an object with four typed child fields under a
 * FrameLayout root. The inflate methods build the tree from the layout resource and can add it to
 * a parent before calling bind. bind finds each child by ID in a fixed order and builds the
 * instance only when all four are found. Otherwise it throws a NullPointerException naming the
 * first missing resource. Unlike several sibling layouts, no field here shares the root object.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

public final class ViewUploadImageBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts to FrameLayout, so any other root class fails with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView uploadImage;

  @NonNull
  public final ImageView uploadImageDelete;

  @NonNull
  public final ImageView uploadImageEmpty;

  /**
   * ProgressBar under uploadImageLoading; bind only checks that it is present, not whether it is
   * visible.
   */
  @NonNull
  public final ProgressBar uploadImageLoading;

  private ViewUploadImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView uploadImage,
      @NonNull ImageView uploadImageDelete, @NonNull ImageView uploadImageEmpty,
      @NonNull ProgressBar uploadImageLoading) {
    this.rootView = rootView;
    this.uploadImage = uploadImage;
    this.uploadImageDelete = uploadImageDelete;
    this.uploadImageEmpty = uploadImageEmpty;
    this.uploadImageLoading = uploadImageLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUploadImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUploadImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attach by the inflater; when attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.view_upload_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUploadImageBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves the failing ID in it. For example, if
    // uploadImage and uploadImageDelete are found but uploadImageEmpty is not, the message names
    // uploadImageEmpty.
    missingId: {
      id = R.id.uploadImage;
      ImageView uploadImage = rootView.findViewById(id);
      if (uploadImage == null) {
        break missingId;
      }

      id = R.id.uploadImageDelete;
      ImageView uploadImageDelete = rootView.findViewById(id);
      if (uploadImageDelete == null) {
        break missingId;
      }

      id = R.id.uploadImageEmpty;
      ImageView uploadImageEmpty = rootView.findViewById(id);
      if (uploadImageEmpty == null) {
        break missingId;
      }

      id = R.id.uploadImageLoading;
      ProgressBar uploadImageLoading = rootView.findViewById(id);
      if (uploadImageLoading == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root cast happens here, after the
      // children are found.
      return new ViewUploadImageBinding((FrameLayout) rootView, uploadImage, uploadImageDelete,
          uploadImageEmpty, uploadImageLoading);
    }
    // Reached only through a break; getResourceName gives the readable name used in the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
