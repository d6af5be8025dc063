/*
 * Turns the view_profile layout into an object with typed fields. The inflate methods build the
 * tree and can attach it to a parent, then pass it to bind. bind requires a ConstraintLayout root,
 * exposes that root again as profileLayout, and finds three children by ID. A missing child raises
 * a NullPointerException that names its resource.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root, assigned by casting rootView rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final CircleImageView profileUserImage;

  @NonNull
  public final TextView profileUserName;

  @NonNull
  public final TextView profileUserPhone;

  private ViewProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout profileLayout, @NonNull CircleImageView profileUserImage,
      @NonNull TextView profileUserName, @NonNull TextView profileUserPhone) {
    this.rootView = rootView;
    this.profileLayout = profileLayout;
    this.profileUserImage = profileUserImage;
    this.profileUserName = profileUserName;
    this.profileUserPhone = profileUserPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; the view is added by hand below, and only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The cast runs before any ID is stored, so a root that is not a ConstraintLayout fails with
      // ClassCastException and never reaches the missing-view message.
      ConstraintLayout profileLayout = (ConstraintLayout) rootView;

      id = R.id.profileUserImage;
      CircleImageView profileUserImage = rootView.findViewById(id);
      if (profileUserImage == null) {
        break missingId;
      }

      id = R.id.profileUserName;
      TextView profileUserName = rootView.findViewById(id);
      if (profileUserName == null) {
        break missingId;
      }

      id = R.id.profileUserPhone;
      TextView profileUserPhone = rootView.findViewById(id);
      if (profileUserPhone == null) {
        break missingId;
      }

      // Reached once the image, name and phone views are all found; the root fills both the
      // rootView and profileLayout parameters.
      return new ViewProfileBinding((ConstraintLayout) rootView, profileLayout, profileUserImage,
          profileUserName, profileUserPhone);
    }
    // Reached only through a break, with id holding the last ID tried, which is the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
