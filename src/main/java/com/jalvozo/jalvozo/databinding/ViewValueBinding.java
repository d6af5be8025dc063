/*
 * Binds the view_value layout to typed fields. The inflate overloads build the view tree and pass
 * it to bind, which finds the four child views by id and wraps them together with the
 * ConstraintLayout root. Callers then read the four view fields directly and use getRoot to place
 * the layout.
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

public final class ViewValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView value;

  @NonNull
  public final View valueDivider;

  @NonNull
  public final ImageView valueSelector;

  @NonNull
  public final TextView valueTitle;

  /**
   * Private, so instances come only from bind, after every child view has been found non-null.
   */
  private ViewValueBinding(@NonNull ConstraintLayout rootView, @NonNull TextView value,
      @NonNull View valueDivider, @NonNull ImageView valueSelector,
      @NonNull TextView valueTitle) {
    this.rootView = rootView;
    this.value = value;
    this.valueDivider = valueDivider;
    this.valueSelector = valueSelector;
    this.valueTitle = valueTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root by hand; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.view_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewValueBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      id = R.id.valueDivider;
      View valueDivider = rootView.findViewById(id);
      if (valueDivider == null) {
        break missingId;
      }

      id = R.id.valueSelector;
      ImageView valueSelector = rootView.findViewById(id);
      if (valueSelector == null) {
        break missingId;
      }

      id = R.id.valueTitle;
      TextView valueTitle = rootView.findViewById(id);
      if (valueTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ViewValueBinding((ConstraintLayout) rootView, value, valueDivider, valueSelector,
          valueTitle);
    }
    // Only reached by breaking out of the block, so id holds the first lookup that returned null,
    // e.g. R.id.valueSelector when the first two views were found.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException whose message ends with that view's full
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
