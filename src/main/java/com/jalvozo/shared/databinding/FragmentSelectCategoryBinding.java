/*
 * Binds the fragment_select_category layout to fields for a save button inside a button row, an
 * anchor view, hint text, a pull-to-refresh container and a list. The shape matches the other
 * layout bindings: inflate creates the tree and defers to bind, which resolves each id in turn.
 * bind either returns an instance with every field set or throws naming the first id it could not
 * find.
 */
package com.jalvozo.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.jalvozo.shared.R;

public final class FragmentSelectCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnCon;

  /**
   * Plain View, since no widget-specific calls are needed on it; findViewById accepts any view
   * class at that id.
   */
  @NonNull
  public final View btnConAnchor;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextView categoryHint;

  @NonNull
  public final SwipeRefreshLayout categoryRefresh;

  @NonNull
  public final RecyclerView categoryRv;

  private FragmentSelectCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnCon, @NonNull View btnConAnchor, @NonNull MaterialButton btnSave,
      @NonNull TextView categoryHint, @NonNull SwipeRefreshLayout categoryRefresh,
      @NonNull RecyclerView categoryRv) {
    this.rootView = rootView;
    this.btnCon = btnCon;
    this.btnConAnchor = btnConAnchor;
    this.btnSave = btnSave;
    this.categoryHint = categoryHint;
    this.categoryRefresh = categoryRefresh;
    this.categoryRv = categoryRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root without container layout params until it is added.
   */
  @NonNull
  public static FragmentSelectCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is always false at inflation time and is done by addView afterwards. A null parent
   * together with attachToParent true therefore fails at addView, before bind runs.
   */
  @NonNull
  public static FragmentSelectCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order matters only for the error: with btn_save and category_rv both absent, the exception
   * names btn_save. Views with matching ids anywhere below rootView, or rootView itself, satisfy
   * the lookup.
   */
  @NonNull
  public static FragmentSelectCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.btn_con;
      ConstraintLayout btnCon = rootView.findViewById(id);
      if (btnCon == null) {
        break missingId;
      }

      id = R.id.btn_con_anchor;
      View btnConAnchor = rootView.findViewById(id);
      if (btnConAnchor == null) {
        break missingId;
      }

      id = R.id.btn_save;
      MaterialButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.category_hint;
      TextView categoryHint = rootView.findViewById(id);
      if (categoryHint == null) {
        break missingId;
      }

      id = R.id.category_refresh;
      SwipeRefreshLayout categoryRefresh = rootView.findViewById(id);
      if (categoryRefresh == null) {
        break missingId;
      }

      id = R.id.category_rv;
      RecyclerView categoryRv = rootView.findViewById(id);
      if (categoryRv == null) {
        break missingId;
      }

      // All six views were found; rootView is cast, so a non-ConstraintLayout root fails here
      // rather than earlier.
      return new FragmentSelectCategoryBinding((ConstraintLayout) rootView, btnCon, btnConAnchor,
          btnSave, categoryHint, categoryRefresh, categoryRv);
    }
    // The resource name, not the integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
