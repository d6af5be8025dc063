/*
 * Wraps the activity_business_registration layout, which exposes no child views, so the binding
 * holds only its LinearLayout root. Both inflate overloads end in bind, and bind does no lookups:
 * it only checks the argument and casts it.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

public final class ActivityBusinessRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityBusinessRegistrationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusinessRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusinessRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_business_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusinessRegistrationBinding bind(@NonNull View rootView) {
    // With no child lookups to dereference it, a null rootView would otherwise pass the cast and
    // produce a holder whose getRoot returns null. This check stops that.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's top element is not a LinearLayout.
    return new ActivityBusinessRegistrationBinding((LinearLayout) rootView);
  }
}
