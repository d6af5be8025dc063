/*
 * Gives the sign-in screen typed, non-null handles to the views of its layout. A caller either
 * inflates the layout through an inflate overload, which always ends in bind, or passes an already
 * inflated tree to bind directly. bind resolves each child by id in a fixed order and builds the
 * holder only when every lookup succeeds; otherwise it throws a NullPointerException naming the
 * absent id. All fields are final, so one instance stays tied to one inflated tree.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar;

public final class ActivitySignInBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TextView signInButton;

  @NonNull
  public final TextView signUpButton;

  @NonNull
  public final MainToolbar toolbar;

  private ActivitySignInBinding(@NonNull ScrollView rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull TextView signInButton,
      @NonNull TextView signUpButton, @NonNull MainToolbar toolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.signInButton = signInButton;
    this.signUpButton = signUpButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here, and attaching is left to
    // addView below. Passing attachToParent true with a null parent makes that addView call throw
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.signInButton;
      TextView signInButton = rootView.findViewById(id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      TextView signUpButton = rootView.findViewById(id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MainToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the passed root is not a ScrollView, even if all
      // four children were found.
      return new ActivitySignInBinding((ScrollView) rootView, fragmentContainer, signInButton,
          signUpButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
