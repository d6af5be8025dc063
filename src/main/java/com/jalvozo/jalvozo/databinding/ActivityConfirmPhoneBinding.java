/*
 * Binds the phone confirmation layout: a confirm button, a PinView code input, a hint text, a
 * resend MaterialButton and the app toolbar, all under a CoordinatorLayout root. Each inflate call
 * builds the tree and delegates to bind, which resolves the five views in declaration order and
 * constructs an instance only when none is missing.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.chaos.view.PinView;
import com.google.android.material.button.MaterialButton;
import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar;

public final class ActivityConfirmPhoneBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as a plain Button, so only the framework Button API is reachable through this field,
   * unlike confirmResend.
   */
  @NonNull
  public final Button confirmPhone;

  @NonNull
  public final PinView confirmPhoneCodeInput;

  @NonNull
  public final TextView confirmPhoneHint;

  /**
   * Typed as MaterialButton, which exposes Material component settings such as icon and stroke to
   * callers.
   */
  @NonNull
  public final MaterialButton confirmResend;

  @NonNull
  public final MainToolbar toolbar;

  private ActivityConfirmPhoneBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button confirmPhone, @NonNull PinView confirmPhoneCodeInput,
      @NonNull TextView confirmPhoneHint, @NonNull MaterialButton confirmResend,
      @NonNull MainToolbar toolbar) {
    this.rootView = rootView;
    this.confirmPhone = confirmPhone;
    this.confirmPhoneCodeInput = confirmPhoneCodeInput;
    this.confirmPhoneHint = confirmPhoneHint;
    this.confirmResend = confirmResend;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gets LayoutParams from the parent while still
    // returning the layout root for bind.
    View root = inflater.inflate(R.layout.activity_confirm_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmPhoneBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block lands on the throw below with id set to the lookup that failed.
    // For example, a layout lacking confirmResend throws after confirmPhone, confirmPhoneCodeInput
    // and confirmPhoneHint were found.
    missingId: {
      id = R.id.confirmPhone;
      Button confirmPhone = rootView.findViewById(id);
      if (confirmPhone == null) {
        break missingId;
      }

      id = R.id.confirmPhoneCodeInput;
      PinView confirmPhoneCodeInput = rootView.findViewById(id);
      if (confirmPhoneCodeInput == null) {
        break missingId;
      }

      id = R.id.confirmPhoneHint;
      TextView confirmPhoneHint = rootView.findViewById(id);
      if (confirmPhoneHint == null) {
        break missingId;
      }

      id = R.id.confirmResend;
      MaterialButton confirmResend = rootView.findViewById(id);
      if (confirmResend == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MainToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes a CoordinatorLayout root.
      return new ActivityConfirmPhoneBinding((CoordinatorLayout) rootView, confirmPhone,
          confirmPhoneCodeInput, confirmPhoneHint, confirmResend, toolbar);
    }
    // The thrown NullPointerException carries the resource name of the missing view for diagnosis.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
