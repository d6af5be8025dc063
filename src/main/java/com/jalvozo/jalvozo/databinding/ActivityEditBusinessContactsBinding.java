/*
 * Maps the business contacts editing layout onto eighteen typed fields under a LinearLayout root:
 * nine contact inputs, a save button, seven per-day schedule inputs and the toolbar. The inflate
 * overloads build the tree and pass its root to bind, which must find every one of those views. A
 * single absent ID aborts the whole binding with an exception instead of producing a partly filled
 * object. The binding holds only view references, never the text typed into them.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar;

public final class ActivityEditBusinessContactsBinding implements ViewBinding {
  /**
   * Root typed as LinearLayout, matching the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText contactsAddress;

  @NonNull
  public final EditText contactsFacebook;

  @NonNull
  public final EditText contactsInstagram;

  /**
   * The three phone inputs are separate views with distinct IDs, and bind treats each one as
   * required.
   */
  @NonNull
  public final EditText contactsPhone1;

  @NonNull
  public final EditText contactsPhone2;

  @NonNull
  public final EditText contactsPhone3;

  @NonNull
  public final EditText contactsTelegram;

  @NonNull
  public final EditText contactsWebsite;

  @NonNull
  public final EditText contactsWhatsapp;

  /**
   * The only Button here. The business profile binding has a field with the same name, but each
   * binding resolves it within its own tree.
   */
  @NonNull
  public final Button editProfileSave;

  /**
   * The seven schedule fields are declared, and looked up, in alphabetical rather than weekday
   * order.
   */
  @NonNull
  public final EditText scheduleFriday;

  @NonNull
  public final EditText scheduleMonday;

  @NonNull
  public final EditText scheduleSaturday;

  @NonNull
  public final EditText scheduleSunday;

  @NonNull
  public final EditText scheduleThursday;

  @NonNull
  public final EditText scheduleTuesday;

  @NonNull
  public final EditText scheduleWednesday;

  /**
   * Typed as the app's MainToolbar widget, so the layout must use that class for this ID or the
   * assignment from findViewById throws ClassCastException.
   */
  @NonNull
  public final MainToolbar toolbar;

  /**
   * Arguments follow the same alphabetical order as the fields. Swapping two EditText parameters
   * would still compile, since they share one type, yet wire the wrong views.
   */
  private ActivityEditBusinessContactsBinding(@NonNull LinearLayout rootView,
      @NonNull EditText contactsAddress, @NonNull EditText contactsFacebook,
      @NonNull EditText contactsInstagram, @NonNull EditText contactsPhone1,
      @NonNull EditText contactsPhone2, @NonNull EditText contactsPhone3,
      @NonNull EditText contactsTelegram, @NonNull EditText contactsWebsite,
      @NonNull EditText contactsWhatsapp, @NonNull Button editProfileSave,
      @NonNull EditText scheduleFriday, @NonNull EditText scheduleMonday,
      @NonNull EditText scheduleSaturday, @NonNull EditText scheduleSunday,
      @NonNull EditText scheduleThursday, @NonNull EditText scheduleTuesday,
      @NonNull EditText scheduleWednesday, @NonNull MainToolbar toolbar) {
    this.rootView = rootView;
    this.contactsAddress = contactsAddress;
    this.contactsFacebook = contactsFacebook;
    this.contactsInstagram = contactsInstagram;
    this.contactsPhone1 = contactsPhone1;
    this.contactsPhone2 = contactsPhone2;
    this.contactsPhone3 = contactsPhone3;
    this.contactsTelegram = contactsTelegram;
    this.contactsWebsite = contactsWebsite;
    this.contactsWhatsapp = contactsWhatsapp;
    this.editProfileSave = editProfileSave;
    this.scheduleFriday = scheduleFriday;
    this.scheduleMonday = scheduleMonday;
    this.scheduleSaturday = scheduleSaturday;
    this.scheduleSunday = scheduleSunday;
    this.scheduleThursday = scheduleThursday;
    this.scheduleTuesday = scheduleTuesday;
    this.scheduleWednesday = scheduleWednesday;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditBusinessContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so layout attributes on the root are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBusinessContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root; the requested
    // attachment is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_business_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditBusinessContactsBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks to the throw with id still naming the view that was not found.
    missingId: {
      id = R.id.contactsAddress;
      EditText contactsAddress = rootView.findViewById(id);
      if (contactsAddress == null) {
        break missingId;
      }

      id = R.id.contactsFacebook;
      EditText contactsFacebook = rootView.findViewById(id);
      if (contactsFacebook == null) {
        break missingId;
      }

      id = R.id.contactsInstagram;
      EditText contactsInstagram = rootView.findViewById(id);
      if (contactsInstagram == null) {
        break missingId;
      }

      // Only the first missing view is reported: if contactsPhone1 and contactsPhone3 were both
      // absent, the checks stop here and the message names contactsPhone1.
      id = R.id.contactsPhone1;
      EditText contactsPhone1 = rootView.findViewById(id);
      if (contactsPhone1 == null) {
        break missingId;
      }

      id = R.id.contactsPhone2;
      EditText contactsPhone2 = rootView.findViewById(id);
      if (contactsPhone2 == null) {
        break missingId;
      }

      id = R.id.contactsPhone3;
      EditText contactsPhone3 = rootView.findViewById(id);
      if (contactsPhone3 == null) {
        break missingId;
      }

      id = R.id.contactsTelegram;
      EditText contactsTelegram = rootView.findViewById(id);
      if (contactsTelegram == null) {
        break missingId;
      }

      id = R.id.contactsWebsite;
      EditText contactsWebsite = rootView.findViewById(id);
      if (contactsWebsite == null) {
        break missingId;
      }

      id = R.id.contactsWhatsapp;
      EditText contactsWhatsapp = rootView.findViewById(id);
      if (contactsWhatsapp == null) {
        break missingId;
      }

      id = R.id.editProfileSave;
      Button editProfileSave = rootView.findViewById(id);
      if (editProfileSave == null) {
        break missingId;
      }

      id = R.id.scheduleFriday;
      EditText scheduleFriday = rootView.findViewById(id);
      if (scheduleFriday == null) {
        break missingId;
      }

      // Because Friday is checked before Monday, a layout missing both reports scheduleFriday.
      id = R.id.scheduleMonday;
      EditText scheduleMonday = rootView.findViewById(id);
      if (scheduleMonday == null) {
        break missingId;
      }

      id = R.id.scheduleSaturday;
      EditText scheduleSaturday = rootView.findViewById(id);
      if (scheduleSaturday == null) {
        break missingId;
      }

      id = R.id.scheduleSunday;
      EditText scheduleSunday = rootView.findViewById(id);
      if (scheduleSunday == null) {
        break missingId;
      }

      id = R.id.scheduleThursday;
      EditText scheduleThursday = rootView.findViewById(id);
      if (scheduleThursday == null) {
        break missingId;
      }

      id = R.id.scheduleTuesday;
      EditText scheduleTuesday = rootView.findViewById(id);
      if (scheduleTuesday == null) {
        break missingId;
      }

      id = R.id.scheduleWednesday;
      EditText scheduleWednesday = rootView.findViewById(id);
      if (scheduleWednesday == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MainToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only after all eighteen lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new ActivityEditBusinessContactsBinding((LinearLayout) rootView, contactsAddress,
          contactsFacebook, contactsInstagram, contactsPhone1, contactsPhone2, contactsPhone3,
          contactsTelegram, contactsWebsite, contactsWhatsapp, editProfileSave, scheduleFriday,
          scheduleMonday, scheduleSaturday, scheduleSunday, scheduleThursday, scheduleTuesday,
          scheduleWednesday, toolbar);
    }
    // Turns the failing numeric ID into its package:id/name resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
