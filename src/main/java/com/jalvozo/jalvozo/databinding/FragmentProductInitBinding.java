/*
 * Binds the views of the product init layout to typed fields: a confirm button and its container,
 * an ImagesContainer, a ValueView for location, and a reviews switch with its layout and state
 * text. inflate inflates the layout and then calls bind, and bind finds each of the 8 required
 * views under the root before the private constructor stores them. A missing id stops binding and
 * raises an exception naming it, so a layout edit that drops or renames one of these ids fails as
 * soon as the layout is bound.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.product.widgets.ImagesContainer;
import com.jalvozo.jalvozo.presentation.widgets.ValueView;

public final class FragmentProductInitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addProductConfirm;

  @NonNull
  public final ConstraintLayout addProductConfirmContainer;

  @NonNull
  public final ImagesContainer addProductImages;

  @NonNull
  public final ValueView addProductLocation;

  @NonNull
  public final Switch addProductReviews;

  @NonNull
  public final LinearLayout addProductReviewsLayout;

  @NonNull
  public final TextView addProductReviewsState;

  @NonNull
  public final View divider;

  /**
   * Private, so only bind can build an instance, and only after it has checked every view.
   */
  private FragmentProductInitBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addProductConfirm, @NonNull ConstraintLayout addProductConfirmContainer,
      @NonNull ImagesContainer addProductImages, @NonNull ValueView addProductLocation,
      @NonNull Switch addProductReviews, @NonNull LinearLayout addProductReviewsLayout,
      @NonNull TextView addProductReviewsState, @NonNull View divider) {
    this.rootView = rootView;
    this.addProductConfirm = addProductConfirm;
    this.addProductConfirmContainer = addProductConfirmContainer;
    this.addProductImages = addProductImages;
    this.addProductLocation = addProductLocation;
    this.addProductReviews = addProductReviews;
    this.addProductReviewsLayout = addProductReviewsLayout;
    this.addProductReviewsState = addProductReviewsState;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductInitBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand below keeps root pointing at the inflated layout,
    // not the parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.fragment_product_init, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductInitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. If addProductReviews is missing, the
      // first four succeed, id stays at R.id.addProductReviews, and the last three are never
      // tried.
      id = R.id.addProductConfirm;
      Button addProductConfirm = rootView.findViewById(id);
      if (addProductConfirm == null) {
        break missingId;
      }

      id = R.id.addProductConfirmContainer;
      ConstraintLayout addProductConfirmContainer = rootView.findViewById(id);
      if (addProductConfirmContainer == null) {
        break missingId;
      }

      id = R.id.addProductImages;
      ImagesContainer addProductImages = rootView.findViewById(id);
      if (addProductImages == null) {
        break missingId;
      }

      id = R.id.addProductLocation;
      ValueView addProductLocation = rootView.findViewById(id);
      if (addProductLocation == null) {
        break missingId;
      }

      id = R.id.addProductReviews;
      Switch addProductReviews = rootView.findViewById(id);
      if (addProductReviews == null) {
        break missingId;
      }

      id = R.id.addProductReviewsLayout;
      LinearLayout addProductReviewsLayout = rootView.findViewById(id);
      if (addProductReviewsLayout == null) {
        break missingId;
      }

      id = R.id.addProductReviewsState;
      TextView addProductReviewsState = rootView.findViewById(id);
      if (addProductReviewsState == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentProductInitBinding((ConstraintLayout) rootView, addProductConfirm,
          addProductConfirmContainer, addProductImages, addProductLocation, addProductReviews,
          addProductReviewsLayout, addProductReviewsState, divider);
    }
    // Turns the id left by the failing lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
