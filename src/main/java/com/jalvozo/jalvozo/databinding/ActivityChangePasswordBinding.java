/*
 * Binds the activity_change_password layout: a RelativeLayout root with a confirm Button, three
 * EditTexts, two TextInputLayouts and a toolbar. Each EditText and its TextInputLayout are held as
 * separate fields, both found by their own IDs. Only the old-password and new-confirm fields have
 * a container in this binding. Both inflate overloads feed bind, which resolves all seven children
 * in order and builds the holder only when every one exists. A missing ID ends in a
 * NullPointerException that names it.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar;

public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Its type must match the layout's top element for
   * bind's cast to succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button editPasswordConfirm;

  @NonNull
  public final EditText editPasswordNew;

  @NonNull
  public final EditText editPasswordNewConfirm;

  @NonNull
  public final TextInputLayout editPasswordNewConfirmContainer;

  @NonNull
  public final EditText editPasswordOld;

  @NonNull
  public final TextInputLayout editPasswordOldContainer;

  @NonNull
  public final MainToolbar toolbar;

  /**
   * Only bind calls this, after its seven null checks, so the NonNull annotations on the fields
   * hold without checks here.
   */
  private ActivityChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull Button editPasswordConfirm, @NonNull EditText editPasswordNew,
      @NonNull EditText editPasswordNewConfirm,
      @NonNull TextInputLayout editPasswordNewConfirmContainer, @NonNull EditText editPasswordOld,
      @NonNull TextInputLayout editPasswordOldContainer, @NonNull MainToolbar toolbar) {
    this.rootView = rootView;
    this.editPasswordConfirm = editPasswordConfirm;
    this.editPasswordNew = editPasswordNew;
    this.editPasswordNewConfirm = editPasswordNewConfirm;
    this.editPasswordNewConfirmContainer = editPasswordNewConfirmContainer;
    this.editPasswordOld = editPasswordOld;
    this.editPasswordOldContainer = editPasswordOldContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is kept false so root is the layout's own view and not the parent. A true
    // attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Order of checks: editPasswordConfirm, editPasswordNew, editPasswordNewConfirm,
      // editPasswordNewConfirmContainer, editPasswordOld, editPasswordOldContainer, toolbar. The
      // first absent one in this order is the one reported.
      id = R.id.editPasswordConfirm;
      Button editPasswordConfirm = rootView.findViewById(id);
      if (editPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.editPasswordNew;
      EditText editPasswordNew = rootView.findViewById(id);
      if (editPasswordNew == null) {
        break missingId;
      }

      id = R.id.editPasswordNewConfirm;
      EditText editPasswordNewConfirm = rootView.findViewById(id);
      if (editPasswordNewConfirm == null) {
        break missingId;
      }

      id = R.id.editPasswordNewConfirmContainer;
      TextInputLayout editPasswordNewConfirmContainer = rootView.findViewById(id);
      if (editPasswordNewConfirmContainer == null) {
        break missingId;
      }

      id = R.id.editPasswordOld;
      EditText editPasswordOld = rootView.findViewById(id);
      if (editPasswordOld == null) {
        break missingId;
      }

      id = R.id.editPasswordOldContainer;
      TextInputLayout editPasswordOldContainer = rootView.findViewById(id);
      if (editPasswordOldContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MainToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // At this point all seven children were found. The cast throws ClassCastException if the
      // root element is not a RelativeLayout.
      return new ActivityChangePasswordBinding((RelativeLayout) rootView, editPasswordConfirm,
          editPasswordNew, editPasswordNewConfirm, editPasswordNewConfirmContainer, editPasswordOld,
          editPasswordOldContainer, toolbar);
    }
    // For example, with only editPasswordOldContainer absent, id holds that resource, the toolbar
    // check is skipped, and the message names editPasswordOldContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
