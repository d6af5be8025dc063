/*
 * Binds the item_product layout: a RelativeLayout root with a ConstraintLayout container and
 * several children. The children are image views for a business icon, the product image, delete
 * and a second action, texts for description, price and state, and a circular avatar from the
 * CircleImageView library. inflate creates the tree and always ends in bind, which looks up all
 * nine children in declaration order and calls the private constructor only when none is null.
 * Callers then use the final fields, which point into the single tree returned by getRoot.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView productBusinessIcon;

  @NonNull
  public final ConstraintLayout productContainer;

  @NonNull
  public final ImageView productDelete;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final ImageView productSecondAction;

  @NonNull
  public final TextView productState;

  /**
   * The type comes from de.hdodenhof.circleimageview, so the view declared with this ID must be
   * that class or a subclass.
   */
  @NonNull
  public final CircleImageView productUserAvatar;

  private ItemProductBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView productBusinessIcon, @NonNull ConstraintLayout productContainer,
      @NonNull ImageView productDelete, @NonNull TextView productDescription,
      @NonNull ImageView productImage, @NonNull TextView productPrice,
      @NonNull ImageView productSecondAction, @NonNull TextView productState,
      @NonNull CircleImageView productUserAvatar) {
    this.rootView = rootView;
    this.productBusinessIcon = productBusinessIcon;
    this.productContainer = productContainer;
    this.productDelete = productDelete;
    this.productDescription = productDescription;
    this.productImage = productImage;
    this.productPrice = productPrice;
    this.productSecondAction = productSecondAction;
    this.productState = productState;
    this.productUserAvatar = productUserAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("unused")
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only yields matching layout params, and a separate addView attaches on request. So
    // bind always receives the inflated root, and attachToParent with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Some IDs, such as productContainer, are also used by item_profile_product. R.id values are
    // shared across layouts, but findViewById searches only this root's subtree, so the two do not
    // clash.
    missingId: {
      id = R.id.productBusinessIcon;
      ImageView productBusinessIcon = rootView.findViewById(id);
      if (productBusinessIcon == null) {
        break missingId;
      }

      id = R.id.productContainer;
      ConstraintLayout productContainer = rootView.findViewById(id);
      if (productContainer == null) {
        break missingId;
      }

      id = R.id.productDelete;
      ImageView productDelete = rootView.findViewById(id);
      if (productDelete == null) {
        break missingId;
      }

      id = R.id.productDescription;
      TextView productDescription = rootView.findViewById(id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = rootView.findViewById(id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productPrice;
      TextView productPrice = rootView.findViewById(id);
      if (productPrice == null) {
        break missingId;
      }

      // The second-action icon is checked after price. Reordering lookups changes which ID is
      // reported when several are missing, but not the result when all exist.
      id = R.id.productSecondAction;
      ImageView productSecondAction = rootView.findViewById(id);
      if (productSecondAction == null) {
        break missingId;
      }

      id = R.id.productState;
      TextView productState = rootView.findViewById(id);
      if (productState == null) {
        break missingId;
      }

      id = R.id.productUserAvatar;
      CircleImageView productUserAvatar = rootView.findViewById(id);
      if (productUserAvatar == null) {
        break missingId;
      }

      // The cast requires item_product's root to be a RelativeLayout, otherwise
      // ClassCastException.
      return new ItemProductBinding((RelativeLayout) rootView, productBusinessIcon,
          productContainer, productDelete, productDescription, productImage, productPrice,
          productSecondAction, productState, productUserAvatar);
    }
    // getResourceName turns the last assigned id into a package:id/name string. For example, the
    // message ends in id/productUserAvatar when only the avatar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
