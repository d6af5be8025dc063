/*
 * Binds the views of the product checkout layout to typed fields, so callers reach them without
 * repeated lookups. A caller gets an instance from inflate, which inflates the layout resource and
 * hands its root to bind, or by calling bind on a root that is already inflated. bind looks up
 * each of the 22 required views by id under that root and passes them to the private constructor,
 * so any instance that exists holds all of them. If any id cannot be found, no instance is made
 * and bind throws with that id's resource name.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.product.widgets.ImagesContainer;
import com.jalvozo.jalvozo.presentation.widgets.ValueView;

/**
 * Only bind creates instances, through the private constructor, so every public field refers to a
 * view under the same root and never changes afterwards.
 */
public final class FragmentProductCheckoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which is typed as ConstraintLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field keeps the capital letter of its id, R.id.LocationLayout, so search the layout by
   * that exact spelling.
   */
  @NonNull
  public final TextView LocationLayout;

  @NonNull
  public final RecyclerView checkoutCategoriesList;

  @NonNull
  public final Button checkoutConfirm;

  @NonNull
  public final ConstraintLayout checkoutConfirmContainer;

  @NonNull
  public final EditText checkoutDescription;

  @NonNull
  public final TextView checkoutDescriptionLayout;

  @NonNull
  public final ImagesContainer checkoutImagesContainer;

  @NonNull
  public final RecyclerView checkoutParameters;

  /**
   * Typed as MaskedEditText, unlike the plain EditText of checkoutSecondPhone, so the layout's
   * view with this id must be of that class.
   */
  @NonNull
  public final MaskedEditText checkoutPhone;

  @NonNull
  public final ValueView checkoutProductLocation;

  @NonNull
  public final Switch checkoutReviews;

  @NonNull
  public final LinearLayout checkoutReviewsLayout;

  @NonNull
  public final TextView checkoutReviewsState;

  @NonNull
  public final NestedScrollView checkoutScroll;

  @NonNull
  public final EditText checkoutSecondPhone;

  @NonNull
  public final TextInputLayout checkoutSecondPhoneLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final Button filterCurrencyKgsProduct;

  @NonNull
  public final Button filterCurrencyUsdProduct;

  @NonNull
  public final TextView phoneHint;

  @NonNull
  public final TextView priceHint;

  @NonNull
  public final AppCompatEditText productPriceInput;

  private FragmentProductCheckoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView LocationLayout, @NonNull RecyclerView checkoutCategoriesList,
      @NonNull Button checkoutConfirm, @NonNull ConstraintLayout checkoutConfirmContainer,
      @NonNull EditText checkoutDescription, @NonNull TextView checkoutDescriptionLayout,
      @NonNull ImagesContainer checkoutImagesContainer, @NonNull RecyclerView checkoutParameters,
      @NonNull MaskedEditText checkoutPhone, @NonNull ValueView checkoutProductLocation,
      @NonNull Switch checkoutReviews, @NonNull LinearLayout checkoutReviewsLayout,
      @NonNull TextView checkoutReviewsState, @NonNull NestedScrollView checkoutScroll,
      @NonNull EditText checkoutSecondPhone, @NonNull TextInputLayout checkoutSecondPhoneLayout,
      @NonNull View divider, @NonNull Button filterCurrencyKgsProduct,
      @NonNull Button filterCurrencyUsdProduct, @NonNull TextView phoneHint,
      @NonNull TextView priceHint, @NonNull AppCompatEditText productPriceInput) {
    this.rootView = rootView;
    this.LocationLayout = LocationLayout;
    this.checkoutCategoriesList = checkoutCategoriesList;
    this.checkoutConfirm = checkoutConfirm;
    this.checkoutConfirmContainer = checkoutConfirmContainer;
    this.checkoutDescription = checkoutDescription;
    this.checkoutDescriptionLayout = checkoutDescriptionLayout;
    this.checkoutImagesContainer = checkoutImagesContainer;
    this.checkoutParameters = checkoutParameters;
    this.checkoutPhone = checkoutPhone;
    this.checkoutProductLocation = checkoutProductLocation;
    this.checkoutReviews = checkoutReviews;
    this.checkoutReviewsLayout = checkoutReviewsLayout;
    this.checkoutReviewsState = checkoutReviewsState;
    this.checkoutScroll = checkoutScroll;
    this.checkoutSecondPhone = checkoutSecondPhone;
    this.checkoutSecondPhoneLayout = checkoutSecondPhoneLayout;
    this.divider = divider;
    this.filterCurrencyKgsProduct = filterCurrencyKgsProduct;
    this.filterCurrencyUsdProduct = filterCurrencyUsdProduct;
    this.phoneHint = phoneHint;
    this.priceHint = priceHint;
    this.productPriceInput = productPriceInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflater has no parent from which to build layout parameters for
   * the root.
   */
  @NonNull
  public static FragmentProductCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because a true flag goes straight to
   * parent.addView.
   */
  @NonNull
  public static FragmentProductCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout's own root rather than the parent,
    // and bind gets the right view; parent still supplies layout parameters suited to it.
    View root = inflater.inflate(R.layout.fragment_product_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductCheckoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and names the lookup
    // that failed.
    int id;
    // Each step sets id, searches, and breaks out on null; the block ends in a return, so the code
    // after it runs only when a view is missing.
    missingId: {
      // Lookups stop at the first failure. If checkoutPhone is absent, the eight lookups before it
      // succeed, id is left at R.id.checkoutPhone, and the lookups after it are never tried.
      id = R.id.LocationLayout;
      // The generic result of findViewById is cast to the local's type, so a view with this id but
      // of another class throws ClassCastException here instead of taking the missing-id path.
      TextView LocationLayout = rootView.findViewById(id);
      if (LocationLayout == null) {
        break missingId;
      }

      id = R.id.checkoutCategoriesList;
      RecyclerView checkoutCategoriesList = rootView.findViewById(id);
      if (checkoutCategoriesList == null) {
        break missingId;
      }

      id = R.id.checkoutConfirm;
      Button checkoutConfirm = rootView.findViewById(id);
      if (checkoutConfirm == null) {
        break missingId;
      }

      id = R.id.checkoutConfirmContainer;
      ConstraintLayout checkoutConfirmContainer = rootView.findViewById(id);
      if (checkoutConfirmContainer == null) {
        break missingId;
      }

      id = R.id.checkoutDescription;
      EditText checkoutDescription = rootView.findViewById(id);
      if (checkoutDescription == null) {
        break missingId;
      }

      id = R.id.checkoutDescriptionLayout;
      TextView checkoutDescriptionLayout = rootView.findViewById(id);
      if (checkoutDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.checkoutImagesContainer;
      ImagesContainer checkoutImagesContainer = rootView.findViewById(id);
      if (checkoutImagesContainer == null) {
        break missingId;
      }

      id = R.id.checkoutParameters;
      RecyclerView checkoutParameters = rootView.findViewById(id);
      if (checkoutParameters == null) {
        break missingId;
      }

      id = R.id.checkoutPhone;
      MaskedEditText checkoutPhone = rootView.findViewById(id);
      if (checkoutPhone == null) {
        break missingId;
      }

      id = R.id.checkoutProductLocation;
      ValueView checkoutProductLocation = rootView.findViewById(id);
      if (checkoutProductLocation == null) {
        break missingId;
      }

      id = R.id.checkoutReviews;
      Switch checkoutReviews = rootView.findViewById(id);
      if (checkoutReviews == null) {
        break missingId;
      }

      id = R.id.checkoutReviewsLayout;
      LinearLayout checkoutReviewsLayout = rootView.findViewById(id);
      if (checkoutReviewsLayout == null) {
        break missingId;
      }

      id = R.id.checkoutReviewsState;
      TextView checkoutReviewsState = rootView.findViewById(id);
      if (checkoutReviewsState == null) {
        break missingId;
      }

      id = R.id.checkoutScroll;
      NestedScrollView checkoutScroll = rootView.findViewById(id);
      if (checkoutScroll == null) {
        break missingId;
      }

      id = R.id.checkoutSecondPhone;
      EditText checkoutSecondPhone = rootView.findViewById(id);
      if (checkoutSecondPhone == null) {
        break missingId;
      }

      id = R.id.checkoutSecondPhoneLayout;
      TextInputLayout checkoutSecondPhoneLayout = rootView.findViewById(id);
      if (checkoutSecondPhoneLayout == null) {
        break missingId;
      }

      // Other layouts use R.id.divider too; that causes no clash, because the search covers only
      // this root's subtree.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.filterCurrencyKgsProduct;
      Button filterCurrencyKgsProduct = rootView.findViewById(id);
      if (filterCurrencyKgsProduct == null) {
        break missingId;
      }

      id = R.id.filterCurrencyUsdProduct;
      Button filterCurrencyUsdProduct = rootView.findViewById(id);
      if (filterCurrencyUsdProduct == null) {
        break missingId;
      }

      id = R.id.phoneHint;
      TextView phoneHint = rootView.findViewById(id);
      if (phoneHint == null) {
        break missingId;
      }

      id = R.id.priceHint;
      TextView priceHint = rootView.findViewById(id);
      if (priceHint == null) {
        break missingId;
      }

      id = R.id.productPriceInput;
      AppCompatEditText productPriceInput = rootView.findViewById(id);
      if (productPriceInput == null) {
        break missingId;
      }

      // Reached only after all 22 lookups found a view.
      return new FragmentProductCheckoutBinding((ConstraintLayout) rootView, LocationLayout,
          checkoutCategoriesList, checkoutConfirm, checkoutConfirmContainer, checkoutDescription,
          checkoutDescriptionLayout, checkoutImagesContainer, checkoutParameters, checkoutPhone,
          checkoutProductLocation, checkoutReviews, checkoutReviewsLayout, checkoutReviewsState,
          checkoutScroll, checkoutSecondPhone, checkoutSecondPhoneLayout, divider,
          filterCurrencyKgsProduct, filterCurrencyUsdProduct, phoneHint, priceHint,
          productPriceInput);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // names the id as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
