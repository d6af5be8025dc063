/*
 * Binds the item_spinner_small layout, whose root is a single TextView. bind checks the root for
 * null and then uses that same view both as the root and as text1, so no child lookup is needed.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

public final class ItemSpinnerSmallBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same object as rootView, because the layout's root is the TextView itself.
   */
  @NonNull
  public final TextView text1;

  private ItemSpinnerSmallBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_spinner_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerSmallBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this explicit check makes a null
    // root fail with a message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Cast, not lookup: any root that is not a TextView fails here with ClassCastException.
    TextView text1 = (TextView) rootView;

    return new ItemSpinnerSmallBinding((TextView) rootView, text1);
  }
}
