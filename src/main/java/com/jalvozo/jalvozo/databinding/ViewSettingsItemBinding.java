/*
 * Turns the view_settings_item layout into an object with typed fields for its six child views.
 * The inflate methods build the tree from the layout and can attach it to a parent before calling
 * bind. bind finds each child by ID, in a fixed order, below a ConstraintLayout root. The first ID
 * that is not found ends binding with a NullPointerException naming that resource.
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
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

public final class ViewSettingsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView settingsItemChevron;

  /**
   * Typed as plain View, so whatever class the layout uses for the divider is accepted.
   */
  @NonNull
  public final View settingsItemDivider;

  @NonNull
  public final TextView settingsItemHint;

  @NonNull
  public final ImageView settingsItemIcon;

  @NonNull
  public final TextView settingsItemTitle;

  @NonNull
  public final TextView settingsItemValue;

  /**
   * Private, so the only way to get an instance is through bind, with all six views found.
   */
  private ViewSettingsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView settingsItemChevron, @NonNull View settingsItemDivider,
      @NonNull TextView settingsItemHint, @NonNull ImageView settingsItemIcon,
      @NonNull TextView settingsItemTitle, @NonNull TextView settingsItemValue) {
    this.rootView = rootView;
    this.settingsItemChevron = settingsItemChevron;
    this.settingsItemDivider = settingsItemDivider;
    this.settingsItemHint = settingsItemHint;
    this.settingsItemIcon = settingsItemIcon;
    this.settingsItemTitle = settingsItemTitle;
    this.settingsItemValue = settingsItemValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches getRoot wherever the item is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing; the manual addView runs only when attachToParent is true, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.view_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Unlike the field names, these IDs are snake_case, so renaming a field leaves the lookups
    // unchanged, while renaming an ID in the layout breaks them. id is written before each lookup;
    // for example, if the hint view is absent, id holds R.id.settings_item_hint at the break.
    missingId: {
      id = R.id.settings_item_chevron;
      ImageView settingsItemChevron = rootView.findViewById(id);
      if (settingsItemChevron == null) {
        break missingId;
      }

      id = R.id.settings_item_divider;
      View settingsItemDivider = rootView.findViewById(id);
      if (settingsItemDivider == null) {
        break missingId;
      }

      id = R.id.settings_item_hint;
      TextView settingsItemHint = rootView.findViewById(id);
      if (settingsItemHint == null) {
        break missingId;
      }

      id = R.id.settings_item_icon;
      ImageView settingsItemIcon = rootView.findViewById(id);
      if (settingsItemIcon == null) {
        break missingId;
      }

      id = R.id.settings_item_title;
      TextView settingsItemTitle = rootView.findViewById(id);
      if (settingsItemTitle == null) {
        break missingId;
      }

      id = R.id.settings_item_value;
      TextView settingsItemValue = rootView.findViewById(id);
      if (settingsItemValue == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root is cast here, so a root that is not a
      // ConstraintLayout throws ClassCastException even though every child was found.
      return new ViewSettingsItemBinding((ConstraintLayout) rootView, settingsItemChevron,
          settingsItemDivider, settingsItemHint, settingsItemIcon, settingsItemTitle,
          settingsItemValue);
    }
    // Reached only through a break; the numeric ID becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
