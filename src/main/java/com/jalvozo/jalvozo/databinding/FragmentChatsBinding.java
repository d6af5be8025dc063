/*
 * Binds the fragment_chats layout: a ConstraintLayout app bar, a toolbar title, left and right
 * action images, a notification counter text, a TabLayout and a ViewPager, under a
 * CoordinatorLayout root. inflate builds the tree and passes it to bind, which looks up the seven
 * children in order and wraps them in a holder of final fields. Callers reach the views through
 * those public fields and the root through getRoot.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvozo.jalvozo.R;

public final class FragmentChatsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout appBarLayout;

  @NonNull
  public final TextView chatNotificationsCounter;

  @NonNull
  public final TabLayout chatsTabs;

  @NonNull
  public final ViewPager chatsViewPager;

  @NonNull
  public final ImageView toolbarLeftAction;

  @NonNull
  public final ImageView toolbarRightAction;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentChatsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout appBarLayout, @NonNull TextView chatNotificationsCounter,
      @NonNull TabLayout chatsTabs, @NonNull ViewPager chatsViewPager,
      @NonNull ImageView toolbarLeftAction, @NonNull ImageView toolbarRightAction,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.chatNotificationsCounter = chatNotificationsCounter;
    this.chatsTabs = chatsTabs;
    this.chatsViewPager = chatsViewPager;
    this.toolbarLeftAction = toolbarLeftAction;
    this.toolbarRightAction = toolbarRightAction;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the CoordinatorLayout itself. Any
    // attaching happens through addView below.
    View root = inflater.inflate(R.layout.fragment_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The layout ID is app_bar_layout while the field is appBarLayout. The same
      // snake_case-to-camelCase mapping applies to the three toolbar IDs below, so searching the
      // layout by field name will not find them.
      id = R.id.app_bar_layout;
      ConstraintLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.chatNotificationsCounter;
      TextView chatNotificationsCounter = rootView.findViewById(id);
      if (chatNotificationsCounter == null) {
        break missingId;
      }

      id = R.id.chatsTabs;
      TabLayout chatsTabs = rootView.findViewById(id);
      if (chatsTabs == null) {
        break missingId;
      }

      id = R.id.chatsViewPager;
      ViewPager chatsViewPager = rootView.findViewById(id);
      if (chatsViewPager == null) {
        break missingId;
      }

      id = R.id.toolbar_left_action;
      ImageView toolbarLeftAction = rootView.findViewById(id);
      if (toolbarLeftAction == null) {
        break missingId;
      }

      id = R.id.toolbar_right_action;
      ImageView toolbarRightAction = rootView.findViewById(id);
      if (toolbarRightAction == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast assumes the view passed to bind is a CoordinatorLayout. A root of another type
      // that still contains all seven children gets past every lookup and then throws
      // ClassCastException here.
      return new FragmentChatsBinding((CoordinatorLayout) rootView, appBarLayout,
          chatNotificationsCounter, chatsTabs, chatsViewPager, toolbarLeftAction, toolbarRightAction,
          toolbarTitle);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry. For
    // example, it ends in id/chatsTabs when the tab strip is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported. If both the tabs and the pager were absent, the
    // message would name only chatsTabs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
