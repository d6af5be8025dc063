/*
 * Binds the activity_businesses layout: seven required children under a CoordinatorLayout root,
 * among them a custom EmptyView, a RecyclerView inside a SwipeRefreshLayout, an EditText and a
 * toolbar. Callers get a holder from inflate or bind. bind searches the tree once per child, in a
 * fixed order. The holder is created only when every child is found, so each final field is
 * non-null for its whole life. A layout that drops or renames any of these IDs makes bind throw a
 * NullPointerException naming the first absent one.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.EmptyView;
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar;

public final class ActivityBusinessesBinding implements ViewBinding {
  /**
   * Not exposed as a field; callers reach it through getRoot, whose return type is narrowed to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EmptyView businessesEmpty;

  @NonNull
  public final ConstraintLayout businessesInfoLayout;

  @NonNull
  public final RecyclerView businessesRecycler;

  @NonNull
  public final Button businessesRequest;

  @NonNull
  public final SwipeRefreshLayout businessesSwipeRefresh;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final MainToolbar toolbar;

  /**
   * Private so that bind is the only creator, which guarantees every argument passed the null
   * checks first.
   */
  private ActivityBusinessesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EmptyView businessesEmpty, @NonNull ConstraintLayout businessesInfoLayout,
      @NonNull RecyclerView businessesRecycler, @NonNull Button businessesRequest,
      @NonNull SwipeRefreshLayout businessesSwipeRefresh, @NonNull EditText searchInput,
      @NonNull MainToolbar toolbar) {
    this.rootView = rootView;
    this.businessesEmpty = businessesEmpty;
    this.businessesInfoLayout = businessesInfoLayout;
    this.businessesRecycler = businessesRecycler;
    this.businessesRequest = businessesRequest;
    this.businessesSwipeRefresh = businessesSwipeRefresh;
    this.searchInput = searchInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusinessesBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, no attaching, so the returned root stands alone until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusinessesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so the inflater hands back the layout root that bind
    // must receive. Attaching happens in the following step, if at all.
    View root = inflater.inflate(R.layout.activity_businesses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusinessesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Checked in the order businessesEmpty, businessesInfoLayout, businessesRecycler,
      // businessesRequest, businessesSwipeRefresh, searchInput, toolbar. Each step overwrites id
      // before the lookup so the error path knows which one failed.
      id = R.id.businessesEmpty;
      EmptyView businessesEmpty = rootView.findViewById(id);
      if (businessesEmpty == null) {
        break missingId;
      }

      id = R.id.businessesInfoLayout;
      ConstraintLayout businessesInfoLayout = rootView.findViewById(id);
      if (businessesInfoLayout == null) {
        break missingId;
      }

      id = R.id.businessesRecycler;
      RecyclerView businessesRecycler = rootView.findViewById(id);
      if (businessesRecycler == null) {
        break missingId;
      }

      id = R.id.businessesRequest;
      Button businessesRequest = rootView.findViewById(id);
      if (businessesRequest == null) {
        break missingId;
      }

      id = R.id.businessesSwipeRefresh;
      SwipeRefreshLayout businessesSwipeRefresh = rootView.findViewById(id);
      if (businessesSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MainToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached after seven successful lookups. The cast throws ClassCastException if the
      // root element is not a CoordinatorLayout.
      return new ActivityBusinessesBinding((CoordinatorLayout) rootView, businessesEmpty,
          businessesInfoLayout, businessesRecycler, businessesRequest, businessesSwipeRefresh,
          searchInput, toolbar);
    }
    // For example, with searchInput and toolbar both absent, id stops at R.id.searchInput and
    // toolbar is never looked up. The message then names searchInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
