/*
 * Turns the view_toolbar layout into an object with typed fields. The inflate methods build the
 * tree and can attach it to a parent, then call bind. bind requires a ConstraintLayout root,
 * stores it again as appBarLayout, and finds the left action, right action and title views by ID.
 * A missing child raises a NullPointerException naming its resource.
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

public final class ViewToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root; bind fills it by casting rootView, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout appBarLayout;

  @NonNull
  public final ImageView toolbarLeftAction;

  @NonNull
  public final ImageView toolbarRightAction;

  @NonNull
  public final TextView toolbarTitle;

  private ViewToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appBarLayout, @NonNull ImageView toolbarLeftAction,
      @NonNull ImageView toolbarRightAction, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.toolbarLeftAction = toolbarLeftAction;
    this.toolbarRightAction = toolbarRightAction;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; the manual attach below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The cast comes before any ID is stored, so a wrong root type ends in ClassCastException
      // rather than the missing-view message.
      ConstraintLayout appBarLayout = (ConstraintLayout) rootView;

      id = R.id.toolbarLeftAction;
      ImageView toolbarLeftAction = rootView.findViewById(id);
      if (toolbarLeftAction == null) {
        break missingId;
      }

      id = R.id.toolbarRightAction;
      ImageView toolbarRightAction = rootView.findViewById(id);
      if (toolbarRightAction == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached once all three children are found; rootView is passed both as the root and as
      // appBarLayout.
      return new ViewToolbarBinding((ConstraintLayout) rootView, appBarLayout, toolbarLeftAction,
          toolbarRightAction, toolbarTitle);
    }
    // Reached only through a break, with id holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
