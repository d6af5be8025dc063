/*
 * Binds the views of the password restore screen: a hint text, a masked phone input inside a text
 * input container, a send button, a second hint and a toolbar. inflate builds the layout and calls
 * bind. bind finds the six required views under the root and returns a binding with all of them
 * set, or throws a NullPointerException naming the first missing id.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar;

public final class ActivityRestorePasswordBinding implements ViewBinding {
  /**
   * The LinearLayout root of the layout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView restorePasswordHint;

  @NonNull
  public final MaskedEditText restorePhone;

  @NonNull
  public final TextInputLayout restorePhoneOrEmailContainer;

  @NonNull
  public final Button restoreSend;

  @NonNull
  public final TextView signInPhoneHint;

  @NonNull
  public final MainToolbar toolbar;

  /**
   * Private, so the only instances come from bind, and every field is guaranteed non-null.
   */
  private ActivityRestorePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView restorePasswordHint, @NonNull MaskedEditText restorePhone,
      @NonNull TextInputLayout restorePhoneOrEmailContainer, @NonNull Button restoreSend,
      @NonNull TextView signInPhoneHint, @NonNull MainToolbar toolbar) {
    this.rootView = rootView;
    this.restorePasswordHint = restorePasswordHint;
    this.restorePhone = restorePhone;
    this.restorePhoneOrEmailContainer = restorePhoneOrEmailContainer;
    this.restoreSend = restoreSend;
    this.signInPhoneHint = signInPhoneHint;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestorePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false: the root comes back detached, and
    // its layout_ attributes are not turned into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestorePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the return value is this layout's root. Any attaching is done
    // explicitly in the next step.
    View root = inflater.inflate(R.layout.activity_restore_password, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent. The view is added before bind runs, and bind
      // works the same on attached and detached roots.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestorePasswordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each failed lookup jumps past the return to the shared throw after this block, with id set
    // to the view it could not find.
    missingId: {
      id = R.id.restorePasswordHint;
      TextView restorePasswordHint = rootView.findViewById(id);
      if (restorePasswordHint == null) {
        break missingId;
      }

      id = R.id.restorePhone;
      // The lookup result is typed as MaskedEditText from the masked-input library. A view with
      // this id of any other class throws ClassCastException.
      MaskedEditText restorePhone = rootView.findViewById(id);
      if (restorePhone == null) {
        break missingId;
      }

      id = R.id.restorePhoneOrEmailContainer;
      TextInputLayout restorePhoneOrEmailContainer = rootView.findViewById(id);
      if (restorePhoneOrEmailContainer == null) {
        break missingId;
      }

      id = R.id.restoreSend;
      Button restoreSend = rootView.findViewById(id);
      if (restoreSend == null) {
        break missingId;
      }

      id = R.id.signInPhoneHint;
      TextView signInPhoneHint = rootView.findViewById(id);
      if (signInPhoneHint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MainToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to LinearLayout. A layout whose root is some other type fails here, even if
      // all six views were found.
      return new ActivityRestorePasswordBinding((LinearLayout) rootView, restorePasswordHint,
          restorePhone, restorePhoneOrEmailContainer, restoreSend, signInPhoneHint, toolbar);
    }
    // If only signInPhoneHint were missing, the first four lookups succeed, id holds
    // R.id.signInPhoneHint, and the message ends in ":id/signInPhoneHint".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
