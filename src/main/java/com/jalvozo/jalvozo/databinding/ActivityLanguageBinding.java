/*
 * Binds the activity_language layout, a CoordinatorLayout root containing a RecyclerView and a
 * MainToolbar, into final fields for direct access. The inflate overloads inflate the layout and
 * pass the root to bind. bind searches beneath the root for both required views and returns a
 * complete binding. If either view is absent, it throws a NullPointerException naming the id it
 * could not find.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Bound as a bare RecyclerView. This class assigns no adapter, so the list stays empty until the
   * caller provides one.
   */
  @NonNull
  public final RecyclerView languageRecycler;

  @NonNull
  public final MainToolbar toolbar;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private ActivityLanguageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView languageRecycler, @NonNull MainToolbar toolbar) {
    this.rootView = rootView;
    this.languageRecycler = languageRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so layout parameters come from no container and the
    // caller must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. Adding the root to it is a separate step, so
    // bind still receives the layout root. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // languageRecycler is checked before toolbar, so with both absent the message names
    // languageRecycler.
    missingId: {
      id = R.id.languageRecycler;
      RecyclerView languageRecycler = rootView.findViewById(id);
      if (languageRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MainToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout. Another type throws ClassCastException here after
      // both lookups succeed.
      return new ActivityLanguageBinding((CoordinatorLayout) rootView, languageRecycler, toolbar);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
