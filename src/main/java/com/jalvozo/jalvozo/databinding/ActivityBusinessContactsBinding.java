/*
 * Gives typed access to the six required children of the activity_business_contacts layout and to
 * its CoordinatorLayout root. Inflation always goes through bind. bind checks the children one at
 * a time in a fixed order and builds the holder only when every lookup returns a view. Any gap
 * ends in a NullPointerException that names the missing ID's resource. The fields are final and
 * set once, so a holder always reflects the view tree it was bound to.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar;

public final class ActivityBusinessContactsBinding implements ViewBinding {
  /**
   * Returned by getRoot. This is the view to hand to setContentView or to a parent; the public
   * fields are its descendants.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView businessContacts;

  @NonNull
  public final TextView businessContactsEmpty;

  @NonNull
  public final RecyclerView businessSchedule;

  @NonNull
  public final ImageView businessScheduleIcon;

  @NonNull
  public final ConstraintLayout businessScheduleTitle;

  @NonNull
  public final MainToolbar toolbar;

  private ActivityBusinessContactsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView businessContacts, @NonNull TextView businessContactsEmpty,
      @NonNull RecyclerView businessSchedule, @NonNull ImageView businessScheduleIcon,
      @NonNull ConstraintLayout businessScheduleTitle, @NonNull MainToolbar toolbar) {
    this.rootView = rootView;
    this.businessContacts = businessContacts;
    this.businessContactsEmpty = businessContactsEmpty;
    this.businessSchedule = businessSchedule;
    this.businessScheduleIcon = businessScheduleIcon;
    this.businessScheduleTitle = businessScheduleTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusinessContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusinessContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Because attaching is done
    // separately, root is the layout's own CoordinatorLayout, which the later cast requires.
    View root = inflater.inflate(R.layout.activity_business_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusinessContactsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.businessContacts;
      RecyclerView businessContacts = rootView.findViewById(id);
      if (businessContacts == null) {
        break missingId;
      }

      id = R.id.businessContactsEmpty;
      TextView businessContactsEmpty = rootView.findViewById(id);
      if (businessContactsEmpty == null) {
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

      id = R.id.businessScheduleTitle;
      ConstraintLayout businessScheduleTitle = rootView.findViewById(id);
      if (businessScheduleTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MainToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, which is what lets every public field
      // be marked NonNull. The cast throws ClassCastException if the root element is not a
      // CoordinatorLayout.
      return new ActivityBusinessContactsBinding((CoordinatorLayout) rootView, businessContacts,
          businessContactsEmpty, businessSchedule, businessScheduleIcon, businessScheduleTitle,
          toolbar);
    }
    // The checks run in the order businessContacts, businessContactsEmpty, businessSchedule,
    // businessScheduleIcon, businessScheduleTitle, toolbar. So if both businessSchedule and
    // toolbar are absent, the message names only businessSchedule.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
