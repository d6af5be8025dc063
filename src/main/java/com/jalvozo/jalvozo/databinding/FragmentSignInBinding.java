/*
 * Gives typed access to the fragment_sign_in layout: a ScrollView root with a MaskedEditText and
 * an EditText, each with a TextInputLayout field, a confirm Button, several TextViews, two
 * ImageViews and a LinearLayout. Both inflate overloads end in bind, which looks up twelve child
 * views in a fixed order and throws a NullPointerException naming the first id it cannot find. The
 * object only holds the views: it reads no input and sets no listeners.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvozo.jalvozo.R;

public final class FragmentSignInBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button signInConfirm;

  /**
   * An ImageView, not a Button, and the same goes for signInGoogle. bind requires an ImageView or
   * a subclass at both ids.
   */
  @NonNull
  public final ImageView signInFacebook;

  @NonNull
  public final TextView signInForgot;

  @NonNull
  public final TextView signInGoToRegistration;

  @NonNull
  public final ImageView signInGoogle;

  /**
   * A plain EditText, while the phone field is a MaskedEditText. Changing either widget in the
   * layout means changing its type both here and in bind.
   */
  @NonNull
  public final EditText signInPassword;

  @NonNull
  public final TextInputLayout signInPasswordContainer;

  /**
   * MaskedEditText comes from an outside library. The view at signInPhone must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final MaskedEditText signInPhone;

  @NonNull
  public final TextInputLayout signInPhoneContainer;

  @NonNull
  public final TextView signInQuestion;

  @NonNull
  public final TextView signInRegHint;

  @NonNull
  public final LinearLayout signInSocialContainer;

  /**
   * Private, so instances only come from bind after all twelve lookups have returned non-null
   * views.
   */
  private FragmentSignInBinding(@NonNull ScrollView rootView, @NonNull Button signInConfirm,
      @NonNull ImageView signInFacebook, @NonNull TextView signInForgot,
      @NonNull TextView signInGoToRegistration, @NonNull ImageView signInGoogle,
      @NonNull EditText signInPassword, @NonNull TextInputLayout signInPasswordContainer,
      @NonNull MaskedEditText signInPhone, @NonNull TextInputLayout signInPhoneContainer,
      @NonNull TextView signInQuestion, @NonNull TextView signInRegHint,
      @NonNull LinearLayout signInSocialContainer) {
    this.rootView = rootView;
    this.signInConfirm = signInConfirm;
    this.signInFacebook = signInFacebook;
    this.signInForgot = signInForgot;
    this.signInGoToRegistration = signInGoToRegistration;
    this.signInGoogle = signInGoogle;
    this.signInPassword = signInPassword;
    this.signInPasswordContainer = signInPasswordContainer;
    this.signInPhone = signInPhone;
    this.signInPhoneContainer = signInPhoneContainer;
    this.signInQuestion = signInQuestion;
    this.signInRegHint = signInRegHint;
    this.signInSocialContainer = signInSocialContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The manual addView below does the attaching, so bind
    // always receives the ScrollView root.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    // Precondition: parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.signInConfirm;
      Button signInConfirm = rootView.findViewById(id);
      if (signInConfirm == null) {
        break missingId;
      }

      id = R.id.signInFacebook;
      ImageView signInFacebook = rootView.findViewById(id);
      if (signInFacebook == null) {
        break missingId;
      }

      id = R.id.signInForgot;
      TextView signInForgot = rootView.findViewById(id);
      if (signInForgot == null) {
        break missingId;
      }

      id = R.id.signInGoToRegistration;
      TextView signInGoToRegistration = rootView.findViewById(id);
      if (signInGoToRegistration == null) {
        break missingId;
      }

      id = R.id.signInGoogle;
      ImageView signInGoogle = rootView.findViewById(id);
      if (signInGoogle == null) {
        break missingId;
      }

      id = R.id.signInPassword;
      EditText signInPassword = rootView.findViewById(id);
      if (signInPassword == null) {
        break missingId;
      }

      id = R.id.signInPasswordContainer;
      TextInputLayout signInPasswordContainer = rootView.findViewById(id);
      if (signInPasswordContainer == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of field name, so a layout missing both the phone and
      // password views reports signInPassword, because it is checked first.
      id = R.id.signInPhone;
      MaskedEditText signInPhone = rootView.findViewById(id);
      if (signInPhone == null) {
        break missingId;
      }

      id = R.id.signInPhoneContainer;
      TextInputLayout signInPhoneContainer = rootView.findViewById(id);
      if (signInPhoneContainer == null) {
        break missingId;
      }

      id = R.id.signInQuestion;
      TextView signInQuestion = rootView.findViewById(id);
      if (signInQuestion == null) {
        break missingId;
      }

      id = R.id.signInRegHint;
      TextView signInRegHint = rootView.findViewById(id);
      if (signInRegHint == null) {
        break missingId;
      }

      id = R.id.signInSocialContainer;
      LinearLayout signInSocialContainer = rootView.findViewById(id);
      if (signInSocialContainer == null) {
        break missingId;
      }

      // The ScrollView cast is the last step that can fail. A root of another type throws
      // ClassCastException here, after every child was found.
      return new FragmentSignInBinding((ScrollView) rootView, signInConfirm, signInFacebook,
          signInForgot, signInGoToRegistration, signInGoogle, signInPassword,
          signInPasswordContainer, signInPhone, signInPhoneContainer, signInQuestion, signInRegHint,
          signInSocialContainer);
    }
    // getResourceName gives the package:type/entry form, so the message ends in the id of the
    // missing view, for example id/signInPhoneContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
