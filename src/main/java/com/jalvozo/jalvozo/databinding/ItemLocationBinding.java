/*
 * Inflates or binds the item_location layout and keeps typed references to its arrow image, title
 * text and divider, rooted in a FrameLayout. inflate always finishes in bind, which resolves every
 * child once so callers can use the final fields directly.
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

public final class ItemLocationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView locationArrow;

  @NonNull
  public final TextView locationTitle;

  @NonNull
  public final View settingsItemDivider;

  private ItemLocationBinding(@NonNull FrameLayout rootView, @NonNull ImageView locationArrow,
      @NonNull TextView locationTitle, @NonNull View settingsItemDivider) {
    this.rootView = rootView;
    this.locationArrow = locationArrow;
    this.locationTitle = locationTitle;
    this.settingsItemDivider = settingsItemDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("unused")
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that match that
    // parent. addView then attaches it on request, which fails if parent is null.
    View root = inflater.inflate(R.layout.item_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // findViewById searches the root and its descendants. On the first null the break skips the
    // constructor, and the code below turns id into a resource name such as
    // package:id/locationTitle for the exception message.
    missingId: {
      id = R.id.locationArrow;
      ImageView locationArrow = rootView.findViewById(id);
      if (locationArrow == null) {
        break missingId;
      }

      id = R.id.locationTitle;
      TextView locationTitle = rootView.findViewById(id);
      if (locationTitle == null) {
        break missingId;
      }

      id = R.id.settingsItemDivider;
      View settingsItemDivider = rootView.findViewById(id);
      if (settingsItemDivider == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if item_location's root is not a FrameLayout.
      return new ItemLocationBinding((FrameLayout) rootView, locationArrow, locationTitle,
          settingsItemDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
