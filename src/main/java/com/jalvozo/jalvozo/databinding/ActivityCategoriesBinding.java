/*
 * Binds the activity_categories layout: a ConstraintLayout root with a FragmentContainerView, an
 * ImageView and a MaterialToolbar. Unlike the camelCase IDs elsewhere, these IDs use underscores,
 * and each maps to a camelCase field, for example category_host_fragment to categoryHostFragment.
 * Inflation goes through bind. bind resolves the three children in order and builds the holder
 * only when all are present. Otherwise it throws NullPointerException naming the first missing ID.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.jalvozo.jalvozo.R;

public final class ActivityCategoriesBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout. bind's cast fails with ClassCastException if the
   * layout's top element is any other type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView categoryHostFragment;

  @NonNull
  public final ImageView categoryLogo;

  @NonNull
  public final MaterialToolbar categoryToolbar;

  private ActivityCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView categoryHostFragment, @NonNull ImageView categoryLogo,
      @NonNull MaterialToolbar categoryToolbar) {
    this.rootView = rootView;
    this.categoryHostFragment = categoryHostFragment;
    this.categoryLogo = categoryLogo;
    this.categoryToolbar = categoryToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoriesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The lookup uses the underscored resource ID, while the local variable and field use the
      // camelCase name. A renamed ID must be changed here, in the field and in the constructor.
      id = R.id.category_host_fragment;
      FragmentContainerView categoryHostFragment = rootView.findViewById(id);
      if (categoryHostFragment == null) {
        break missingId;
      }

      id = R.id.category_logo;
      ImageView categoryLogo = rootView.findViewById(id);
      if (categoryLogo == null) {
        break missingId;
      }

      id = R.id.category_toolbar;
      MaterialToolbar categoryToolbar = rootView.findViewById(id);
      if (categoryToolbar == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, so every field handed to the constructor is
      // non-null.
      return new ActivityCategoriesBinding((ConstraintLayout) rootView, categoryHostFragment,
          categoryLogo, categoryToolbar);
    }
    // If category_logo is absent, for example, id holds R.id.category_logo and the
    // category_toolbar lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
