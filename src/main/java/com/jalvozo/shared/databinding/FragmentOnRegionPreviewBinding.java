/*
 * Holds typed references to the fragment_on_region_preview layout: a button row with a next
 * button, parent and child text, an icon and a map image. inflate builds the tree and always ends
 * in bind, so callers receive either a fully populated instance or an exception. No view is
 * optional, and a layout lacking any of the six ids cannot be bound.
 */
package com.jalvozo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.jalvozo.shared.R;

public final class FragmentOnRegionPreviewBinding implements ViewBinding {
  /**
   * Outermost view of the layout, handed back by getRoot; bind requires it to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnCon;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final TextView regionChild;

  @NonNull
  public final ImageView regionIc;

  @NonNull
  public final ImageView regionMap;

  @NonNull
  public final TextView regionParent;

  private FragmentOnRegionPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnCon, @NonNull MaterialButton btnNext,
      @NonNull TextView regionChild, @NonNull ImageView regionIc, @NonNull ImageView regionMap,
      @NonNull TextView regionParent) {
    this.rootView = rootView;
    this.btnCon = btnCon;
    this.btnNext = btnNext;
    this.regionChild = regionChild;
    this.regionIc = regionIc;
    this.regionMap = regionMap;
    this.regionParent = regionParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attach.
   */
  @NonNull
  public static FragmentOnRegionPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach false and calling addView afterwards keeps both paths ending in bind on
   * the same root view. A null parent is accepted only while attachToParent is false.
   */
  @NonNull
  public static FragmentOnRegionPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_on_region_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Six lookups, in the order btn_con, btn_next, region_child, region_ic, region_map,
   * region_parent. The first one that returns null stops the search and decides which name is
   * thrown, even if later ones are missing too. Example: with region_ic and region_parent both
   * missing, the error names region_ic.
   */
  @NonNull
  public static FragmentOnRegionPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.btn_con;
      ConstraintLayout btnCon = rootView.findViewById(id);
      if (btnCon == null) {
        break missingId;
      }

      id = R.id.btn_next;
      MaterialButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.region_child;
      TextView regionChild = rootView.findViewById(id);
      if (regionChild == null) {
        break missingId;
      }

      id = R.id.region_ic;
      ImageView regionIc = rootView.findViewById(id);
      if (regionIc == null) {
        break missingId;
      }

      id = R.id.region_map;
      ImageView regionMap = rootView.findViewById(id);
      if (regionMap == null) {
        break missingId;
      }

      id = R.id.region_parent;
      TextView regionParent = rootView.findViewById(id);
      if (regionParent == null) {
        break missingId;
      }

      // Reached only after all six lookups found a view.
      return new FragmentOnRegionPreviewBinding((ConstraintLayout) rootView, btnCon, btnNext,
          regionChild, regionIc, regionMap, regionParent);
    }
    // Converts the int id to its resource name so the exception points at a named entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
