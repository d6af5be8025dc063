/*
 * Wraps the business account item layout in an object with typed fields for its seven child views,
 * under a RelativeLayout root. inflate creates the view tree and delegates to bind. bind finds
 * each child in a fixed order and either constructs the binding with all of them or throws
 * NullPointerException naming the first id it could not resolve. The avatar is typed as
 * CircleImageView from the de.hdodenhof library, so the layout must use that class for it.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemBusinessAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView businessBanner;

  /**
   * A second RelativeLayout, distinct from the root: it is found by its own id among the root's
   * descendants, so it cannot stand in for the root.
   */
  @NonNull
  public final RelativeLayout businessImageLayout;

  @NonNull
  public final TextView businessName;

  @NonNull
  public final TextView businessProductsCount;

  @NonNull
  public final RatingBar businessRatingBar;

  @NonNull
  public final CircleImageView businessUserAvatar;

  /**
   * Typed as ConstraintLayout, so the view with this id must be a ConstraintLayout or a subclass
   * of it.
   */
  @NonNull
  public final ConstraintLayout productContainer;

  private ItemBusinessAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView businessBanner, @NonNull RelativeLayout businessImageLayout,
      @NonNull TextView businessName, @NonNull TextView businessProductsCount,
      @NonNull RatingBar businessRatingBar, @NonNull CircleImageView businessUserAvatar,
      @NonNull ConstraintLayout productContainer) {
    this.rootView = rootView;
    this.businessBanner = businessBanner;
    this.businessImageLayout = businessImageLayout;
    this.businessName = businessName;
    this.businessProductsCount = businessProductsCount;
    this.businessRatingBar = businessRatingBar;
    this.businessUserAvatar = businessUserAvatar;
    this.productContainer = productContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBusinessAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBusinessAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's RelativeLayout root, which bind
    // casts. A non-null parent still lets the root get layout params suited to that container.
    View root = inflater.inflate(R.layout.item_business_account, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true; a null parent at that point throws from addView being
      // called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBusinessAccountBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // The lookup order sets which id is reported when several views are absent. If both
    // businessName and productContainer were missing, the break fires at businessName, the third
    // lookup, and only that id reaches the message.
    missingId: {
      id = R.id.businessBanner;
      ImageView businessBanner = rootView.findViewById(id);
      if (businessBanner == null) {
        break missingId;
      }

      id = R.id.businessImageLayout;
      RelativeLayout businessImageLayout = rootView.findViewById(id);
      if (businessImageLayout == null) {
        break missingId;
      }

      id = R.id.businessName;
      TextView businessName = rootView.findViewById(id);
      if (businessName == null) {
        break missingId;
      }

      id = R.id.businessProductsCount;
      TextView businessProductsCount = rootView.findViewById(id);
      if (businessProductsCount == null) {
        break missingId;
      }

      id = R.id.businessRatingBar;
      RatingBar businessRatingBar = rootView.findViewById(id);
      if (businessRatingBar == null) {
        break missingId;
      }

      id = R.id.businessUserAvatar;
      CircleImageView businessUserAvatar = rootView.findViewById(id);
      if (businessUserAvatar == null) {
        break missingId;
      }

      id = R.id.productContainer;
      ConstraintLayout productContainer = rootView.findViewById(id);
      if (productContainer == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only on success, so a missing child is reported before
      // any wrong root type would be.
      return new ItemBusinessAccountBinding((RelativeLayout) rootView, businessBanner,
          businessImageLayout, businessName, businessProductsCount, businessRatingBar,
          businessUserAvatar, productContainer);
    }
    // getResourceName throws Resources.NotFoundException instead if the id is not in the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
