/*
 * Binds the item_simple_parameter layout: a LinearLayout root with two TextViews found by ID. The
 * inflate overloads inflate the layout and pass the root to bind, which looks up parameterValue
 * and then response before building the immutable binding.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

public final class ItemSimpleParameterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView parameterValue;

  @NonNull
  public final TextView response;

  private ItemSimpleParameterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView parameterValue, @NonNull TextView response) {
    this.rootView = rootView;
    this.parameterValue = parameterValue;
    this.response = response;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleParameterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false but passes parent so the root gets layout parameters from it.
   * Attachment happens by addView only when attachToParent is true, and then parent must be
   * non-null.
   */
  @NonNull
  public static ItemSimpleParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_simple_parameter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing ID. If rootView is not a LinearLayout,
   * the cast throws ClassCastException.
   */
  @NonNull
  public static ItemSimpleParameterBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // parameterValue is checked before response, so when both are missing the message names
    // parameterValue.
    missingId: {
      id = R.id.parameterValue;
      TextView parameterValue = rootView.findViewById(id);
      if (parameterValue == null) {
        break missingId;
      }

      id = R.id.response;
      TextView response = rootView.findViewById(id);
      if (response == null) {
        break missingId;
      }

      // Both lookups succeeded, so both fields are non-null.
      return new ItemSimpleParameterBinding((LinearLayout) rootView, parameterValue, response);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
