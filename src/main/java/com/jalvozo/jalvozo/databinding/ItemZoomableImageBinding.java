/*
 * Binds the item_zoomable_image layout, whose root is itself a SubsamplingScaleImageView. inflate
 * builds the view and bind wraps it, storing the one view both as the root and as zoomableImage,
 * so no ID lookup takes place.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jalvozo.jalvozo.R;

public final class ItemZoomableImageBinding implements ViewBinding {
  @NonNull
  private final SubsamplingScaleImageView rootView;

  /**
   * Same object as rootView, exposed under the view's own name for callers that work with the
   * image.
   */
  @NonNull
  public final SubsamplingScaleImageView zoomableImage;

  private ItemZoomableImageBinding(@NonNull SubsamplingScaleImageView rootView,
      @NonNull SubsamplingScaleImageView zoomableImage) {
    this.rootView = rootView;
    this.zoomableImage = zoomableImage;
  }

  @Override
  @NonNull
  public SubsamplingScaleImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZoomableImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZoomableImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_zoomable_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZoomableImageBinding bind(@NonNull View rootView) {
    // Checked by hand because @NonNull is only an annotation; a null root fails here with a named
    // exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the root is any other view type, before a binding is
    // created.
    SubsamplingScaleImageView zoomableImage = (SubsamplingScaleImageView) rootView;

    return new ItemZoomableImageBinding((SubsamplingScaleImageView) rootView, zoomableImage);
  }
}
