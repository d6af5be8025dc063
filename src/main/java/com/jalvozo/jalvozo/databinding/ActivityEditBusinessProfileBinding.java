/*
 * Binds the business profile editing layout under a LinearLayout root, in twelve fields. They
 * cover two RecyclerViews for contacts and schedule, image views for avatar and banner, name and
 * description inputs, a save button and the toolbar. inflate creates the tree and bind resolves
 * each view in declaration order. The binding is constructed only when all twelve exist; otherwise
 * bind throws with the first missing ID's resource name. Nothing beyond the view references is
 * stored.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Constructed solely by bind; the private constructor relies on every argument having been found.
 */
public final class ActivityEditBusinessProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView businessContacts;

  /**
   * businessEditContacts and businessScheduleIcon are plain ImageViews, and any tap handling for
   * them is set up outside this binding.
   */
  @NonNull
  public final ImageView businessEditContacts;

  /**
   * Typed as RelativeLayout, so the layout must declare this ID on a RelativeLayout or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout businessImageLayout;

  @NonNull
  public final RecyclerView businessSchedule;

  @NonNull
  public final ImageView businessScheduleIcon;

  @NonNull
  public final ConstraintLayout businessScheduleTitle;

  /**
   * Avatar and banner use two library image view types, circular and rounded-corner respectively,
   * and keep those concrete types here.
   */
  @NonNull
  public final CircleImageView editProfileAvatar;

  @NonNull
  public final RoundedImageView editProfileBanner;

  @NonNull
  public final EditText editProfileDescription;

  @NonNull
  public final EditText editProfileName;

  @NonNull
  public final Button editProfileSave;

  @NonNull
  public final MainToolbar toolbar;

  private ActivityEditBusinessProfileBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView businessContacts, @NonNull ImageView businessEditContacts,
      @NonNull RelativeLayout businessImageLayout, @NonNull RecyclerView businessSchedule,
      @NonNull ImageView businessScheduleIcon, @NonNull ConstraintLayout businessScheduleTitle,
      @NonNull CircleImageView editProfileAvatar, @NonNull RoundedImageView editProfileBanner,
      @NonNull EditText editProfileDescription, @NonNull EditText editProfileName,
      @NonNull Button editProfileSave, @NonNull MainToolbar toolbar) {
    this.rootView = rootView;
    this.businessContacts = businessContacts;
    this.businessEditContacts = businessEditContacts;
    this.businessImageLayout = businessImageLayout;
    this.businessSchedule = businessSchedule;
    this.businessScheduleIcon = businessScheduleIcon;
    this.businessScheduleTitle = businessScheduleTitle;
    this.editProfileAvatar = editProfileAvatar;
    this.editProfileBanner = editProfileBanner;
    this.editProfileDescription = editProfileDescription;
    this.editProfileName = editProfileName;
    this.editProfileSave = editProfileSave;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditBusinessProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBusinessProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned view is the layout root. The parent, if any, still
    // supplies LayoutParams, and addView attaches the root afterwards on request.
    View root = inflater.inflate(R.layout.activity_edit_business_profile, parent, false);
    // A true attachToParent with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditBusinessProfileBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out here, so id keeps the failing ID for the message below.
    missingId: {
      id = R.id.businessContacts;
      RecyclerView businessContacts = rootView.findViewById(id);
      if (businessContacts == null) {
        break missingId;
      }

      id = R.id.businessEditContacts;
      ImageView businessEditContacts = rootView.findViewById(id);
      if (businessEditContacts == null) {
        break missingId;
      }

      id = R.id.businessImageLayout;
      RelativeLayout businessImageLayout = rootView.findViewById(id);
      if (businessImageLayout == null) {
        break missingId;
      }

      id = R.id.businessSchedule;
      RecyclerView businessSchedule = rootView.findViewById(id);
      if (businessSchedule == null) {
        break missingId;
      }

      id = R.id.businessScheduleIcon;
      ImageView businessScheduleIcon = rootView.findViewById(id);
      if (businessScheduleIcon == null) {
        break missingId;
      }

      // If this view is absent, the six views before it were all found, the remaining six are
      // never looked up, and the message names businessScheduleTitle.
      id = R.id.businessScheduleTitle;
      ConstraintLayout businessScheduleTitle = rootView.findViewById(id);
      if (businessScheduleTitle == null) {
        break missingId;
      }

      id = R.id.editProfileAvatar;
      CircleImageView editProfileAvatar = rootView.findViewById(id);
      if (editProfileAvatar == null) {
        break missingId;
      }

      id = R.id.editProfileBanner;
      RoundedImageView editProfileBanner = rootView.findViewById(id);
      if (editProfileBanner == null) {
        break missingId;
      }

      id = R.id.editProfileDescription;
      EditText editProfileDescription = rootView.findViewById(id);
      if (editProfileDescription == null) {
        break missingId;
      }

      id = R.id.editProfileName;
      EditText editProfileName = rootView.findViewById(id);
      if (editProfileName == null) {
        break missingId;
      }

      id = R.id.editProfileSave;
      Button editProfileSave = rootView.findViewById(id);
      if (editProfileSave == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MainToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twelve views were found; the cast requires a LinearLayout root.
      return new ActivityEditBusinessProfileBinding((LinearLayout) rootView, businessContacts,
          businessEditContacts, businessImageLayout, businessSchedule, businessScheduleIcon,
          businessScheduleTitle, editProfileAvatar, editProfileBanner, editProfileDescription,
          editProfileName, editProfileSave, toolbar);
    }
    // getResourceName maps the ID back to its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
