/*
 * Wraps a contact row layout in an object with typed fields for its icon, its type label and its
 * value label, under a LinearLayout root. inflate creates the row and passes it to bind, which
 * resolves the three children by id and either builds the binding or throws, naming the first
 * missing id.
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
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

public final class ItemBusinessContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final TextView contactType;

  @NonNull
  public final TextView contactValue;

  private ItemBusinessContactsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView contactIcon, @NonNull TextView contactType,
      @NonNull TextView contactValue) {
    this.rootView = rootView;
    this.contactIcon = contactIcon;
    this.contactType = contactType;
    this.contactValue = contactValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBusinessContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBusinessContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the row's own LinearLayout, not the parent, so bind
    // receives the view it expects.
    View root = inflater.inflate(R.layout.item_business_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBusinessContactsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // With three lookups, the break can fire at most three ways. If contactIcon is found and
    // contactType is not, id holds R.id.contactType and contactValue is never searched.
    missingId: {
      id = R.id.contactIcon;
      ImageView contactIcon = rootView.findViewById(id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.contactType;
      TextView contactType = rootView.findViewById(id);
      if (contactType == null) {
        break missingId;
      }

      id = R.id.contactValue;
      TextView contactValue = rootView.findViewById(id);
      if (contactValue == null) {
        break missingId;
      }

      return new ItemBusinessContactsBinding((LinearLayout) rootView, contactIcon, contactType,
          contactValue);
    }
    // Only reached through a break, so id is always set to one of the three looked-up ids here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
