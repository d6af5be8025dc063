/*
 * Binds the item_notification layout: a ConstraintLayout root holding a plain View named
 * notificationActive, date, message, title and type texts, a type icon, and an image plus a
 * CardView. Both inflate overloads end in bind, which fetches all eight children by ID in one
 * pass; the private constructor is reached only after every lookup succeeds. Callers then read the
 * public final fields, which stay tied to this one view tree for the binding's lifetime.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only generic View operations are available on it without a cast.
   */
  @NonNull
  public final View notificationActive;

  @NonNull
  public final TextView notificationDate;

  @NonNull
  public final ImageView notificationImage;

  @NonNull
  public final CardView notificationImageContainer;

  @NonNull
  public final TextView notificationMessage;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final TextView notificationType;

  @NonNull
  public final ImageView notificationTypeIcon;

  private ItemNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View notificationActive, @NonNull TextView notificationDate,
      @NonNull ImageView notificationImage, @NonNull CardView notificationImageContainer,
      @NonNull TextView notificationMessage, @NonNull TextView notificationTitle,
      @NonNull TextView notificationType, @NonNull ImageView notificationTypeIcon) {
    this.rootView = rootView;
    this.notificationActive = notificationActive;
    this.notificationDate = notificationDate;
    this.notificationImage = notificationImage;
    this.notificationImageContainer = notificationImageContainer;
    this.notificationMessage = notificationMessage;
    this.notificationTitle = notificationTitle;
    this.notificationType = notificationType;
    this.notificationTypeIcon = notificationTypeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("unused")
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to produce matching layout params. Attaching is a second step, so bind
    // always gets the inflated root, and a null parent with attachToParent true makes addView
    // throw.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The eight lookups run in declaration order. So if both notificationDate and
    // notificationTitle are missing, the message names notificationDate, the earlier one.
    missingId: {
      id = R.id.notificationActive;
      View notificationActive = rootView.findViewById(id);
      if (notificationActive == null) {
        break missingId;
      }

      id = R.id.notificationDate;
      TextView notificationDate = rootView.findViewById(id);
      if (notificationDate == null) {
        break missingId;
      }

      id = R.id.notificationImage;
      ImageView notificationImage = rootView.findViewById(id);
      if (notificationImage == null) {
        break missingId;
      }

      id = R.id.notificationImageContainer;
      // findViewById is generic, so the assignment's target type fixes the cast. A view with this
      // ID that is not a CardView throws ClassCastException here.
      CardView notificationImageContainer = rootView.findViewById(id);
      if (notificationImageContainer == null) {
        break missingId;
      }

      id = R.id.notificationMessage;
      TextView notificationMessage = rootView.findViewById(id);
      if (notificationMessage == null) {
        break missingId;
      }

      id = R.id.notificationTitle;
      TextView notificationTitle = rootView.findViewById(id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.notificationType;
      TextView notificationType = rootView.findViewById(id);
      if (notificationType == null) {
        break missingId;
      }

      id = R.id.notificationTypeIcon;
      ImageView notificationTypeIcon = rootView.findViewById(id);
      if (notificationTypeIcon == null) {
        break missingId;
      }

      // The root cast needs item_notification's root to be a ConstraintLayout.
      return new ItemNotificationBinding((ConstraintLayout) rootView, notificationActive,
          notificationDate, notificationImage, notificationImageContainer, notificationMessage,
          notificationTitle, notificationType, notificationTypeIcon);
    }
    // id still holds the ID of the failed lookup, and getResourceName turns it into a
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
