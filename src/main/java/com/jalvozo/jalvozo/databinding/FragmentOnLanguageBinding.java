/*
 * Binds the fragment_on_language layout: a next button, a logo image and two language-selection
 * MaterialButtons, under a ConstraintLayout root. inflate creates the tree and hands it to bind.
 * bind checks each of the four IDs in turn and returns a holder of final fields, or throws naming
 * the first ID it could not find.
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

public final class FragmentOnLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnOnNext;

  @NonNull
  public final ImageView onboardingLogo;

  /**
   * The field names come from the layout IDs onboarding_select_kg and onboarding_select_ru,
   * converted to camelCase.
   */
  @NonNull
  public final MaterialButton onboardingSelectKg;

  @NonNull
  public final MaterialButton onboardingSelectRu;

  private FragmentOnLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnOnNext, @NonNull ImageView onboardingLogo,
      @NonNull MaterialButton onboardingSelectKg, @NonNull MaterialButton onboardingSelectRu) {
    this.rootView = rootView;
    this.btnOnNext = btnOnNext;
    this.onboardingLogo = onboardingLogo;
    this.onboardingSelectKg = onboardingSelectKg;
    this.onboardingSelectRu = onboardingSelectRu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the ConstraintLayout as the returned view, which is
    // what bind needs for its cast.
    View root = inflater.inflate(R.layout.fragment_on_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnLanguageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The next button is looked up first, so a layout missing both it and the logo reports
      // btn_on_next.
      id = R.id.btn_on_next;
      MaterialButton btnOnNext = rootView.findViewById(id);
      if (btnOnNext == null) {
        break missingId;
      }

      id = R.id.onboarding_logo;
      ImageView onboardingLogo = rootView.findViewById(id);
      if (onboardingLogo == null) {
        break missingId;
      }

      id = R.id.onboarding_select_kg;
      MaterialButton onboardingSelectKg = rootView.findViewById(id);
      if (onboardingSelectKg == null) {
        break missingId;
      }

      id = R.id.onboarding_select_ru;
      MaterialButton onboardingSelectRu = rootView.findViewById(id);
      if (onboardingSelectRu == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout at this point, otherwise the cast throws
      // ClassCastException even though every child was found.
      return new FragmentOnLanguageBinding((ConstraintLayout) rootView, btnOnNext, onboardingLogo,
          onboardingSelectKg, onboardingSelectRu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
