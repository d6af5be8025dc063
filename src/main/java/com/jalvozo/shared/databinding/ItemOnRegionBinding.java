/*
 * View binding for a region row. The inflate overloads always inflate detached and optionally add
 * the root to the parent. bind looks up the chevron and then the title by id, and throws a
 * NullPointerException naming the first one missing. It exposes only these two children plus the
 * root.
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
 * Binding for R.layout.item_on_region, holding a region title and its chevron.
 */
public final class ItemOnRegionBinding implements ViewBinding {
  /**
   * The inflated root LinearLayout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView regionChevron;

  @NonNull
  public final TextView regionTitle;

  private ItemOnRegionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView regionChevron,
      @NonNull TextView regionTitle) {
    this.rootView = rootView;
    this.regionChevron = regionChevron;
    this.regionTitle = regionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnRegionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached and the root is added afterwards. attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_on_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnRegionBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks past the return to the throw, and id names the view that was missing.
    // region_chevron is checked before region_title.
    missingId: {
      id = R.id.region_chevron;
      ImageView regionChevron = rootView.findViewById(id);
      if (regionChevron == null) {
        break missingId;
      }

      id = R.id.region_title;
      TextView regionTitle = rootView.findViewById(id);
      if (regionTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; another root type fails the cast.
      return new ItemOnRegionBinding((LinearLayout) rootView, regionChevron, regionTitle);
    }
    // The resource name, such as package:id/region_title, makes the message point to the exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
