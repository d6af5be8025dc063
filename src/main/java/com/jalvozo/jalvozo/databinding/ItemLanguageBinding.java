/*
 * Inflates or binds the item_language layout and holds typed references to its selection icon,
 * title text and divider under a FrameLayout root. Both inflate overloads end in bind, which looks
 * up each child by ID once, so later code reads the fields instead of searching the tree again.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView languageSelected;

  @NonNull
  public final TextView languageTitle;

  @NonNull
  public final View settingsItemDivider;

  private ItemLanguageBinding(@NonNull FrameLayout rootView, @NonNull ImageView languageSelected,
      @NonNull TextView languageTitle, @NonNull View settingsItemDivider) {
    this.rootView = rootView;
    this.languageSelected = languageSelected;
    this.languageTitle = languageTitle;
    this.settingsItemDivider = settingsItemDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("unused")
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to get layout params that suit it. Attaching is a separate step,
    // so bind always receives the layout's own root; attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the first null breaks out with id still set, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.languageSelected;
      ImageView languageSelected = rootView.findViewById(id);
      if (languageSelected == null) {
        break missingId;
      }

      id = R.id.languageTitle;
      TextView languageTitle = rootView.findViewById(id);
      if (languageTitle == null) {
        break missingId;
      }

      id = R.id.settingsItemDivider;
      View settingsItemDivider = rootView.findViewById(id);
      if (settingsItemDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ItemLanguageBinding((FrameLayout) rootView, languageSelected, languageTitle,
          settingsItemDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
