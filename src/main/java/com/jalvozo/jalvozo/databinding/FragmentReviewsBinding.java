/*
 * Gives typed access to the fragment_reviews layout: a LinearLayout root with a reviews
 * RecyclerView, two ConstraintLayout groups named for adding and editing, and the rating bars,
 * text fields and buttons that go with them. Both inflate overloads end in bind, which looks up
 * all twelve child views in a fixed order and stops at the first one it cannot find. The add-side
 * and edit-side controls are separate fields, so each set can be read or changed on its own. Each
 * instance holds only views, set once in the private constructor.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

public final class FragmentReviewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the view with this id may be a TextView or any subclass of it, such as a
   * Button.
   */
  @NonNull
  public final TextView reviewAdd;

  @NonNull
  public final RatingBar reviewAddRating;

  /**
   * AppCompatEditText rather than plain EditText. The view at this id must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatEditText reviewAddText;

  @NonNull
  public final Button reviewEditCancel;

  @NonNull
  public final Button reviewEditConfirm;

  @NonNull
  public final RatingBar reviewEditRating;

  @NonNull
  public final AppCompatEditText reviewEditText;

  /**
   * ConstraintLayout group for the add controls. Its sibling reviewLayoutEdit has the same type,
   * so swapping the two ids in the layout would still bind without any error.
   */
  @NonNull
  public final ConstraintLayout reviewLayoutAdd;

  @NonNull
  public final ConstraintLayout reviewLayoutEdit;

  @NonNull
  public final Button reviewSendCancel;

  @NonNull
  public final Button reviewSendConfirm;

  @NonNull
  public final RecyclerView reviewsRecycler;

  /**
   * Private, so instances only come from bind after all twelve lookups have returned non-null
   * views.
   */
  private FragmentReviewsBinding(@NonNull LinearLayout rootView, @NonNull TextView reviewAdd,
      @NonNull RatingBar reviewAddRating, @NonNull AppCompatEditText reviewAddText,
      @NonNull Button reviewEditCancel, @NonNull Button reviewEditConfirm,
      @NonNull RatingBar reviewEditRating, @NonNull AppCompatEditText reviewEditText,
      @NonNull ConstraintLayout reviewLayoutAdd, @NonNull ConstraintLayout reviewLayoutEdit,
      @NonNull Button reviewSendCancel, @NonNull Button reviewSendConfirm,
      @NonNull RecyclerView reviewsRecycler) {
    this.rootView = rootView;
    this.reviewAdd = reviewAdd;
    this.reviewAddRating = reviewAddRating;
    this.reviewAddText = reviewAddText;
    this.reviewEditCancel = reviewEditCancel;
    this.reviewEditConfirm = reviewEditConfirm;
    this.reviewEditRating = reviewEditRating;
    this.reviewEditText = reviewEditText;
    this.reviewLayoutAdd = reviewLayoutAdd;
    this.reviewLayoutEdit = reviewLayoutEdit;
    this.reviewSendCancel = reviewSendCancel;
    this.reviewSendConfirm = reviewSendConfirm;
    this.reviewsRecycler = reviewsRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build matching layout params. Attaching is done by
    // hand below, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_reviews, parent, false);
    // Precondition: parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Views are looked up in field order. On the first null, id names it in the
    // NullPointerException message. For example, a layout without reviewEditText fails there
    // even if later views exist.
    missingId: {
      id = R.id.reviewAdd;
      TextView reviewAdd = rootView.findViewById(id);
      if (reviewAdd == null) {
        break missingId;
      }

      id = R.id.reviewAddRating;
      RatingBar reviewAddRating = rootView.findViewById(id);
      if (reviewAddRating == null) {
        break missingId;
      }

      id = R.id.reviewAddText;
      AppCompatEditText reviewAddText = rootView.findViewById(id);
      if (reviewAddText == null) {
        break missingId;
      }

      id = R.id.reviewEditCancel;
      Button reviewEditCancel = rootView.findViewById(id);
      if (reviewEditCancel == null) {
        break missingId;
      }

      id = R.id.reviewEditConfirm;
      Button reviewEditConfirm = rootView.findViewById(id);
      if (reviewEditConfirm == null) {
        break missingId;
      }

      id = R.id.reviewEditRating;
      RatingBar reviewEditRating = rootView.findViewById(id);
      if (reviewEditRating == null) {
        break missingId;
      }

      id = R.id.reviewEditText;
      AppCompatEditText reviewEditText = rootView.findViewById(id);
      if (reviewEditText == null) {
        break missingId;
      }

      id = R.id.reviewLayoutAdd;
      ConstraintLayout reviewLayoutAdd = rootView.findViewById(id);
      if (reviewLayoutAdd == null) {
        break missingId;
      }

      id = R.id.reviewLayoutEdit;
      ConstraintLayout reviewLayoutEdit = rootView.findViewById(id);
      if (reviewLayoutEdit == null) {
        break missingId;
      }

      id = R.id.reviewSendCancel;
      Button reviewSendCancel = rootView.findViewById(id);
      if (reviewSendCancel == null) {
        break missingId;
      }

      id = R.id.reviewSendConfirm;
      Button reviewSendConfirm = rootView.findViewById(id);
      if (reviewSendConfirm == null) {
        break missingId;
      }

      // reviewsRecycler is the last lookup, so a missing list is reported only when all eleven
      // earlier views were found.
      id = R.id.reviewsRecycler;
      RecyclerView reviewsRecycler = rootView.findViewById(id);
      if (reviewsRecycler == null) {
        break missingId;
      }

      // The LinearLayout cast comes after every lookup. A root of another type fails here with
      // ClassCastException instead of a missing-view message.
      return new FragmentReviewsBinding((LinearLayout) rootView, reviewAdd, reviewAddRating,
          reviewAddText, reviewEditCancel, reviewEditConfirm, reviewEditRating, reviewEditText,
          reviewLayoutAdd, reviewLayoutEdit, reviewSendCancel, reviewSendConfirm, reviewsRecycler);
    }
    // getResourceName returns the package:type/entry form, so the message ends in something like
    // id/reviewEditText, naming the failed view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
