/*
 * Binds the views of the password reset confirmation screen: a confirm button, a password input
 * with its text input container, a hint text and a toolbar. inflate creates the layout and calls
 * bind. bind looks up the five required views under the root in order and returns a fully set
 * binding, or throws a NullPointerException naming the first id not found.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar;

public final class ActivityRestorePasswordConfirmBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button resetConfirm;

  @NonNull
  public final EditText restorePassword;

  @NonNull
  public final TextInputLayout restorePasswordContainer;

  @NonNull
  public final TextView restorePasswordHint;

  @NonNull
  public final MainToolbar toolbar;

  /**
   * Called only by bind once all five views are found, so no field is ever null.
   */
  private ActivityRestorePasswordConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull Button resetConfirm, @NonNull EditText restorePassword,
      @NonNull TextInputLayout restorePasswordContainer, @NonNull TextView restorePasswordHint,
      @NonNull MainToolbar toolbar) {
    this.rootView = rootView;
    this.resetConfirm = resetConfirm;
    this.restorePassword = restorePassword;
    this.restorePasswordContainer = restorePasswordContainer;
    this.restorePasswordHint = restorePasswordHint;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestorePasswordConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The caller gets a detached root, for example to
    // use as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestorePasswordConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is always the layout root, whatever parent is
    // given.
    View root = inflater.inflate(R.layout.activity_restore_password_confirm, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestorePasswordConfirmBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The block exits early through break on the first null lookup. The normal path leaves through
    // the return inside it.
    missingId: {
      id = R.id.resetConfirm;
      Button resetConfirm = rootView.findViewById(id);
      if (resetConfirm == null) {
        break missingId;
      }

      id = R.id.restorePassword;
      EditText restorePassword = rootView.findViewById(id);
      if (restorePassword == null) {
        break missingId;
      }

      id = R.id.restorePasswordContainer;
      TextInputLayout restorePasswordContainer = rootView.findViewById(id);
      if (restorePasswordContainer == null) {
        break missingId;
      }

      // This id also appears in the restore password binding. Each binding searches only under its
      // own root, so sharing the id between layouts causes no clash.
      id = R.id.restorePasswordHint;
      TextView restorePasswordHint = rootView.findViewById(id);
      if (restorePasswordHint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MainToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityRestorePasswordConfirmBinding((LinearLayout) rootView, resetConfirm,
          restorePassword, restorePasswordContainer, restorePasswordHint, toolbar);
    }
    // id still holds the failed lookup. For example, with only the toolbar missing, the message
    // ends in ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
