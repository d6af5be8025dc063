/*
 * Binds the view_new_password layout: a LinearLayout root with an EditText and a TextInputLayout
 * found by ID. The inflate overloads inflate the layout and pass the root to bind. bind looks up
 * password and then passwordContainer, and builds the binding only if both are found.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvozo.jalvozo.R;

public final class ViewNewPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by its own ID anywhere under the root. It is stored separately from passwordContainer,
   * so callers can reach the field without going through the container.
   */
  @NonNull
  public final EditText password;

  /**
   * Never null in a constructed binding, because bind throws first if the lookup fails.
   */
  @NonNull
  public final TextInputLayout passwordContainer;

  private ViewNewPasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText password,
      @NonNull TextInputLayout passwordContainer) {
    this.rootView = rootView;
    this.password = password;
    this.passwordContainer = passwordContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_new_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // password is searched first, so when both views are missing the message names password, not
    // passwordContainer.
    missingId: {
      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordContainer;
      TextInputLayout passwordContainer = rootView.findViewById(id);
      if (passwordContainer == null) {
        break missingId;
      }

      // The LinearLayout cast is the only check on the root's type and throws ClassCastException
      // on a mismatch.
      return new ViewNewPasswordBinding((LinearLayout) rootView, password, passwordContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
