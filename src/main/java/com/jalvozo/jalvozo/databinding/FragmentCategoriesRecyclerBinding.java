/*
 * Binds the fragment_categories_recycler layout: a search EditText, a RelativeLayout, an EmptyView
 * and a RecyclerView, all under a FrameLayout root. inflate creates the tree and delegates to
 * bind, which resolves the four children by ID in a fixed order. It either returns the holder or
 * throws for the first child that is absent. The fields are final and set once, so the holder
 * keeps the views found at bind time.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.EmptyView;

public final class FragmentCategoriesRecyclerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText categorySearch;

  @NonNull
  public final RelativeLayout categorySearchLayout;

  @NonNull
  public final EmptyView empty;

  @NonNull
  public final RecyclerView recycler;

  private FragmentCategoriesRecyclerBinding(@NonNull FrameLayout rootView,
      @NonNull EditText categorySearch, @NonNull RelativeLayout categorySearchLayout,
      @NonNull EmptyView empty, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.categorySearch = categorySearch;
    this.categorySearchLayout = categorySearchLayout;
    this.empty = empty;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is neither attached nor given layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout params here. It becomes the actual parent
    // just below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_categories_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesRecyclerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.categorySearch;
      EditText categorySearch = rootView.findViewById(id);
      if (categorySearch == null) {
        break missingId;
      }

      id = R.id.categorySearchLayout;
      RelativeLayout categorySearchLayout = rootView.findViewById(id);
      if (categorySearchLayout == null) {
        break missingId;
      }

      id = R.id.empty;
      EmptyView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      // Reaching this last lookup means categorySearch, categorySearchLayout and empty were all
      // found. A missing recycler leaves id set to R.id.recycler for the message below.
      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      return new FragmentCategoriesRecyclerBinding((FrameLayout) rootView, categorySearch,
          categorySearchLayout, empty, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
