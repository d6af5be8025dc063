/*
 * Turns the view_product_user layout into an object with one typed field for each child view it
 * needs. The inflate methods build the tree from the layout resource and can add it to a parent,
 * then call bind. bind looks up five children by ID and uses the root LinearLayout itself as
 * productOwnerLayout. The first child that cannot be found ends binding with a
 * NullPointerException carrying that view's resource name.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewProductUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView productOwnerAvatar;

  @NonNull
  public final ImageView productOwnerIcon;

  /**
   * The same object as the root: bind casts rootView into this field instead of looking it up.
   */
  @NonNull
  public final LinearLayout productOwnerLayout;

  @NonNull
  public final TextView productOwnerName;

  @NonNull
  public final TextView productOwnerPhone;

  @NonNull
  public final RelativeLayout productOwnerPhoneContainer;

  /**
   * Private, so an instance exists only after bind has found every child.
   */
  private ViewProductUserBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView productOwnerAvatar, @NonNull ImageView productOwnerIcon,
      @NonNull LinearLayout productOwnerLayout, @NonNull TextView productOwnerName,
      @NonNull TextView productOwnerPhone,
      @NonNull RelativeLayout productOwnerPhoneContainer) {
    this.rootView = rootView;
    this.productOwnerAvatar = productOwnerAvatar;
    this.productOwnerIcon = productOwnerIcon;
    this.productOwnerLayout = productOwnerLayout;
    this.productOwnerName = productOwnerName;
    this.productOwnerPhone = productOwnerPhone;
    this.productOwnerPhoneContainer = productOwnerPhoneContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing; the manual addView below runs only when attachToParent is
    // true, and parent must not be null in that case.
    View root = inflater.inflate(R.layout.view_product_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductUserBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is set before each lookup, so after a break it holds the failing ID. For example, if
    // productOwnerName is missing, the message names that resource even though the avatar and icon
    // were found.
    missingId: {
      id = R.id.productOwnerAvatar;
      CircleImageView productOwnerAvatar = rootView.findViewById(id);
      if (productOwnerAvatar == null) {
        break missingId;
      }

      id = R.id.productOwnerIcon;
      ImageView productOwnerIcon = rootView.findViewById(id);
      if (productOwnerIcon == null) {
        break missingId;
      }

      // No ID check here; a root that is not a LinearLayout throws ClassCastException at this
      // point.
      LinearLayout productOwnerLayout = (LinearLayout) rootView;

      id = R.id.productOwnerName;
      TextView productOwnerName = rootView.findViewById(id);
      if (productOwnerName == null) {
        break missingId;
      }

      id = R.id.productOwnerPhone;
      TextView productOwnerPhone = rootView.findViewById(id);
      if (productOwnerPhone == null) {
        break missingId;
      }

      id = R.id.productOwnerPhoneContainer;
      RelativeLayout productOwnerPhoneContainer = rootView.findViewById(id);
      if (productOwnerPhoneContainer == null) {
        break missingId;
      }

      // Reached when all five lookups succeed; rootView fills both the root slot and
      // productOwnerLayout.
      return new ViewProductUserBinding((LinearLayout) rootView, productOwnerAvatar,
          productOwnerIcon, productOwnerLayout, productOwnerName, productOwnerPhone,
          productOwnerPhoneContainer);
    }
    // Reached only through a break; turns the stored ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
