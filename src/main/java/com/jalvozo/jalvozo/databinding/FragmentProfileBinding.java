/*
 * Binds the profile screen's views, under a CoordinatorLayout root, to typed fields. One field is
 * a nested ViewNetworkErrorBinding made from an included view rather than a plain view. inflate
 * inflates the layout and calls bind. bind looks up each id in a fixed order, binds the included
 * view when it reaches it, and stops at the first missing id, throwing with that id's resource
 * name. Several ids here are written in snake_case while their fields are camelCase, so a field
 * name may not match the id as written in the layout.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout, unlike the other bindings here, because bind casts the root to
   * that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnRequestBusiness;

  @NonNull
  public final LinearLayout layoutText;

  @NonNull
  public final ImageView lonReviewLogo;

  @NonNull
  public final TextView onReviewDescription;

  @NonNull
  public final TextView onReviewTitle;

  /**
   * Holds the binding of the included view rather than the view itself, so reach its children
   * through this object's own fields.
   */
  @NonNull
  public final ViewNetworkErrorBinding profileNetworkError;

  @NonNull
  public final SwipeRefreshLayout profileProductsRefresh;

  @NonNull
  public final TabLayout profileProductsTabs;

  @NonNull
  public final ViewPager profileProductsViewPager;

  @NonNull
  public final TextView requestBusinessDescription;

  @NonNull
  public final TextView requestBusinessTitle;

  @NonNull
  public final ConstraintLayout requestLayout;

  @NonNull
  public final ImageView successIcon;

  @NonNull
  public final ConstraintLayout successLayout;

  @NonNull
  public final MainToolbar toolbar;

  private FragmentProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnRequestBusiness, @NonNull LinearLayout layoutText,
      @NonNull ImageView lonReviewLogo, @NonNull TextView onReviewDescription,
      @NonNull TextView onReviewTitle, @NonNull ViewNetworkErrorBinding profileNetworkError,
      @NonNull SwipeRefreshLayout profileProductsRefresh, @NonNull TabLayout profileProductsTabs,
      @NonNull ViewPager profileProductsViewPager, @NonNull TextView requestBusinessDescription,
      @NonNull TextView requestBusinessTitle, @NonNull ConstraintLayout requestLayout,
      @NonNull ImageView successIcon, @NonNull ConstraintLayout successLayout,
      @NonNull MainToolbar toolbar) {
    this.rootView = rootView;
    this.btnRequestBusiness = btnRequestBusiness;
    this.layoutText = layoutText;
    this.lonReviewLogo = lonReviewLogo;
    this.onReviewDescription = onReviewDescription;
    this.onReviewTitle = onReviewTitle;
    this.profileNetworkError = profileNetworkError;
    this.profileProductsRefresh = profileProductsRefresh;
    this.profileProductsTabs = profileProductsTabs;
    this.profileProductsViewPager = profileProductsViewPager;
    this.requestBusinessDescription = requestBusinessDescription;
    this.requestBusinessTitle = requestBusinessTitle;
    this.requestLayout = requestLayout;
    this.successIcon = successIcon;
    this.successLayout = successLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach off, so bind gets the layout's root; parent, if given, only
    // shapes its layout parameters until addView attaches it below.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is btn_requestBusiness while the field is btnRequestBusiness; look ids up in the
      // layout by the R.id name, not the field name.
      id = R.id.btn_requestBusiness;
      Button btnRequestBusiness = rootView.findViewById(id);
      if (btnRequestBusiness == null) {
        break missingId;
      }

      id = R.id.layout_text;
      LinearLayout layoutText = rootView.findViewById(id);
      if (layoutText == null) {
        break missingId;
      }

      // The field copies the id lon_review_logo in camelCase, as lonReviewLogo.
      id = R.id.lon_review_logo;
      ImageView lonReviewLogo = rootView.findViewById(id);
      if (lonReviewLogo == null) {
        break missingId;
      }

      id = R.id.on_review_description;
      TextView onReviewDescription = rootView.findViewById(id);
      if (onReviewDescription == null) {
        break missingId;
      }

      id = R.id.on_review_title;
      TextView onReviewTitle = rootView.findViewById(id);
      if (onReviewTitle == null) {
        break missingId;
      }

      // The included view must carry this id on its root, since that root is what is found and
      // bound.
      id = R.id.profileNetworkError;
      View profileNetworkError = rootView.findViewById(id);
      if (profileNetworkError == null) {
        break missingId;
      }
      // Runs before the later lookups, so a missing view inside the included layout raises that
      // binding's own exception, naming its own id, before any later missing id here is checked.
      ViewNetworkErrorBinding binding_profileNetworkError = ViewNetworkErrorBinding.bind(profileNetworkError);

      id = R.id.profileProductsRefresh;
      SwipeRefreshLayout profileProductsRefresh = rootView.findViewById(id);
      if (profileProductsRefresh == null) {
        break missingId;
      }

      id = R.id.profileProductsTabs;
      TabLayout profileProductsTabs = rootView.findViewById(id);
      if (profileProductsTabs == null) {
        break missingId;
      }

      id = R.id.profileProductsViewPager;
      ViewPager profileProductsViewPager = rootView.findViewById(id);
      if (profileProductsViewPager == null) {
        break missingId;
      }

      id = R.id.requestBusinessDescription;
      TextView requestBusinessDescription = rootView.findViewById(id);
      if (requestBusinessDescription == null) {
        break missingId;
      }

      id = R.id.requestBusinessTitle;
      TextView requestBusinessTitle = rootView.findViewById(id);
      if (requestBusinessTitle == null) {
        break missingId;
      }

      id = R.id.request_layout;
      ConstraintLayout requestLayout = rootView.findViewById(id);
      if (requestLayout == null) {
        break missingId;
      }

      id = R.id.success_icon;
      ImageView successIcon = rootView.findViewById(id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.success_layout;
      ConstraintLayout successLayout = rootView.findViewById(id);
      if (successLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MainToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw included view, and casts the root to
      // CoordinatorLayout, which fails for a root of any other class.
      return new FragmentProfileBinding((CoordinatorLayout) rootView, btnRequestBusiness,
          layoutText, lonReviewLogo, onReviewDescription, onReviewTitle, binding_profileNetworkError,
          profileProductsRefresh, profileProductsTabs, profileProductsViewPager,
          requestBusinessDescription, requestBusinessTitle, requestLayout, successIcon,
          successLayout, toolbar);
    }
    // id still holds the value of the failing lookup in this layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
