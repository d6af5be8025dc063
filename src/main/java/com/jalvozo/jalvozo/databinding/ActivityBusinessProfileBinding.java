/*
 * Binds the activity_business_profile layout: a CoordinatorLayout root holding a
 * SwipeRefreshLayout, a TabLayout, a ViewPager and a toolbar. The inflate overloads produce a root
 * view and pass it to bind. bind resolves the four children by ID and stops at the first one it
 * cannot find. The resulting holder keeps the root privately for getRoot and exposes the children
 * as final public fields.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar;

public final class ActivityBusinessProfileBinding implements ViewBinding {
  /**
   * Cast from the bound view, so it has the same identity as the argument given to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SwipeRefreshLayout profileProductsRefresh;

  @NonNull
  public final TabLayout profileProductsTabs;

  @NonNull
  public final ViewPager profileProductsViewPager;

  @NonNull
  public final MainToolbar toolbar;

  private ActivityBusinessProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SwipeRefreshLayout profileProductsRefresh, @NonNull TabLayout profileProductsTabs,
      @NonNull ViewPager profileProductsViewPager, @NonNull MainToolbar toolbar) {
    this.rootView = rootView;
    this.profileProductsRefresh = profileProductsRefresh;
    this.profileProductsTabs = profileProductsTabs;
    this.profileProductsViewPager = profileProductsViewPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusinessProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusinessProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the layout's own top view. Only afterwards is it
    // optionally added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_business_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusinessProfileBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // findViewById searches rootView and all its descendants, so each child may be nested at any
      // depth in the layout.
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

      id = R.id.toolbar;
      MainToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // All four lookups have succeeded at this point. A root that is not a CoordinatorLayout
      // still fails here with ClassCastException.
      return new ActivityBusinessProfileBinding((CoordinatorLayout) rootView,
          profileProductsRefresh, profileProductsTabs, profileProductsViewPager, toolbar);
    }
    // Turns the numeric ID of the failed lookup into its resource name for the message. If
    // profileProductsTabs is absent, for example, the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
