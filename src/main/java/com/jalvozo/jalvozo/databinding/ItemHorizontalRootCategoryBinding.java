/*
 * Wraps a horizontal root-category item layout in an object with typed fields for its title
 * TextView and an ImageView, under a ConstraintLayout root. inflate creates the item and delegates
 * to bind. bind finds both children by id and either constructs the binding or throws
 * NullPointerException naming the first id not found.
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

public final class ItemHorizontalRootCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView horizontalRootCategoryTitle;

  /**
   * Typed as ImageView, so the layout must declare an ImageView or a subclass of it for this id.
   */
  @NonNull
  public final ImageView horizontalSubContainer;

  private ItemHorizontalRootCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView horizontalRootCategoryTitle, @NonNull ImageView horizontalSubContainer) {
    this.rootView = rootView;
    this.horizontalRootCategoryTitle = horizontalRootCategoryTitle;
    this.horizontalSubContainer = horizontalSubContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHorizontalRootCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHorizontalRootCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attachToRoot false makes the call return the
    // item's ConstraintLayout root.
    View root = inflater.inflate(R.layout.item_horizontal_root_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHorizontalRootCategoryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // The title is looked up first. If both views were absent, only
    // R.id.horizontalRootCategoryTitle would be reported.
    missingId: {
      id = R.id.horizontalRootCategoryTitle;
      TextView horizontalRootCategoryTitle = rootView.findViewById(id);
      if (horizontalRootCategoryTitle == null) {
        break missingId;
      }

      id = R.id.horizontalSubContainer;
      ImageView horizontalSubContainer = rootView.findViewById(id);
      if (horizontalSubContainer == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after both lookups succeed, so a missing child is
      // reported ahead of a wrong root type.
      return new ItemHorizontalRootCategoryBinding((ConstraintLayout) rootView,
          horizontalRootCategoryTitle, horizontalSubContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
