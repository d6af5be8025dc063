/*
 * Turns the view_profile_business layout into an object whose typed fields reference its child
 * views. The inflate methods build the tree from the layout resource and can add it to a parent,
 * then call bind. bind walks a fixed list of thirteen IDs, casting each result to its declared
 * type, and treats the ConstraintLayout root itself as businessProfileLayout. It stops at the
 * first ID it cannot find and throws a NullPointerException naming that resource, so every field
 * of a created instance is set.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvozo.jalvozo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewProfileBusinessBinding implements ViewBinding {
  /**
   * Root of the tree returned by getRoot; businessProfileLayout refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button businessContacts;

  @NonNull
  public final TextView businessCreated;

  @NonNull
  public final TextView businessDescription;

  @NonNull
  public final TextView businessDescriptionExpand;

  @NonNull
  public final RelativeLayout businessImageLayout;

  @NonNull
  public final TextView businessLastSeen;

  @NonNull
  public final LinearLayout businessLastSeenLayout;

  /**
   * Declared as plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View businessLineSeparator;

  @NonNull
  public final TextView businessName;

  /**
   * RoundedImageView comes from an outside image library; bind only needs a view of this class
   * under the banner ID.
   */
  @NonNull
  public final RoundedImageView businessProfileBanner;

  @NonNull
  public final CircleImageView businessProfileImage;

  /**
   * Filled from the root by a cast rather than found by ID, so it can never be reported as
   * missing.
   */
  @NonNull
  public final ConstraintLayout businessProfileLayout;

  @NonNull
  public final RatingBar businessRatingBar;

  @NonNull
  public final RelativeLayout businessRatingLayout;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ViewProfileBusinessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button businessContacts, @NonNull TextView businessCreated,
      @NonNull TextView businessDescription, @NonNull TextView businessDescriptionExpand,
      @NonNull RelativeLayout businessImageLayout, @NonNull TextView businessLastSeen,
      @NonNull LinearLayout businessLastSeenLayout, @NonNull View businessLineSeparator,
      @NonNull TextView businessName, @NonNull RoundedImageView businessProfileBanner,
      @NonNull CircleImageView businessProfileImage,
      @NonNull ConstraintLayout businessProfileLayout, @NonNull RatingBar businessRatingBar,
      @NonNull RelativeLayout businessRatingLayout) {
    this.rootView = rootView;
    this.businessContacts = businessContacts;
    this.businessCreated = businessCreated;
    this.businessDescription = businessDescription;
    this.businessDescriptionExpand = businessDescriptionExpand;
    this.businessImageLayout = businessImageLayout;
    this.businessLastSeen = businessLastSeen;
    this.businessLastSeenLayout = businessLastSeenLayout;
    this.businessLineSeparator = businessLineSeparator;
    this.businessName = businessName;
    this.businessProfileBanner = businessProfileBanner;
    this.businessProfileImage = businessProfileImage;
    this.businessProfileLayout = businessProfileLayout;
    this.businessRatingBar = businessRatingBar;
    this.businessRatingLayout = businessRatingLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller gets a detached root and must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the inflated root is returned rather than the parent.
    // The addView below does the attaching, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_profile_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a failed bind leaves the new view already inside parent.
    return bind(root);
  }

  @NonNull
  public static ViewProfileBusinessBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run in a fixed order with id set first each time, so only the earliest missing view
    // is reported. For example, with businessContacts and businessCreated present but
    // businessDescription absent, the break leaves id at R.id.businessDescription.
    missingId: {
      id = R.id.businessContacts;
      Button businessContacts = rootView.findViewById(id);
      if (businessContacts == null) {
        break missingId;
      }

      id = R.id.businessCreated;
      TextView businessCreated = rootView.findViewById(id);
      if (businessCreated == null) {
        break missingId;
      }

      id = R.id.businessDescription;
      TextView businessDescription = rootView.findViewById(id);
      if (businessDescription == null) {
        break missingId;
      }

      id = R.id.businessDescriptionExpand;
      TextView businessDescriptionExpand = rootView.findViewById(id);
      if (businessDescriptionExpand == null) {
        break missingId;
      }

      id = R.id.businessImageLayout;
      RelativeLayout businessImageLayout = rootView.findViewById(id);
      if (businessImageLayout == null) {
        break missingId;
      }

      id = R.id.businessLastSeen;
      TextView businessLastSeen = rootView.findViewById(id);
      if (businessLastSeen == null) {
        break missingId;
      }

      id = R.id.businessLastSeenLayout;
      LinearLayout businessLastSeenLayout = rootView.findViewById(id);
      if (businessLastSeenLayout == null) {
        break missingId;
      }

      id = R.id.businessLineSeparator;
      // Any view type passes here because the local is View; the typed lookups above and below
      // throw ClassCastException if the view with that ID is of another class.
      View businessLineSeparator = rootView.findViewById(id);
      if (businessLineSeparator == null) {
        break missingId;
      }

      id = R.id.businessName;
      TextView businessName = rootView.findViewById(id);
      if (businessName == null) {
        break missingId;
      }

      id = R.id.businessProfileBanner;
      RoundedImageView businessProfileBanner = rootView.findViewById(id);
      if (businessProfileBanner == null) {
        break missingId;
      }

      id = R.id.businessProfileImage;
      CircleImageView businessProfileImage = rootView.findViewById(id);
      if (businessProfileImage == null) {
        break missingId;
      }

      // Comes between two ID lookups but performs none; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout businessProfileLayout = (ConstraintLayout) rootView;

      id = R.id.businessRatingBar;
      RatingBar businessRatingBar = rootView.findViewById(id);
      if (businessRatingBar == null) {
        break missingId;
      }

      id = R.id.businessRatingLayout;
      RelativeLayout businessRatingLayout = rootView.findViewById(id);
      if (businessRatingLayout == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root is passed both as rootView and
      // as businessProfileLayout.
      return new ViewProfileBusinessBinding((ConstraintLayout) rootView, businessContacts,
          businessCreated, businessDescription, businessDescriptionExpand, businessImageLayout,
          businessLastSeen, businessLastSeenLayout, businessLineSeparator, businessName,
          businessProfileBanner, businessProfileImage, businessProfileLayout, businessRatingBar,
          businessRatingLayout);
    }
    // Reached only through a break; getResourceName turns the stored ID into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
