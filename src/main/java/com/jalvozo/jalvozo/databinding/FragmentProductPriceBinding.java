/*
 * Binds the six views of the product price layout: a price input with its hint, a currency Spinner
 * with its hint, an action button and a divider. inflate inflates the layout and then calls bind.
 * bind finds each view under the given root and throws with the id's resource name on the first
 * one it cannot find.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

public final class FragmentProductPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button action;

  @NonNull
  public final TextView currencyHint;

  @NonNull
  public final Spinner currencySpinner;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView priceHint;

  @NonNull
  public final AppCompatEditText productPriceInput;

  private FragmentProductPriceBinding(@NonNull ConstraintLayout rootView, @NonNull Button action,
      @NonNull TextView currencyHint, @NonNull Spinner currencySpinner, @NonNull View divider,
      @NonNull TextView priceHint, @NonNull AppCompatEditText productPriceInput) {
    this.rootView = rootView;
    this.action = action;
    this.currencyHint = currencyHint;
    this.currencySpinner = currencySpinner;
    this.divider = divider;
    this.priceHint = priceHint;
    this.productPriceInput = productPriceInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so root is the layout's own root; attaching, when asked, is done
    // by hand with parent.addView.
    View root = inflater.inflate(R.layout.fragment_product_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductPriceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If currencySpinner is absent, action and currencyHint are found, id is left at
      // R.id.currencySpinner, and the later three are never looked up.
      id = R.id.action;
      Button action = rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      id = R.id.currencyHint;
      TextView currencyHint = rootView.findViewById(id);
      if (currencyHint == null) {
        break missingId;
      }

      id = R.id.currencySpinner;
      Spinner currencySpinner = rootView.findViewById(id);
      if (currencySpinner == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The checkout layout uses the ids priceHint and productPriceInput too; only views under
      // this root are searched, so the two layouts do not interfere.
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

      // Cast to ConstraintLayout, so bind accepts only a root of that class.
      return new FragmentProductPriceBinding((ConstraintLayout) rootView, action, currencyHint,
          currencySpinner, divider, priceHint, productPriceInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
