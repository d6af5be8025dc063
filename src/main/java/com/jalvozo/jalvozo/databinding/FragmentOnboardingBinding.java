/*
 * Binds the fragment_onboarding layout to typed fields: a title text, a description text and an
 * image, under a ConstraintLayout root. inflate creates the tree and passes it to bind, which
 * looks up the three children by ID, starting with the description. bind returns a holder or
 * throws for the first child that is absent.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView onboardingDescription;

  @NonNull
  public final ImageView onboardingImage;

  @NonNull
  public final TextView onboardingTitle;

  private FragmentOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView onboardingDescription, @NonNull ImageView onboardingImage,
      @NonNull TextView onboardingTitle) {
    this.rootView = rootView;
    this.onboardingDescription = onboardingDescription;
    this.onboardingImage = onboardingImage;
    this.onboardingTitle = onboardingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The caller attaches the returned root itself if
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so the returned view is the layout root, which bind
    // then inspects.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.onboardingDescription;
      TextView onboardingDescription = rootView.findViewById(id);
      if (onboardingDescription == null) {
        break missingId;
      }

      id = R.id.onboardingImage;
      ImageView onboardingImage = rootView.findViewById(id);
      if (onboardingImage == null) {
        break missingId;
      }

      // If only the title is missing, id is R.id.onboardingTitle when the block is left, and the
      // message names onboardingTitle.
      id = R.id.onboardingTitle;
      TextView onboardingTitle = rootView.findViewById(id);
      if (onboardingTitle == null) {
        break missingId;
      }

      // The holder keeps the references found here. Nothing queries the view tree again later, so
      // views replaced afterwards are not reflected.
      return new FragmentOnboardingBinding((ConstraintLayout) rootView, onboardingDescription,
          onboardingImage, onboardingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
