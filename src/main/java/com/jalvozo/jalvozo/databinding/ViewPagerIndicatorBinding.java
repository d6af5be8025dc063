/*
 * Binds the view_pager_indicator layout: a LinearLayout root holding a LinearLayout named
 * pagerDots and a TextView named pagerTitle. inflate builds the tree and calls bind, which finds
 * both children by ID, pagerDots first. It returns the finished binding, or throws naming the
 * first missing ID.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

public final class ViewPagerIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so callers can change its children directly through this field.
   */
  @NonNull
  public final LinearLayout pagerDots;

  @NonNull
  public final TextView pagerTitle;

  private ViewPagerIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pagerDots, @NonNull TextView pagerTitle) {
    this.rootView = rootView;
    this.pagerDots = pagerDots;
    this.pagerTitle = pagerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pager_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerIndicatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // pagerDots is looked up before pagerTitle, so if both are missing, the exception names
    // pagerDots.
    missingId: {
      id = R.id.pagerDots;
      LinearLayout pagerDots = rootView.findViewById(id);
      if (pagerDots == null) {
        break missingId;
      }

      id = R.id.pagerTitle;
      TextView pagerTitle = rootView.findViewById(id);
      if (pagerTitle == null) {
        break missingId;
      }

      // Both children were found; the root must also be a LinearLayout, or this cast throws
      // ClassCastException.
      return new ViewPagerIndicatorBinding((LinearLayout) rootView, pagerDots, pagerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
