/*
 * Holds typed, non-null handles to the rate-app dialog's views: a rating bar, Material buttons and
 * text labels. Both inflate overloads inflate the layout without attaching it, add it to the
 * parent only on request, and pass the root to bind. bind checks six ids in a fixed order and
 * constructs the holder only when all are present, so a returned instance never carries a null
 * view; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.jalvozo.jalvozo.R;

public final class DialogRateAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RatingBar rateBar;

  @NonNull
  public final MaterialButton rateBtnAccept;

  @NonNull
  public final MaterialButton rateBtnCancel;

  @NonNull
  public final MaterialButton rateBtnNotNow;

  /**
   * Bound from R.id.rate_sub_title. The layout ids used in bind mix naming styles while the fields
   * are camel-cased, so renaming an id means editing the matching R.id reference in bind.
   */
  @NonNull
  public final TextView rateSubTitle;

  @NonNull
  public final TextView rateTitle;

  /**
   * The three MaterialButton parameters are positional; swapping them in bind would compile but
   * wire the wrong buttons.
   */
  private DialogRateAppBinding(@NonNull ConstraintLayout rootView, @NonNull RatingBar rateBar,
      @NonNull MaterialButton rateBtnAccept, @NonNull MaterialButton rateBtnCancel,
      @NonNull MaterialButton rateBtnNotNow, @NonNull TextView rateSubTitle,
      @NonNull TextView rateTitle) {
    this.rootView = rootView;
    this.rateBar = rateBar;
    this.rateBtnAccept = rateBtnAccept;
    this.rateBtnCancel = rateBtnCancel;
    this.rateBtnNotNow = rateBtnNotNow;
    this.rateSubTitle = rateSubTitle;
    this.rateTitle = rateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation keeps the returned root the dialog's ConstraintLayout. An
    // attachToParent of true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_rate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateAppBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rateBar;
      RatingBar rateBar = rootView.findViewById(id);
      if (rateBar == null) {
        break missingId;
      }

      id = R.id.rateBtnAccept;
      MaterialButton rateBtnAccept = rootView.findViewById(id);
      if (rateBtnAccept == null) {
        break missingId;
      }

      id = R.id.rateBtnCancel;
      MaterialButton rateBtnCancel = rootView.findViewById(id);
      if (rateBtnCancel == null) {
        break missingId;
      }

      id = R.id.rateBtnNotNow;
      MaterialButton rateBtnNotNow = rootView.findViewById(id);
      if (rateBtnNotNow == null) {
        break missingId;
      }

      id = R.id.rate_sub_title;
      TextView rateSubTitle = rootView.findViewById(id);
      if (rateSubTitle == null) {
        break missingId;
      }

      id = R.id.rate_title;
      TextView rateTitle = rootView.findViewById(id);
      if (rateTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException when the root is not a ConstraintLayout.
      return new DialogRateAppBinding((ConstraintLayout) rootView, rateBar, rateBtnAccept,
          rateBtnCancel, rateBtnNotNow, rateSubTitle, rateTitle);
    }
    // Turns the failing int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
