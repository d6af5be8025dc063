/*
 * Wraps the fragment_on_region_list layout, which holds one pull-to-refresh container and one
 * list. inflate creates the tree and bind looks up both views by id, throwing if either is absent.
 */
package com.jalvozo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.shared.R;

public final class FragmentOnRegionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeRefreshLayout regionsRefresh;

  @NonNull
  public final RecyclerView regionsRv;

  /**
   * Private so that instances exist only after bind has found every view.
   */
  private FragmentOnRegionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRefreshLayout regionsRefresh, @NonNull RecyclerView regionsRv) {
    this.rootView = rootView;
    this.regionsRefresh = regionsRefresh;
    this.regionsRv = regionsRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnRegionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; when attachToParent is true the root is added afterwards, so parent
   * must not be null then.
   */
  @NonNull
  public static FragmentOnRegionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_on_region_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * regions_refresh is checked before regions_rv, so if both are missing only regions_refresh is
   * reported. rootView must be a ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static FragmentOnRegionListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.regions_refresh;
      SwipeRefreshLayout regionsRefresh = rootView.findViewById(id);
      if (regionsRefresh == null) {
        break missingId;
      }

      id = R.id.regions_rv;
      RecyclerView regionsRv = rootView.findViewById(id);
      if (regionsRv == null) {
        break missingId;
      }

      return new FragmentOnRegionListBinding((ConstraintLayout) rootView, regionsRefresh,
          regionsRv);
    }
    // Resolves the id to its package:type/entry name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
