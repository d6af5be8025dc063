/*
 * Binds the activity_locations layout, a CoordinatorLayout root holding a RecyclerView for
 * locations and a MainToolbar. Both inflate overloads inflate the layout and then call bind. bind
 * finds each required view under the root or throws NullPointerException with the missing view's
 * resource name. Because of those checks, a returned binding never has a null field.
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

public final class ActivityLocationsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This class holds no adapter or data for the list. Filling it is the caller's job once the
   * binding exists.
   */
  @NonNull
  public final RecyclerView locationsRecycler;

  @NonNull
  public final MainToolbar toolbar;

  /**
   * Only bind calls this, after it has rejected every null lookup.
   */
  private ActivityLocationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView locationsRecycler, @NonNull MainToolbar toolbar) {
    this.rootView = rootView;
    this.locationsRecycler = locationsRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload. The returned root is detached and has no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent shape the layout parameters,
    // while bind still receives the layout root. With attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.activity_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // At a break, id holds the first missing view, checking locationsRecycler before toolbar, and
    // it becomes the exception message.
    missingId: {
      id = R.id.locationsRecycler;
      RecyclerView locationsRecycler = rootView.findViewById(id);
      if (locationsRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MainToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to CoordinatorLayout. A layout with a different root type throws
      // ClassCastException rather than the missing-view exception.
      return new ActivityLocationsBinding((CoordinatorLayout) rootView, locationsRecycler, toolbar);
    }
    // getResourceName turns the numeric id left by the failed lookup into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
