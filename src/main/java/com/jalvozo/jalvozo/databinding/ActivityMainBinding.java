/*
 * Binds the activity_main layout, whose CoordinatorLayout root holds a BottomNavigationView and a
 * NonScrollableViewPager. The inflate overloads inflate the layout and pass the root to bind. bind
 * looks up the navigation view and the pager under the root, and it takes mainContent from the
 * root itself by cast rather than by lookup. As a result, mainContent and getRoot() return the
 * same object, and only the two looked-up views can make bind throw.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.NonScrollableViewPager;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView mainBottomNav;

  /**
   * Always the same object as rootView, because bind takes it from the root by cast. It can never
   * be missing and never triggers the exception.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * NonScrollableViewPager is a project widget. The binding requires it like any other child view
   * and stores it without configuring it.
   */
  @NonNull
  public final NonScrollableViewPager mainViewPager;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView mainBottomNav, @NonNull CoordinatorLayout mainContent,
      @NonNull NonScrollableViewPager mainViewPager) {
    this.rootView = rootView;
    this.mainBottomNav = mainBottomNav;
    this.mainContent = mainContent;
    this.mainViewPager = mainViewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller must place the returned root into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters, and attaching is done separately so that bind
    // gets the layout root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // mainBottomNav is checked first, then mainViewPager. At a break, id names whichever is
    // absent first.
    missingId: {
      id = R.id.mainBottomNav;
      BottomNavigationView mainBottomNav = rootView.findViewById(id);
      if (mainBottomNav == null) {
        break missingId;
      }

      // There is no lookup here, so this step cannot break out of the block. A ClassCastException
      // arises here before mainViewPager is searched if the root is not a CoordinatorLayout.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.mainViewPager;
      NonScrollableViewPager mainViewPager = rootView.findViewById(id);
      if (mainViewPager == null) {
        break missingId;
      }

      return new ActivityMainBinding((CoordinatorLayout) rootView, mainBottomNav, mainContent,
          mainViewPager);
    }
    // Converts whichever id was last assigned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
