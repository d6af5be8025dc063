/*
 * Gives typed access to the two child views of the sub-category row layout. Both inflate overloads
 * inflate the layout and pass the root to bind. bind looks up each child by id and either returns
 * a binding holding them or throws, naming the first id it could not find.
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
 * Binding for R.layout.item_search_sub_category, holding a sub-category label and its chevron.
 */
public final class ItemSearchSubCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView subCategoryChevron;

  @NonNull
  public final TextView subCategoryLabel;

  private ItemSearchSubCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView subCategoryChevron,
      @NonNull TextView subCategoryLabel) {
    this.rootView = rootView;
    this.subCategoryChevron = subCategoryChevron;
    this.subCategoryLabel = subCategoryLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchSubCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent still supplies layout params. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_search_sub_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchSubCategoryBinding bind(@NonNull View rootView) {
    // Holds the id searched for last, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.sub_category_chevron;
      ImageView subCategoryChevron = rootView.findViewById(id);
      if (subCategoryChevron == null) {
        break missingId;
      }

      id = R.id.sub_category_label;
      TextView subCategoryLabel = rootView.findViewById(id);
      if (subCategoryLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemSearchSubCategoryBinding((LinearLayout) rootView,
          subCategoryChevron, subCategoryLabel);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
