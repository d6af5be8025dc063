/*
 * Holds typed references to the views of the chat screen layout so callers can reach them without
 * repeated lookups. Either inflate overload builds the activity_chat tree and passes its root to
 * bind. bind resolves fourteen child views by ID and calls the private constructor only if every
 * one is found; otherwise it throws, naming the first ID that was absent. An instance therefore
 * never exposes a null field, and it keeps nothing but these final view references.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * the public fields are final and set once.
 */
public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout appBarLayout;

  @NonNull
  public final CircleImageView chatAvatar;

  @NonNull
  public final ImageView chatCall;

  @NonNull
  public final EditText chatMessageInput;

  @NonNull
  public final ImageView chatMessageSend;

  @NonNull
  public final RecyclerView chatMessagesRecycler;

  @NonNull
  public final ImageView chatPickImage;

  @NonNull
  public final ConstraintLayout chatProduct;

  @NonNull
  public final ImageView chatProductChevron;

  @NonNull
  public final ImageView chatProductImage;

  @NonNull
  public final TextView chatProductPrice;

  @NonNull
  public final TextView chatProductTitle;

  @NonNull
  public final TextView chatTitle;

  @NonNull
  public final ImageView close;

  /**
   * Stores the arguments without checks, since bind has already confirmed each one is non-null
   * before calling here.
   */
  private ActivityChatBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout appBarLayout, @NonNull CircleImageView chatAvatar,
      @NonNull ImageView chatCall, @NonNull EditText chatMessageInput,
      @NonNull ImageView chatMessageSend, @NonNull RecyclerView chatMessagesRecycler,
      @NonNull ImageView chatPickImage, @NonNull ConstraintLayout chatProduct,
      @NonNull ImageView chatProductChevron, @NonNull ImageView chatProductImage,
      @NonNull TextView chatProductPrice, @NonNull TextView chatProductTitle,
      @NonNull TextView chatTitle, @NonNull ImageView close) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.chatAvatar = chatAvatar;
    this.chatCall = chatCall;
    this.chatMessageInput = chatMessageInput;
    this.chatMessageSend = chatMessageSend;
    this.chatMessagesRecycler = chatMessagesRecycler;
    this.chatPickImage = chatPickImage;
    this.chatProduct = chatProduct;
    this.chatProductChevron = chatProductChevron;
    this.chatProductImage = chatProductImage;
    this.chatProductPrice = chatProductPrice;
    this.chatProductTitle = chatProductTitle;
    this.chatTitle = chatTitle;
    this.close = close;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no LayoutParams from the root's layout attributes,
    // so the caller is left to attach the root itself, for example via setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can generate LayoutParams for the root. Attaching is left
    // false because inflate would otherwise return the parent, not the new root that bind needs.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    // When attachToParent is true the parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and leaving id
    // holding the ID that was not found.
    missingId: {
      // Lookups run in field declaration order and stop at the first miss, so if both chatCall and
      // close were absent only chatCall would be reported.
      id = R.id.appBarLayout;
      ConstraintLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.chatAvatar;
      CircleImageView chatAvatar = rootView.findViewById(id);
      if (chatAvatar == null) {
        break missingId;
      }

      id = R.id.chatCall;
      ImageView chatCall = rootView.findViewById(id);
      if (chatCall == null) {
        break missingId;
      }

      id = R.id.chatMessageInput;
      EditText chatMessageInput = rootView.findViewById(id);
      if (chatMessageInput == null) {
        break missingId;
      }

      id = R.id.chatMessageSend;
      ImageView chatMessageSend = rootView.findViewById(id);
      if (chatMessageSend == null) {
        break missingId;
      }

      id = R.id.chatMessagesRecycler;
      RecyclerView chatMessagesRecycler = rootView.findViewById(id);
      if (chatMessagesRecycler == null) {
        break missingId;
      }

      id = R.id.chatPickImage;
      ImageView chatPickImage = rootView.findViewById(id);
      if (chatPickImage == null) {
        break missingId;
      }

      id = R.id.chatProduct;
      ConstraintLayout chatProduct = rootView.findViewById(id);
      if (chatProduct == null) {
        break missingId;
      }

      id = R.id.chatProductChevron;
      ImageView chatProductChevron = rootView.findViewById(id);
      if (chatProductChevron == null) {
        break missingId;
      }

      id = R.id.chatProductImage;
      ImageView chatProductImage = rootView.findViewById(id);
      if (chatProductImage == null) {
        break missingId;
      }

      id = R.id.chatProductPrice;
      TextView chatProductPrice = rootView.findViewById(id);
      if (chatProductPrice == null) {
        break missingId;
      }

      id = R.id.chatProductTitle;
      TextView chatProductTitle = rootView.findViewById(id);
      if (chatProductTitle == null) {
        break missingId;
      }

      id = R.id.chatTitle;
      TextView chatTitle = rootView.findViewById(id);
      if (chatTitle == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast assumes the layout root is a
      // CoordinatorLayout and throws ClassCastException otherwise.
      return new ActivityChatBinding((CoordinatorLayout) rootView, appBarLayout, chatAvatar,
          chatCall, chatMessageInput, chatMessageSend, chatMessagesRecycler, chatPickImage,
          chatProduct, chatProductChevron, chatProductImage, chatProductPrice, chatProductTitle,
          chatTitle, close);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so a missing chatCall
    // yields a message ending in id/chatCall rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
