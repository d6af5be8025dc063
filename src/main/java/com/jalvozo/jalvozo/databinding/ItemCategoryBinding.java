/*
 * Wraps a category row layout in an object with typed fields for its arrow, count, icon, selection
 * marker and title. inflate creates the row and passes it to bind. bind looks up five children by
 * id and reuses the root itself as categoryLayout, so that field and getRoot return the same
 * object. Any missing child stops the lookups and raises NullPointerException naming its id.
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
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView categoryArrow;

  @NonNull
  public final TextView categoryCount;

  @NonNull
  public final ImageView categoryIcon;

  /**
   * Set to the same object as rootView, because bind assigns it from the root rather than from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout categoryLayout;

  /**
   * Declared as a plain View, so any view class may carry this id in the layout without a cast
   * failure.
   */
  @NonNull
  public final View categorySelected;

  @NonNull
  public final TextView categoryTitle;

  private ItemCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView categoryArrow,
      @NonNull TextView categoryCount, @NonNull ImageView categoryIcon,
      @NonNull ConstraintLayout categoryLayout, @NonNull View categorySelected,
      @NonNull TextView categoryTitle) {
    this.rootView = rootView;
    this.categoryArrow = categoryArrow;
    this.categoryCount = categoryCount;
    this.categoryIcon = categoryIcon;
    this.categoryLayout = categoryLayout;
    this.categorySelected = categorySelected;
    this.categoryTitle = categoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the row's own ConstraintLayout, which bind needs both as the root
    // and as categoryLayout.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.categoryArrow;
      ImageView categoryArrow = rootView.findViewById(id);
      if (categoryArrow == null) {
        break missingId;
      }

      id = R.id.categoryCount;
      TextView categoryCount = rootView.findViewById(id);
      if (categoryCount == null) {
        break missingId;
      }

      id = R.id.categoryIcon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      // The root is cast here rather than found by id, so this step has no null check and leaves
      // id unchanged. If the root is not a ConstraintLayout, ClassCastException is thrown here,
      // before the last two lookups run.
      ConstraintLayout categoryLayout = (ConstraintLayout) rootView;

      id = R.id.categorySelected;
      View categorySelected = rootView.findViewById(id);
      if (categorySelected == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = rootView.findViewById(id);
      if (categoryTitle == null) {
        break missingId;
      }

      // The same root object fills both the rootView and the categoryLayout parameters.
      return new ItemCategoryBinding((ConstraintLayout) rootView, categoryArrow, categoryCount,
          categoryIcon, categoryLayout, categorySelected, categoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
