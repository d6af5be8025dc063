/*
 * Wraps a schedule row layout in an object with typed fields for its day and time TextViews, under
 * a ConstraintLayout root. inflate creates the row and hands it to bind, which finds both views by
 * id and returns the binding, or throws naming the first one absent.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

public final class ItemBusinessScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView scheduleDay;

  @NonNull
  public final TextView scheduleTime;

  private ItemBusinessScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView scheduleDay, @NonNull TextView scheduleTime) {
    this.rootView = rootView;
    this.scheduleDay = scheduleDay;
    this.scheduleTime = scheduleTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBusinessScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBusinessScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the returned root is the row itself, because
    // attachToRoot is false.
    View root = inflater.inflate(R.layout.item_business_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBusinessScheduleBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.scheduleDay;
      TextView scheduleDay = rootView.findViewById(id);
      if (scheduleDay == null) {
        break missingId;
      }

      // If scheduleDay was found but this lookup returns null, the break leaves id as
      // R.id.scheduleTime, which the message then names.
      id = R.id.scheduleTime;
      TextView scheduleTime = rootView.findViewById(id);
      if (scheduleTime == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout, even when both children were found.
      return new ItemBusinessScheduleBinding((ConstraintLayout) rootView, scheduleDay, scheduleTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
