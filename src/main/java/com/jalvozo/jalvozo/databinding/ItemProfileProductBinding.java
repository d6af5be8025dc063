/*
 * Binds the item_profile_product layout: a RelativeLayout root with a ConstraintLayout container
 * and several children. The children are delete, edit and product image views, description, price
 * and state texts, a separator view and an android.widget.Switch. inflate builds the tree and
 * always finishes in bind, which looks each child up by ID in order and builds the binding only
 * once all nine are found. The fields are final and point into the tree returned by getRoot.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

public final class ItemProfileProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout productContainer;

  @NonNull
  public final ImageView productDelete;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final ImageView productEdit;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final View productLineSeparator;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView productState;

  /**
   * The field type is android.widget.Switch, so the view declared with this ID must be that class
   * or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final Switch productSwitch;

  private ItemProfileProductBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout productContainer, @NonNull ImageView productDelete,
      @NonNull TextView productDescription, @NonNull ImageView productEdit,
      @NonNull ImageView productImage, @NonNull View productLineSeparator,
      @NonNull TextView productPrice, @NonNull TextView productState,
      @NonNull Switch productSwitch) {
    this.rootView = rootView;
    this.productContainer = productContainer;
    this.productDelete = productDelete;
    this.productDescription = productDescription;
    this.productEdit = productEdit;
    this.productImage = productImage;
    this.productLineSeparator = productLineSeparator;
    this.productPrice = productPrice;
    this.productState = productState;
    this.productSwitch = productSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("unused")
  public static ItemProfileProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching is a second step through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_profile_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileProductBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // IDs here mix styles: productContainer and productLineSeparator are camel case, while the
    // rest use underscores, such as product_delete. Each must match the layout's own spelling.
    missingId: {
      // This is the same R.id as in item_product. That is harmless because findViewById only
      // searches beneath this rootView.
      id = R.id.productContainer;
      ConstraintLayout productContainer = rootView.findViewById(id);
      if (productContainer == null) {
        break missingId;
      }

      id = R.id.product_delete;
      ImageView productDelete = rootView.findViewById(id);
      if (productDelete == null) {
        break missingId;
      }

      id = R.id.product_description;
      TextView productDescription = rootView.findViewById(id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.product_edit;
      ImageView productEdit = rootView.findViewById(id);
      if (productEdit == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = rootView.findViewById(id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productLineSeparator;
      View productLineSeparator = rootView.findViewById(id);
      if (productLineSeparator == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView productPrice = rootView.findViewById(id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.product_state;
      TextView productState = rootView.findViewById(id);
      if (productState == null) {
        break missingId;
      }

      id = R.id.product_switch;
      Switch productSwitch = rootView.findViewById(id);
      if (productSwitch == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the layout root is a RelativeLayout.
      return new ItemProfileProductBinding((RelativeLayout) rootView, productContainer,
          productDelete, productDescription, productEdit, productImage, productLineSeparator,
          productPrice, productState, productSwitch);
    }
    // id holds the ID of the lookup that failed, so a missing switch gives a message ending in
    // id/product_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
