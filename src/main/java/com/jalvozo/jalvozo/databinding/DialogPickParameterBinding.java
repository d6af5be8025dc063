/*
 * Holds typed, non-null handles to the parameter picker dialog's views, including a RecyclerView.
 * The inflate overloads create the layout, attach it to a parent only when asked, and hand the
 * root to bind. bind looks up five ids in a fixed order, from the divider to the title, and either
 * builds the holder or throws a NullPointerException naming the first missing id. Fields are
 * final, so reusing the dialog with another tree needs a newly bound holder.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

public final class DialogPickParameterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView pickParameterCancel;

  @NonNull
  public final TextView pickParameterConfirm;

  /**
   * Only the view reference is held; no adapter or layout manager is set anywhere here.
   */
  @NonNull
  public final RecyclerView pickParameterRecycler;

  @NonNull
  public final TextView pickParameterTitle;

  /**
   * Three arguments share the TextView type, so their positions in the call from bind must line up
   * with these parameters.
   */
  private DialogPickParameterBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView pickParameterCancel, @NonNull TextView pickParameterConfirm,
      @NonNull RecyclerView pickParameterRecycler, @NonNull TextView pickParameterTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.pickParameterCancel = pickParameterCancel;
    this.pickParameterConfirm = pickParameterConfirm;
    this.pickParameterRecycler = pickParameterRecycler;
    this.pickParameterTitle = pickParameterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPickParameterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPickParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pick_parameter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPickParameterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The divider is checked first. If it and a later view are both absent, only the divider's
      // id is reported.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.pickParameterCancel;
      TextView pickParameterCancel = rootView.findViewById(id);
      if (pickParameterCancel == null) {
        break missingId;
      }

      id = R.id.pickParameterConfirm;
      TextView pickParameterConfirm = rootView.findViewById(id);
      if (pickParameterConfirm == null) {
        break missingId;
      }

      id = R.id.pickParameterRecycler;
      RecyclerView pickParameterRecycler = rootView.findViewById(id);
      if (pickParameterRecycler == null) {
        break missingId;
      }

      id = R.id.pickParameterTitle;
      TextView pickParameterTitle = rootView.findViewById(id);
      if (pickParameterTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException when the root is not a ConstraintLayout.
      return new DialogPickParameterBinding((ConstraintLayout) rootView, divider,
          pickParameterCancel, pickParameterConfirm, pickParameterRecycler, pickParameterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
