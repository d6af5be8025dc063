/*
 * Turns the view_product_business_user layout into an object whose typed fields point at its child
 * views. Either inflate method builds the view tree from the layout resource, can add it to a
 * parent, and passes it to bind. bind finds each required child by ID and hands all of them to the
 * private constructor. The root must be a LinearLayout, and it is stored both as the root and as
 * productBusinessOwnerLayout. If any required child is missing, bind throws a NullPointerException
 * that names it, so a created instance never holds a null field.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewProductBusinessUserBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; the same object is also exposed through
   * productBusinessOwnerLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView businessCreated;

  @NonNull
  public final TextView businessLastSeen;

  @NonNull
  public final RatingBar businessRatingBar;

  /**
   * Holds a FragmentContainerView; bind only checks that it is present and does not place a
   * fragment in it.
   */
  @NonNull
  public final FragmentContainerView fragmentReviews;

  @NonNull
  public final CircleImageView productBusinessAvatar;

  @NonNull
  public final LinearLayout productBusinessContacts;

  @NonNull
  public final ImageView productBusinessIcon;

  @NonNull
  public final TextView productBusinessName;

  /**
   * Not found by an ID lookup: bind passes the root view itself here, so this field and getRoot
   * return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout productBusinessOwnerLayout;

  @NonNull
  public final LinearLayout productReviews;

  @NonNull
  public final ImageView productReviewsIcon;

  @NonNull
  public final TextView productReviewsMore;

  @NonNull
  public final LinearLayout productReviewsParent;

  /**
   * Private, so bind is the only way to create an instance, and it passes in only views it has
   * already found.
   */
  private ViewProductBusinessUserBinding(@NonNull LinearLayout rootView,
      @NonNull TextView businessCreated, @NonNull TextView businessLastSeen,
      @NonNull RatingBar businessRatingBar, @NonNull FragmentContainerView fragmentReviews,
      @NonNull CircleImageView productBusinessAvatar,
      @NonNull LinearLayout productBusinessContacts, @NonNull ImageView productBusinessIcon,
      @NonNull TextView productBusinessName, @NonNull LinearLayout productBusinessOwnerLayout,
      @NonNull LinearLayout productReviews, @NonNull ImageView productReviewsIcon,
      @NonNull TextView productReviewsMore, @NonNull LinearLayout productReviewsParent) {
    this.rootView = rootView;
    this.businessCreated = businessCreated;
    this.businessLastSeen = businessLastSeen;
    this.businessRatingBar = businessRatingBar;
    this.fragmentReviews = fragmentReviews;
    this.productBusinessAvatar = productBusinessAvatar;
    this.productBusinessContacts = productBusinessContacts;
    this.productBusinessIcon = productBusinessIcon;
    this.productBusinessName = productBusinessName;
    this.productBusinessOwnerLayout = productBusinessOwnerLayout;
    this.productReviews = productReviews;
    this.productReviewsIcon = productReviewsIcon;
    this.productReviewsMore = productReviewsMore;
    this.productReviewsParent = productReviewsParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductBusinessUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductBusinessUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // adding the view, so the inflated root comes back rather than the parent. Attaching is then
    // done by hand, which means parent must be non-null whenever attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.view_product_business_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown while the view
    // is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ViewProductBusinessUserBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each step stores its ID in id before calling findViewById, so at a break id names the lookup
    // that failed. For example, if businessCreated is found but businessLastSeen is not, id holds
    // R.id.businessLastSeen. Assigning a result to a typed local casts it, so a view of another
    // class under one of these IDs fails with ClassCastException instead.
    missingId: {
      id = R.id.businessCreated;
      TextView businessCreated = rootView.findViewById(id);
      if (businessCreated == null) {
        break missingId;
      }

      id = R.id.businessLastSeen;
      TextView businessLastSeen = rootView.findViewById(id);
      if (businessLastSeen == null) {
        break missingId;
      }

      id = R.id.businessRatingBar;
      RatingBar businessRatingBar = rootView.findViewById(id);
      if (businessRatingBar == null) {
        break missingId;
      }

      id = R.id.fragmentReviews;
      FragmentContainerView fragmentReviews = rootView.findViewById(id);
      if (fragmentReviews == null) {
        break missingId;
      }

      id = R.id.productBusinessAvatar;
      CircleImageView productBusinessAvatar = rootView.findViewById(id);
      if (productBusinessAvatar == null) {
        break missingId;
      }

      id = R.id.productBusinessContacts;
      LinearLayout productBusinessContacts = rootView.findViewById(id);
      if (productBusinessContacts == null) {
        break missingId;
      }

      id = R.id.productBusinessIcon;
      ImageView productBusinessIcon = rootView.findViewById(id);
      if (productBusinessIcon == null) {
        break missingId;
      }

      id = R.id.productBusinessName;
      TextView productBusinessName = rootView.findViewById(id);
      if (productBusinessName == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this step can never break out; a root that
      // is not a LinearLayout fails here with ClassCastException.
      LinearLayout productBusinessOwnerLayout = (LinearLayout) rootView;

      id = R.id.productReviews;
      LinearLayout productReviews = rootView.findViewById(id);
      if (productReviews == null) {
        break missingId;
      }

      id = R.id.productReviewsIcon;
      ImageView productReviewsIcon = rootView.findViewById(id);
      if (productReviewsIcon == null) {
        break missingId;
      }

      id = R.id.productReviewsMore;
      TextView productReviewsMore = rootView.findViewById(id);
      if (productReviewsMore == null) {
        break missingId;
      }

      id = R.id.productReviewsParent;
      LinearLayout productReviewsParent = rootView.findViewById(id);
      if (productReviewsParent == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root is passed twice, as rootView and
      // as productBusinessOwnerLayout.
      return new ViewProductBusinessUserBinding((LinearLayout) rootView, businessCreated,
          businessLastSeen, businessRatingBar, fragmentReviews, productBusinessAvatar,
          productBusinessContacts, productBusinessIcon, productBusinessName,
          productBusinessOwnerLayout, productReviews, productReviewsIcon, productReviewsMore,
          productReviewsParent);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
