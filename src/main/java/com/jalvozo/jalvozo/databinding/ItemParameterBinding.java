/*
 * Binds the item_parameter layout, a FrameLayout root wrapping a single ValueView. inflate creates
 * the tree and hands it to bind, which finds that child by ID and throws, naming the ID, if it is
 * absent.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.ValueView;

public final class ItemParameterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ValueView parameterItem;

  private ItemParameterBinding(@NonNull FrameLayout rootView, @NonNull ValueView parameterItem) {
    this.rootView = rootView;
    this.parameterItem = parameterItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParameterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("unused")
  public static ItemParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is a separate addView and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_parameter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParameterBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.parameterItem;
      // The ValueView type comes from the assignment, so a view with this ID of another class
      // throws ClassCastException.
      ValueView parameterItem = rootView.findViewById(id);
      if (parameterItem == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ItemParameterBinding((FrameLayout) rootView, parameterItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
