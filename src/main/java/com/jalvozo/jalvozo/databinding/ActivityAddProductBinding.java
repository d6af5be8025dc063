/*
 * Holds typed references to the views of the activity_add_product layout, so callers do not have
 * to look them up again. Both inflate overloads end in bind. bind finds each required child by ID
 * under the root and, once all four are found, builds an immutable holder. The root is kept
 * private and returned through getRoot. If a child is missing, construction stops with a
 * NullPointerException naming that ID, so the layout and this class must keep the same IDs and
 * view types.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar;

public final class ActivityAddProductBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to LinearLayout, so a layout whose top element is
   * another type fails with ClassCastException before any field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addProductContainer;

  @NonNull
  public final ProgressBar addProductProgress;

  @NonNull
  public final TextView addProductProgressHint;

  @NonNull
  public final MainToolbar toolbar;

  private ActivityAddProductBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addProductContainer, @NonNull ProgressBar addProductProgress,
      @NonNull TextView addProductProgressHint, @NonNull MainToolbar toolbar) {
    this.rootView = rootView;
    this.addProductContainer = addProductContainer;
    this.addProductProgress = addProductProgress;
    this.addProductProgressHint = addProductProgressHint;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the attach flag off makes the inflater return the layout's own root, not the
    // parent, and bind needs that root for its lookups and cast. Attaching is then done by hand. A
    // true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_add_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddProductBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.addProductContainer;
      RelativeLayout addProductContainer = rootView.findViewById(id);
      if (addProductContainer == null) {
        break missingId;
      }

      id = R.id.addProductProgress;
      ProgressBar addProductProgress = rootView.findViewById(id);
      if (addProductProgress == null) {
        break missingId;
      }

      id = R.id.addProductProgressHint;
      TextView addProductProgressHint = rootView.findViewById(id);
      if (addProductProgressHint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MainToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityAddProductBinding((LinearLayout) rootView, addProductContainer,
          addProductProgress, addProductProgressHint, toolbar);
    }
    // id still holds the lookup that failed. For example, if addProductProgress is absent, the
    // message names it and the later hint and toolbar checks never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
