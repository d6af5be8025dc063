/*
 * Wraps the custom dialog layout, a LinearLayout root with one required button, in a typed holder.
 * Either inflate overload inflates the layout and passes it to bind, which finds the button by id
 * and throws a NullPointerException naming that id when it is missing.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

public final class CustomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSuccessDialog;

  private CustomDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnSuccessDialog) {
    this.rootView = rootView;
    this.btnSuccessDialog = btnSuccessDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; attaching happens afterwards, so bind still
    // gets the layout's own root.
    View root = inflater.inflate(R.layout.custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_success_dialog;
      Button btnSuccessDialog = rootView.findViewById(id);
      if (btnSuccessDialog == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new CustomDialogBinding((LinearLayout) rootView, btnSuccessDialog);
    }
    // Reached only through the break, when the button lookup failed; the message carries the id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
