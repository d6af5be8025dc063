/*
 * Binds the views of the fragment_on_category layout to typed fields, so callers can reach the
 * button row, hint text, refresh container and list without their own lookups. Both inflate
 * overloads build the layout and pass its root to bind. bind finds each child by id, throws if any
 * is missing, and otherwise returns an instance whose fields never change.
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

public final class FragmentOnCategoryBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts it to ConstraintLayout, so a layout whose top element
   * is another type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnCon;

  @NonNull
  public final View btnConAnchor;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final TextView onCategoryHint;

  @NonNull
  public final SwipeRefreshLayout onCategoryRefresh;

  @NonNull
  public final RecyclerView onCategoryRv;

  private FragmentOnCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnCon, @NonNull View btnConAnchor, @NonNull MaterialButton btnNext,
      @NonNull TextView onCategoryHint, @NonNull SwipeRefreshLayout onCategoryRefresh,
      @NonNull RecyclerView onCategoryRv) {
    this.rootView = rootView;
    this.btnCon = btnCon;
    this.btnConAnchor = btnConAnchor;
    this.btnNext = btnNext;
    this.onCategoryHint = onCategoryHint;
    this.onCategoryRefresh = onCategoryRefresh;
    this.onCategoryRv = onCategoryRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing no parent and false, so the root gets no layout params from a container until
   * the caller adds it somewhere.
   */
  @NonNull
  public static FragmentOnCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; parent only supplies layout params for the root.
   * Attaching is done afterwards by addView, so parent must be non-null whenever attachToParent is
   * true.
   */
  @NonNull
  public static FragmentOnCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_on_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below, so with several views absent the error names the earliest:
   * with btn_next and on_category_rv both gone it reports btn_next. findViewById also matches
   * rootView itself and descendants at any depth.
   */
  @NonNull
  public static FragmentOnCategoryBinding bind(@NonNull View rootView) {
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

      id = R.id.btn_next;
      MaterialButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.on_category_hint;
      TextView onCategoryHint = rootView.findViewById(id);
      if (onCategoryHint == null) {
        break missingId;
      }

      id = R.id.on_category_refresh;
      SwipeRefreshLayout onCategoryRefresh = rootView.findViewById(id);
      if (onCategoryRefresh == null) {
        break missingId;
      }

      id = R.id.on_category_rv;
      RecyclerView onCategoryRv = rootView.findViewById(id);
      if (onCategoryRv == null) {
        break missingId;
      }

      return new FragmentOnCategoryBinding((ConstraintLayout) rootView, btnCon, btnConAnchor,
          btnNext, onCategoryHint, onCategoryRefresh, onCategoryRv);
    }
    // Turns the numeric id into its full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
