/*
 * Wraps the sign-up screen's layout in an object with typed fields, so callers reach its ten child
 * views without looking each one up. Both inflate overloads build the layout and pass its root to
 * bind, and a caller that already has the view can call bind directly. bind finds each required
 * child by id. Only when all are present does it call the private constructor, which stores them
 * alongside the root; otherwise it throws, naming the id that was not found.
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

import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.PasswordInput;

public final class FragmentSignUpBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot as a ScrollView. bind casts the root it is given to
   * this type, so a layout whose top view is something else fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView signInFacebook;

  @NonNull
  public final ImageView signInGoogle;

  @NonNull
  public final LinearLayout signInSocialContainer;

  @NonNull
  public final TextView signUnAgreement;

  @NonNull
  public final TextView signUnQuestion;

  @NonNull
  public final Button signUpConfirm;

  @NonNull
  public final TextView signUpGoToLogin;

  @NonNull
  public final EditText signUpName;

  /**
   * Typed as the app's own PasswordInput class, so the view with this id must be of that class.
   * Assigning the findViewById result to this type in bind fails with ClassCastException
   * otherwise.
   */
  @NonNull
  public final PasswordInput signUpPasswordInput;

  @NonNull
  public final MaskedEditText signUpPhone;

  /**
   * Private, so instances come only from bind, which has already checked every view for null; the
   * constructor does no checks of its own.
   */
  private FragmentSignUpBinding(@NonNull ScrollView rootView, @NonNull ImageView signInFacebook,
      @NonNull ImageView signInGoogle, @NonNull LinearLayout signInSocialContainer,
      @NonNull TextView signUnAgreement, @NonNull TextView signUnQuestion,
      @NonNull Button signUpConfirm, @NonNull TextView signUpGoToLogin, @NonNull EditText signUpName,
      @NonNull PasswordInput signUpPasswordInput, @NonNull MaskedEditText signUpPhone) {
    this.rootView = rootView;
    this.signInFacebook = signInFacebook;
    this.signInGoogle = signInGoogle;
    this.signInSocialContainer = signInSocialContainer;
    this.signUnAgreement = signUnAgreement;
    this.signUnQuestion = signUnQuestion;
    this.signUpConfirm = signUpConfirm;
    this.signUpGoToLogin = signUpGoToLogin;
    this.signUpName = signUpName;
    this.signUpPasswordInput = signUpPasswordInput;
    this.signUpPhone = signUpPhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so LayoutInflater has no container to build layout params for the root
    // from, and the root's XML layout attributes are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when the caller asks to attach. The parent only supplies
    // layout params, and the call returns the layout's own root rather than the parent, which is
    // what bind must cast.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent is then dereferenced directly, so
      // callers passing true must also pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A break from this labelled block skips the return and lands on the lines after the block,
    // with id still holding the id of the view that was not found. The String below can reuse the
    // label's name because labels and variables live in separate namespaces.
    missingId: {
      id = R.id.signInFacebook;
      ImageView signInFacebook = rootView.findViewById(id);
      if (signInFacebook == null) {
        break missingId;
      }

      id = R.id.signInGoogle;
      ImageView signInGoogle = rootView.findViewById(id);
      if (signInGoogle == null) {
        break missingId;
      }

      id = R.id.signInSocialContainer;
      LinearLayout signInSocialContainer = rootView.findViewById(id);
      if (signInSocialContainer == null) {
        break missingId;
      }

      id = R.id.signUnAgreement;
      TextView signUnAgreement = rootView.findViewById(id);
      if (signUnAgreement == null) {
        break missingId;
      }

      id = R.id.signUnQuestion;
      TextView signUnQuestion = rootView.findViewById(id);
      if (signUnQuestion == null) {
        break missingId;
      }

      id = R.id.signUpConfirm;
      Button signUpConfirm = rootView.findViewById(id);
      if (signUpConfirm == null) {
        break missingId;
      }

      id = R.id.signUpGoToLogin;
      TextView signUpGoToLogin = rootView.findViewById(id);
      if (signUpGoToLogin == null) {
        break missingId;
      }

      id = R.id.signUpName;
      EditText signUpName = rootView.findViewById(id);
      if (signUpName == null) {
        break missingId;
      }

      id = R.id.signUpPasswordInput;
      PasswordInput signUpPasswordInput = rootView.findViewById(id);
      if (signUpPasswordInput == null) {
        break missingId;
      }

      id = R.id.signUpPhone;
      MaskedEditText signUpPhone = rootView.findViewById(id);
      if (signUpPhone == null) {
        break missingId;
      }

      return new FragmentSignUpBinding((ScrollView) rootView, signInFacebook, signInGoogle,
          signInSocialContainer, signUnAgreement, signUnQuestion, signUpConfirm, signUpGoToLogin,
          signUpName, signUpPasswordInput, signUpPhone);
    }
    // getResourceName turns the numeric id into its package:type/entry form. A missing phone field
    // is reported as an entry ending in id/signUpPhone, not as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
