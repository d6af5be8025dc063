/*
 * Binds the view_add_product_images layout: a HorizontalScrollView root whose subtree holds eleven
 * UploadImageView children, image1 to image10 and imagesBig. The inflate overloads inflate the
 * layout and hand the root to bind. bind finds each child by ID in a fixed order and builds the
 * binding only when all are present. Any missing ID ends the lookups and raises an exception
 * naming that ID.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.UploadImageView;

public final class ViewAddProductImagesBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as the HorizontalScrollView type.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * Each of the eleven image fields is non-null in any constructed binding, because bind stops and
   * throws at the first failed lookup.
   */
  @NonNull
  public final UploadImageView image1;

  @NonNull
  public final UploadImageView image10;

  @NonNull
  public final UploadImageView image2;

  @NonNull
  public final UploadImageView image3;

  @NonNull
  public final UploadImageView image4;

  @NonNull
  public final UploadImageView image5;

  @NonNull
  public final UploadImageView image6;

  @NonNull
  public final UploadImageView image7;

  @NonNull
  public final UploadImageView image8;

  @NonNull
  public final UploadImageView image9;

  @NonNull
  public final UploadImageView imagesBig;

  /**
   * The parameter order matches the constructor call in bind: image10 comes right after image1,
   * not after image9. Reordering one without the other would silently bind the wrong views.
   */
  private ViewAddProductImagesBinding(@NonNull HorizontalScrollView rootView,
      @NonNull UploadImageView image1, @NonNull UploadImageView image10,
      @NonNull UploadImageView image2, @NonNull UploadImageView image3,
      @NonNull UploadImageView image4, @NonNull UploadImageView image5,
      @NonNull UploadImageView image6, @NonNull UploadImageView image7,
      @NonNull UploadImageView image8, @NonNull UploadImageView image9,
      @NonNull UploadImageView imagesBig) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image10 = image10;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.image7 = image7;
    this.image8 = image8;
    this.image9 = image9;
    this.imagesBig = imagesBig;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and without container layout
   * parameters.
   */
  @NonNull
  public static ViewAddProductImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent only so layout parameters can be built, with attachToRoot false. When
   * attachToParent is true, addView needs a non-null parent.
   */
  @NonNull
  public static ViewAddProductImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_add_product_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the whole subtree under rootView, so the image views may sit at any
   * depth below it. The root must be a HorizontalScrollView for the final cast to succeed.
   */
  @NonNull
  public static ViewAddProductImagesBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups run image1, image10, image2 to image9, then imagesBig. So if image2 and image10 are
    // both missing, id holds R.id.image10 at the break, and image10 is reported.
    missingId: {
      id = R.id.image1;
      UploadImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image10;
      UploadImageView image10 = rootView.findViewById(id);
      if (image10 == null) {
        break missingId;
      }

      id = R.id.image2;
      UploadImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      UploadImageView image3 = rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      UploadImageView image4 = rootView.findViewById(id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image5;
      UploadImageView image5 = rootView.findViewById(id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.image6;
      UploadImageView image6 = rootView.findViewById(id);
      if (image6 == null) {
        break missingId;
      }

      id = R.id.image7;
      UploadImageView image7 = rootView.findViewById(id);
      if (image7 == null) {
        break missingId;
      }

      id = R.id.image8;
      UploadImageView image8 = rootView.findViewById(id);
      if (image8 == null) {
        break missingId;
      }

      id = R.id.image9;
      UploadImageView image9 = rootView.findViewById(id);
      if (image9 == null) {
        break missingId;
      }

      id = R.id.imagesBig;
      UploadImageView imagesBig = rootView.findViewById(id);
      if (imagesBig == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null.
      return new ViewAddProductImagesBinding((HorizontalScrollView) rootView, image1, image10,
          image2, image3, image4, image5, image6, image7, image8, image9, imagesBig);
    }
    // Converts the stored ID to its full resource name so the message names the missing view, not
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
