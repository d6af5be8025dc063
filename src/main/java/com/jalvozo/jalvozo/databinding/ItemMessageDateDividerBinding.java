/*
 * Binds the item_message_date_divider layout, a RelativeLayout root with a single TextView.
 * inflate creates the view and passes it to bind, which finds the text view by ID and throws with
 * the resource name if it is absent, so the binding is only built when the view exists.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

public final class ItemMessageDateDividerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView messageDateDivider;

  private ItemMessageDateDividerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView messageDateDivider) {
    this.rootView = rootView;
    this.messageDateDivider = messageDateDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageDateDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("unused")
  public static ItemMessageDateDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent without attaching shapes the root's layout params for that
    // parent. addView attaches only when asked and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_message_date_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageDateDividerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // With a single lookup, reaching the code after this block always means messageDateDivider was
    // not found.
    missingId: {
      id = R.id.messageDateDivider;
      TextView messageDateDivider = rootView.findViewById(id);
      if (messageDateDivider == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ItemMessageDateDividerBinding((RelativeLayout) rootView, messageDateDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
