/*
 * Holds typed references to the views of the public profile screen: a refreshable product area
 * with tabs and a pager, the user's image, name and info texts, and a toolbar. Either inflate
 * overload builds the layout and passes its root to bind. bind finds each required view under that
 * root and returns an instance with every field set, or throws, so no field is ever null.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityPublicProfileBinding implements ViewBinding {
  /**
   * The root stays private and is exposed through getRoot with its concrete CoordinatorLayout
   * type.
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
  public final CircleImageView profileUserImage;

  @NonNull
  public final TextView profileUserInfo;

  @NonNull
  public final TextView profileUserName;

  @NonNull
  public final MainToolbar toolbar;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup has succeeded.
   */
  private ActivityPublicProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SwipeRefreshLayout profileProductsRefresh,
      @NonNull TabLayout profileProductsTabs, @NonNull ViewPager profileProductsViewPager,
      @NonNull CircleImageView profileUserImage, @NonNull TextView profileUserInfo,
      @NonNull TextView profileUserName, @NonNull MainToolbar toolbar) {
    this.rootView = rootView;
    this.profileProductsRefresh = profileProductsRefresh;
    this.profileProductsTabs = profileProductsTabs;
    this.profileProductsViewPager = profileProductsViewPager;
    this.profileUserImage = profileUserImage;
    this.profileUserInfo = profileUserInfo;
    this.profileUserName = profileUserName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublicProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has nothing to build layout params from, so the layout_
    // attributes on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublicProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root itself and not the
    // parent. The parent is still passed so the root gets layout params suited to it. Attaching,
    // if asked for, happens by hand below.
    View root = inflater.inflate(R.layout.activity_public_profile, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublicProfileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labelled block lets every lookup exit to one error path. A normal finish leaves through
    // the return inside it.
    missingId: {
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

      id = R.id.profileUserImage;
      CircleImageView profileUserImage = rootView.findViewById(id);
      if (profileUserImage == null) {
        break missingId;
      }

      id = R.id.profileUserInfo;
      TextView profileUserInfo = rootView.findViewById(id);
      if (profileUserInfo == null) {
        break missingId;
      }

      id = R.id.profileUserName;
      TextView profileUserName = rootView.findViewById(id);
      if (profileUserName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MainToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout. Any other root type throws
      // ClassCastException here.
      return new ActivityPublicProfileBinding((CoordinatorLayout) rootView,
          profileProductsRefresh, profileProductsTabs, profileProductsViewPager, profileUserImage,
          profileUserInfo, profileUserName, toolbar);
    }
    // Reached only through a break, so id still holds the lookup that failed. getResourceName
    // gives the full package:type/entry name; with only the toolbar missing, the message ends in
    // ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
