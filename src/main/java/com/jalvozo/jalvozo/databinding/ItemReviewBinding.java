/*
 * Gives typed access to the views of the item_review layout: a RelativeLayout root holding a
 * RatingBar, a CircleImageView, an AppCompatEditText with two Buttons, an ImageView, a
 * LinearLayout, two ConstraintLayout groups and several TextViews. Both inflate overloads build
 * the tree with LayoutInflater and pass its root to bind. bind looks up eighteen child views by ID
 * and hands them to the private constructor. Every field is final and set once, so a binding
 * always describes one view tree. If any required ID is absent, bind throws rather than returning
 * a partly filled binding.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemReviewBinding implements ViewBinding {
  /**
   * Root of the bound tree. It stays private and is reached only through getRoot, which returns it
   * as the concrete RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public child field is filled by bind only after its lookup returned non-null, so none of
   * them is ever null once an instance exists.
   */
  @NonNull
  public final ImageView reviewClaim;

  @NonNull
  public final TextView reviewDate;

  @NonNull
  public final TextView reviewDelete;

  @NonNull
  public final TextView reviewEdit;

  @NonNull
  public final LinearLayout reviewLayout;

  @NonNull
  public final ConstraintLayout reviewLayoutReply;

  @NonNull
  public final ConstraintLayout reviewLayoutResponse;

  @NonNull
  public final RatingBar reviewRating;

  @NonNull
  public final TextView reviewReply;

  @NonNull
  public final Button reviewReplyCancel;

  @NonNull
  public final Button reviewReplyConfirm;

  @NonNull
  public final AppCompatEditText reviewReplyText;

  @NonNull
  public final TextView reviewResponseDate;

  @NonNull
  public final TextView reviewResponseName;

  @NonNull
  public final TextView reviewResponseText;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final CircleImageView reviewUserAvatar;

  @NonNull
  public final TextView reviewUserName;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor stores the references as they are, with no checks of its own.
   */
  private ItemReviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView reviewClaim,
      @NonNull TextView reviewDate, @NonNull TextView reviewDelete,
      @NonNull TextView reviewEdit, @NonNull LinearLayout reviewLayout,
      @NonNull ConstraintLayout reviewLayoutReply,
      @NonNull ConstraintLayout reviewLayoutResponse, @NonNull RatingBar reviewRating,
      @NonNull TextView reviewReply, @NonNull Button reviewReplyCancel,
      @NonNull Button reviewReplyConfirm, @NonNull AppCompatEditText reviewReplyText,
      @NonNull TextView reviewResponseDate, @NonNull TextView reviewResponseName,
      @NonNull TextView reviewResponseText, @NonNull TextView reviewText,
      @NonNull CircleImageView reviewUserAvatar, @NonNull TextView reviewUserName) {
    this.rootView = rootView;
    this.reviewClaim = reviewClaim;
    this.reviewDate = reviewDate;
    this.reviewDelete = reviewDelete;
    this.reviewEdit = reviewEdit;
    this.reviewLayout = reviewLayout;
    this.reviewLayoutReply = reviewLayoutReply;
    this.reviewLayoutResponse = reviewLayoutResponse;
    this.reviewRating = reviewRating;
    this.reviewReply = reviewReply;
    this.reviewReplyCancel = reviewReplyCancel;
    this.reviewReplyConfirm = reviewReplyConfirm;
    this.reviewReplyText = reviewReplyText;
    this.reviewResponseDate = reviewResponseDate;
    this.reviewResponseName = reviewResponseName;
    this.reviewResponseText = reviewResponseText;
    this.reviewText = reviewText;
    this.reviewUserAvatar = reviewUserAvatar;
    this.reviewUserName = reviewUserName;
  }

  /**
   * Returns the same object bind received, typed as RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached to anything.
   */
  @NonNull
  public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false but still passes parent, so LayoutInflater can build
   * the root's layout parameters from it while attachment is decided here. When attachToParent is
   * true, parent must be non-null or addView throws NullPointerException. The root is then passed
   * to bind, attached or not.
   */
  @NonNull
  public static ItemReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds every required ID, not only trees made by inflate,
   * because findViewById searches rootView and all its descendants. The root itself must be a
   * RelativeLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static ItemReviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it names exactly the view that was not
    // found. Lookups run in the order written, so if reviewDate and reviewText are both missing,
    // reviewDate is reported.
    missingId: {
      id = R.id.reviewClaim;
      ImageView reviewClaim = rootView.findViewById(id);
      if (reviewClaim == null) {
        break missingId;
      }

      id = R.id.reviewDate;
      TextView reviewDate = rootView.findViewById(id);
      if (reviewDate == null) {
        break missingId;
      }

      id = R.id.reviewDelete;
      TextView reviewDelete = rootView.findViewById(id);
      if (reviewDelete == null) {
        break missingId;
      }

      id = R.id.reviewEdit;
      TextView reviewEdit = rootView.findViewById(id);
      if (reviewEdit == null) {
        break missingId;
      }

      id = R.id.reviewLayout;
      LinearLayout reviewLayout = rootView.findViewById(id);
      if (reviewLayout == null) {
        break missingId;
      }

      id = R.id.reviewLayoutReply;
      ConstraintLayout reviewLayoutReply = rootView.findViewById(id);
      if (reviewLayoutReply == null) {
        break missingId;
      }

      id = R.id.reviewLayoutResponse;
      ConstraintLayout reviewLayoutResponse = rootView.findViewById(id);
      if (reviewLayoutResponse == null) {
        break missingId;
      }

      id = R.id.reviewRating;
      RatingBar reviewRating = rootView.findViewById(id);
      if (reviewRating == null) {
        break missingId;
      }

      id = R.id.reviewReply;
      TextView reviewReply = rootView.findViewById(id);
      if (reviewReply == null) {
        break missingId;
      }

      id = R.id.reviewReplyCancel;
      Button reviewReplyCancel = rootView.findViewById(id);
      if (reviewReplyCancel == null) {
        break missingId;
      }

      id = R.id.reviewReplyConfirm;
      Button reviewReplyConfirm = rootView.findViewById(id);
      if (reviewReplyConfirm == null) {
        break missingId;
      }

      id = R.id.reviewReplyText;
      AppCompatEditText reviewReplyText = rootView.findViewById(id);
      if (reviewReplyText == null) {
        break missingId;
      }

      id = R.id.reviewResponseDate;
      TextView reviewResponseDate = rootView.findViewById(id);
      if (reviewResponseDate == null) {
        break missingId;
      }

      id = R.id.reviewResponseName;
      TextView reviewResponseName = rootView.findViewById(id);
      if (reviewResponseName == null) {
        break missingId;
      }

      id = R.id.reviewResponseText;
      TextView reviewResponseText = rootView.findViewById(id);
      if (reviewResponseText == null) {
        break missingId;
      }

      id = R.id.reviewText;
      TextView reviewText = rootView.findViewById(id);
      if (reviewText == null) {
        break missingId;
      }

      id = R.id.reviewUserAvatar;
      CircleImageView reviewUserAvatar = rootView.findViewById(id);
      if (reviewUserAvatar == null) {
        break missingId;
      }

      id = R.id.reviewUserName;
      TextView reviewUserName = rootView.findViewById(id);
      if (reviewUserName == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The cast here is the only check on the
      // root's type.
      return new ItemReviewBinding((RelativeLayout) rootView, reviewClaim, reviewDate, reviewDelete,
          reviewEdit, reviewLayout, reviewLayoutReply, reviewLayoutResponse, reviewRating,
          reviewReply, reviewReplyCancel, reviewReplyConfirm, reviewReplyText, reviewResponseDate,
          reviewResponseName, reviewResponseText, reviewText, reviewUserAvatar, reviewUserName);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name. For example, a
    // missing reviewDelete gives a message ending in id/reviewDelete.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here with NullPointerException, so a caller
    // catching that type also catches this mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
