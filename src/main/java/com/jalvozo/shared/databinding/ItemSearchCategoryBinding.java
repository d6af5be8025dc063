/*
 * View binding for the search-category item. The inflate overloads inflate detached and optionally
 * add the root to the parent. bind looks up the icon and then the label by id, and throws a
 * NullPointerException naming the first one missing. categorySelection is the root LinearLayout
 * itself rather than a separate child.
 */
package com.jalvozo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.shared.R;

/**
 * Binding for R.layout.item_search_category, holding the selection root, the icon and the label.
 */
public final class ItemSearchCategoryBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryIc;

  @NonNull
  public final TextView categoryLabel;

  /**
   * The same object as rootView, so the selection state covers the whole item.
   */
  @NonNull
  public final LinearLayout categorySelection;

  private ItemSearchCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryIc,
      @NonNull TextView categoryLabel,
      @NonNull LinearLayout categorySelection) {
    this.rootView = rootView;
    this.categoryIc = categoryIc;
    this.categoryLabel = categoryLabel;
    this.categorySelection = categorySelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached and the root is added explicitly afterwards. attachToParent set
    // to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_search_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and reaches the throw, with id holding
    // the last id looked up. For example, a missing category_ic reports category_ic, and
    // category_label is never checked.
    missingId: {
      id = R.id.category_ic;
      ImageView categoryIc = rootView.findViewById(id);
      if (categoryIc == null) {
        break missingId;
      }

      id = R.id.category_label;
      TextView categoryLabel = rootView.findViewById(id);
      if (categoryLabel == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; another type fails the cast.
      LinearLayout categorySelection = (LinearLayout) rootView;

      return new ItemSearchCategoryBinding((LinearLayout) rootView,
          categoryIc, categoryLabel, categorySelection);
    }
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
