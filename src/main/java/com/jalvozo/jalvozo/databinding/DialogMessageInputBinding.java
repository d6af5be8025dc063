/*
 * Gives the message input dialog typed, non-null handles to its action views and text entry views.
 * Both inflate overloads inflate the layout unattached, optionally add it to a parent, and pass
 * the result to bind. bind resolves five ids in a fixed order and creates the holder only when all
 * exist; otherwise it throws a NullPointerException with the first missing id's name.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvozo.jalvozo.R;

public final class DialogMessageInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  /**
   * Typed as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View divider;

  /**
   * Looked up separately from messageInputContainer. Because findViewById searches the whole
   * subtree, this field may sit inside the container.
   */
  @NonNull
  public final EditText messageInput;

  @NonNull
  public final TextInputLayout messageInputContainer;

  /**
   * Arguments are matched by position. cancel and confirm share the TextView type, so swapping
   * them in bind would compile and mislabel the actions.
   */
  private DialogMessageInputBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull View divider, @NonNull EditText messageInput,
      @NonNull TextInputLayout messageInputContainer) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.divider = divider;
    this.messageInput = messageInput;
    this.messageInputContainer = messageInputContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by inflate, so the view bind receives is the
    // layout's ConstraintLayout root and not the parent.
    View root = inflater.inflate(R.layout.dialog_message_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.messageInput;
      EditText messageInput = rootView.findViewById(id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.messageInputContainer;
      TextInputLayout messageInputContainer = rootView.findViewById(id);
      if (messageInputContainer == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new DialogMessageInputBinding((ConstraintLayout) rootView, cancel, confirm, divider,
          messageInput, messageInputContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
