/*
 * Binds the fragment_onboarding_language layout: two MaterialButtons and a logo image under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind, which looks up the
 * children by ID. bind either returns a holder of final fields or throws naming the first missing
 * ID.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.jalvozo.jalvozo.R;

public final class FragmentOnboardingLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton onboardingKg;

  @NonNull
  public final ImageView onboardingLogo;

  @NonNull
  public final MaterialButton onboardingRu;

  private FragmentOnboardingLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton onboardingKg, @NonNull ImageView onboardingLogo,
      @NonNull MaterialButton onboardingRu) {
    this.rootView = rootView;
    this.onboardingKg = onboardingKg;
    this.onboardingLogo = onboardingLogo;
    this.onboardingRu = onboardingRu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned view is always the layout
    // root. Any attaching happens below via addView.
    View root = inflater.inflate(R.layout.fragment_onboarding_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingLanguageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.onboardingKg;
      MaterialButton onboardingKg = rootView.findViewById(id);
      if (onboardingKg == null) {
        break missingId;
      }

      // The logo uses the snake_case ID onboarding_logo, while the two buttons use the camelCase
      // IDs onboardingKg and onboardingRu.
      id = R.id.onboarding_logo;
      ImageView onboardingLogo = rootView.findViewById(id);
      if (onboardingLogo == null) {
        break missingId;
      }

      id = R.id.onboardingRu;
      MaterialButton onboardingRu = rootView.findViewById(id);
      if (onboardingRu == null) {
        break missingId;
      }

      return new FragmentOnboardingLanguageBinding((ConstraintLayout) rootView, onboardingKg,
          onboardingLogo, onboardingRu);
    }
    // For example, a layout with onboardingKg and onboarding_logo but no onboardingRu breaks at
    // the third check, so the message ends with id/onboardingRu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
