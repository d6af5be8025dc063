/*
 * Wraps the native ad product layout, a FrameLayout root holding one card, in a typed holder. bind
 * requires that card by id and throws a NullPointerException naming the id if it is absent; the
 * inflate overloads inflate the layout and delegate to bind.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

public final class AdNativeProductBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView adCard;

  private AdNativeProductBinding(@NonNull FrameLayout rootView, @NonNull CardView adCard) {
    this.rootView = rootView;
    this.adCard = adCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdNativeProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdNativeProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the FrameLayout root. With attachToParent true, the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.ad_native_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdNativeProductBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ad_card;
      CardView adCard = rootView.findViewById(id);
      if (adCard == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new AdNativeProductBinding((FrameLayout) rootView, adCard);
    }
    // Only reached after the break, when the card lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
