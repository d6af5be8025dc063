/*
 * Binds the fragment_favorites layout: a RecyclerView, a SwipeRefreshLayout, the app's MainToolbar
 * and an EmptyView, under a CoordinatorLayout root. inflate produces the tree and defers to bind,
 * which fetches the four children by ID in declaration order. bind constructs the holder only when
 * all four are present. Callers read the views through the public final fields and the root
 * through getRoot.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.EmptyView;
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar;

public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView favoritesRecycler;

  @NonNull
  public final SwipeRefreshLayout favoritesSwipeRefresh;

  @NonNull
  public final MainToolbar mainToolbar;

  @NonNull
  public final EmptyView searchEmpty;

  private FragmentFavoritesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView favoritesRecycler,
      @NonNull SwipeRefreshLayout favoritesSwipeRefresh, @NonNull MainToolbar mainToolbar,
      @NonNull EmptyView searchEmpty) {
    this.rootView = rootView;
    this.favoritesRecycler = favoritesRecycler;
    this.favoritesSwipeRefresh = favoritesSwipeRefresh;
    this.mainToolbar = mainToolbar;
    this.searchEmpty = searchEmpty;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false, so the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      // parent is marked @Nullable but is dereferenced here, so attachToParent may be true only
      // when a parent is passed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.favoritesRecycler;
      RecyclerView favoritesRecycler = rootView.findViewById(id);
      if (favoritesRecycler == null) {
        break missingId;
      }

      id = R.id.favoritesSwipeRefresh;
      SwipeRefreshLayout favoritesSwipeRefresh = rootView.findViewById(id);
      if (favoritesSwipeRefresh == null) {
        break missingId;
      }

      // findViewById is generic and the result is cast by this assignment, so a view of another
      // class at this ID throws ClassCastException rather than breaking out.
      id = R.id.mainToolbar;
      MainToolbar mainToolbar = rootView.findViewById(id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.searchEmpty;
      EmptyView searchEmpty = rootView.findViewById(id);
      if (searchEmpty == null) {
        break missingId;
      }

      return new FragmentFavoritesBinding((CoordinatorLayout) rootView, favoritesRecycler,
          favoritesSwipeRefresh, mainToolbar, searchEmpty);
    }
    // id still holds the ID of the lookup that failed. With only searchEmpty absent, the first
    // three lookups succeed and the message names searchEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
