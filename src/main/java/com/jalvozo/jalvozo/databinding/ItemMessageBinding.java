/*
 * Binds the item_message layout: a FrameLayout root holding a ConstraintLayout container with
 * date, photo, status and text views. inflate creates the tree and delegates to bind, which checks
 * that every required child exists before building the instance. Because the constructor is
 * private and reached only from there, a constructed binding never holds a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout messageContainer;

  @NonNull
  public final TextView messageDate;

  @NonNull
  public final ImageView messagePhoto;

  @NonNull
  public final ImageView messageStatus;

  @NonNull
  public final TextView messageText;

  private ItemMessageBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout messageContainer, @NonNull TextView messageDate,
      @NonNull ImageView messagePhoto, @NonNull ImageView messageStatus,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageContainer = messageContainer;
    this.messageDate = messageDate;
    this.messagePhoto = messagePhoto;
    this.messageStatus = messageStatus;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("unused")
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attachment is a separate addView, so the returned
    // binding always wraps the inflated root, and attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The IDs mix styles, such as messageContainer and message_date, and must match the layout
    // exactly. The first one not found ends the block with id naming it.
    missingId: {
      id = R.id.messageContainer;
      ConstraintLayout messageContainer = rootView.findViewById(id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.message_date;
      TextView messageDate = rootView.findViewById(id);
      if (messageDate == null) {
        break missingId;
      }

      id = R.id.message_photo;
      ImageView messagePhoto = rootView.findViewById(id);
      if (messagePhoto == null) {
        break missingId;
      }

      id = R.id.message_status;
      ImageView messageStatus = rootView.findViewById(id);
      if (messageStatus == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is not a FrameLayout.
      return new ItemMessageBinding((FrameLayout) rootView, messageContainer, messageDate,
          messagePhoto, messageStatus, messageText);
    }
    // getResourceName gives a package:type/entry string, so a missing date view yields a message
    // ending in id/message_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
