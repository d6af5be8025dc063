/*
 * Gives typed access to the seven child views of the fragment_on_region layout: a button row, a
 * region picker, a skip button, label and title texts, a map image and a title icon. A caller
 * inflates through either inflate overload, or hands an existing root to bind. bind resolves every
 * id and fails fast with the name of the first missing one. The resulting object keeps final
 * references, so it reflects that one view tree only.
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

public final class FragmentOnRegionBinding implements ViewBinding {
  /**
   * Returned by getRoot; stored as ConstraintLayout because bind casts the passed view to that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnCon;

  /**
   * Typed as a ConstraintLayout, not a button, so any click handling is set on this container.
   */
  @NonNull
  public final ConstraintLayout btnSelectRegion;

  @NonNull
  public final MaterialButton btnSkip;

  @NonNull
  public final TextView regionLabel;

  @NonNull
  public final ImageView regionMap;

  @NonNull
  public final TextView regionTitle;

  @NonNull
  public final ImageView regionTitleIc;

  private FragmentOnRegionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnCon, @NonNull ConstraintLayout btnSelectRegion,
      @NonNull MaterialButton btnSkip, @NonNull TextView regionLabel, @NonNull ImageView regionMap,
      @NonNull TextView regionTitle, @NonNull ImageView regionTitleIc) {
    this.rootView = rootView;
    this.btnCon = btnCon;
    this.btnSelectRegion = btnSelectRegion;
    this.btnSkip = btnSkip;
    this.regionLabel = regionLabel;
    this.regionMap = regionMap;
    this.regionTitle = regionTitle;
    this.regionTitleIc = regionTitleIc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach; the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentOnRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is never attached during inflation, even when attachToParent is true. It is added
   * with addView after inflation, which needs a non-null parent in that case. A non-null parent
   * still lets the inflater build layout params for the root.
   */
  @NonNull
  public static FragmentOnRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_on_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run from btn_con through region_title_ic. If both region_map and region_title_ic are
   * absent, only region_map appears in the thrown message. A view of the wrong class at a matching
   * id is not caught here and fails at the assignment instead.
   */
  @NonNull
  public static FragmentOnRegionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.btn_con;
      ConstraintLayout btnCon = rootView.findViewById(id);
      if (btnCon == null) {
        break missingId;
      }

      id = R.id.btn_select_region;
      ConstraintLayout btnSelectRegion = rootView.findViewById(id);
      if (btnSelectRegion == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      MaterialButton btnSkip = rootView.findViewById(id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.region_label;
      TextView regionLabel = rootView.findViewById(id);
      if (regionLabel == null) {
        break missingId;
      }

      id = R.id.region_map;
      ImageView regionMap = rootView.findViewById(id);
      if (regionMap == null) {
        break missingId;
      }

      id = R.id.region_title;
      TextView regionTitle = rootView.findViewById(id);
      if (regionTitle == null) {
        break missingId;
      }

      id = R.id.region_title_ic;
      ImageView regionTitleIc = rootView.findViewById(id);
      if (regionTitleIc == null) {
        break missingId;
      }

      return new FragmentOnRegionBinding((ConstraintLayout) rootView, btnCon, btnSelectRegion,
          btnSkip, regionLabel, regionMap, regionTitle, regionTitleIc);
    }
    // The message carries the resource name, not the raw integer id, so the missing entry can be
    // found in the layout by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
