/*
 * Binds the item_pick_parameter_option layout, a LinearLayout root containing one
 * AppCompatCheckBox. inflate builds the view and passes it to bind, which resolves the checkbox by
 * ID. A returned binding therefore always holds a non-null checkbox, while a missing one raises
 * NullPointerException naming the ID.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

public final class ItemPickParameterOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox pickParameterOptionCheckbox;

  private ItemPickParameterOptionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox pickParameterOptionCheckbox) {
    this.rootView = rootView;
    this.pickParameterOptionCheckbox = pickParameterOptionCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickParameterOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("unused")
  public static ItemPickParameterOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout params without attaching it. Attachment happens only when
    // requested and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_pick_parameter_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickParameterOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.pickParameterOptionCheckbox;
      // The variable type picks AppCompatCheckBox, so a view with this ID of another class throws
      // ClassCastException.
      AppCompatCheckBox pickParameterOptionCheckbox = rootView.findViewById(id);
      if (pickParameterOptionCheckbox == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new ItemPickParameterOptionBinding((LinearLayout) rootView,
          pickParameterOptionCheckbox);
    }
    // getResourceName converts the failed ID to a package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
