/*
 * Wraps a chat list row layout in an object with typed fields for its eight child views, under a
 * LinearLayout root. These include a CardView around the image, a nested ConstraintLayout and a
 * CircleImageView avatar. inflate creates the row and hands it to bind. bind resolves the children
 * in a fixed order and constructs the binding only if all eight are found; otherwise it throws,
 * naming the first missing id.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatAlertCounter;

  @NonNull
  public final ImageView chatImage;

  @NonNull
  public final CardView chatImageContainer;

  @NonNull
  public final TextView chatLastMessage;

  /**
   * Unlike a root-backed field, this ConstraintLayout is found by id beneath the LinearLayout
   * root, so it is reported as missing if the id is absent.
   */
  @NonNull
  public final ConstraintLayout chatLayout;

  @NonNull
  public final ImageView chatSelection;

  @NonNull
  public final TextView chatTitle;

  /**
   * Typed as CircleImageView from the de.hdodenhof library, so the layout must use that class for
   * this id, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView chatUserAvatar;

  private ItemChatBinding(@NonNull LinearLayout rootView, @NonNull TextView chatAlertCounter,
      @NonNull ImageView chatImage, @NonNull CardView chatImageContainer,
      @NonNull TextView chatLastMessage, @NonNull ConstraintLayout chatLayout,
      @NonNull ImageView chatSelection, @NonNull TextView chatTitle,
      @NonNull CircleImageView chatUserAvatar) {
    this.rootView = rootView;
    this.chatAlertCounter = chatAlertCounter;
    this.chatImage = chatImage;
    this.chatImageContainer = chatImageContainer;
    this.chatLastMessage = chatLastMessage;
    this.chatLayout = chatLayout;
    this.chatSelection = chatSelection;
    this.chatTitle = chatTitle;
    this.chatUserAvatar = chatUserAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view the row's own LinearLayout. A given parent still
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_chat, parent, false);
    if (attachToParent) {
      // Dereferences parent directly, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // If chatImageContainer and chatTitle were both missing, the break fires at the third lookup
    // with id set to R.id.chatImageContainer, and chatTitle is never searched.
    missingId: {
      id = R.id.chatAlertCounter;
      TextView chatAlertCounter = rootView.findViewById(id);
      if (chatAlertCounter == null) {
        break missingId;
      }

      id = R.id.chatImage;
      ImageView chatImage = rootView.findViewById(id);
      if (chatImage == null) {
        break missingId;
      }

      id = R.id.chatImageContainer;
      CardView chatImageContainer = rootView.findViewById(id);
      if (chatImageContainer == null) {
        break missingId;
      }

      id = R.id.chatLastMessage;
      TextView chatLastMessage = rootView.findViewById(id);
      if (chatLastMessage == null) {
        break missingId;
      }

      id = R.id.chatLayout;
      ConstraintLayout chatLayout = rootView.findViewById(id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.chatSelection;
      ImageView chatSelection = rootView.findViewById(id);
      if (chatSelection == null) {
        break missingId;
      }

      id = R.id.chatTitle;
      TextView chatTitle = rootView.findViewById(id);
      if (chatTitle == null) {
        break missingId;
      }

      id = R.id.chatUserAvatar;
      CircleImageView chatUserAvatar = rootView.findViewById(id);
      if (chatUserAvatar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the LinearLayout cast can still throw if the
      // root is of another type.
      return new ItemChatBinding((LinearLayout) rootView, chatAlertCounter, chatImage,
          chatImageContainer, chatLastMessage, chatLayout, chatSelection, chatTitle, chatUserAvatar);
    }
    // Converts the numeric id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
