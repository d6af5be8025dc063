/*
 * Binds the two required views of the reviews screen, a fragment container and a toolbar, to typed
 * fields under a CoordinatorLayout root. inflate builds the layout and passes it to bind. bind
 * either returns a binding with both fields set or throws naming the missing id.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar;

public final class ActivityReviewsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The FragmentContainerView that hosts the screen's fragment. It is never null once the binding
   * exists.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final MainToolbar toolbar;

  private ActivityReviewsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull MainToolbar toolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned. The parent only provides layout params.
    View root = inflater.inflate(R.layout.activity_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // There are only two lookups, so the thrown id is either fragmentContainer or, if that one was
    // found, toolbar.
    missingId: {
      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MainToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to CoordinatorLayout to match getRoot's return type.
      return new ActivityReviewsBinding((CoordinatorLayout) rootView, fragmentContainer, toolbar);
    }
    // With fragmentContainer missing, id is R.id.fragmentContainer and the message ends in
    // ":id/fragmentContainer". The toolbar is never checked in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
