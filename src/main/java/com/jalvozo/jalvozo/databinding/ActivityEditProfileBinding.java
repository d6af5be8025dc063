/*
 * Holds direct references to the views of the activity_edit_profile layout so that callers avoid
 * repeated lookups. A binding is obtained either from an inflate overload, which inflates the
 * layout and passes its root to bind, or by calling bind on a view that is already inflated. bind
 * looks up the avatar, name, phone, save button and toolbar under the root and throws as soon as
 * one of them is absent, so a returned binding has every field set. The root must be a ScrollView,
 * because bind casts it to that type.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as ScrollView rather
   * than as a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CircleImageView editProfileAvatar;

  @NonNull
  public final EditText editProfileName;

  @NonNull
  public final MaskedEditText editProfilePhone;

  @NonNull
  public final Button editProfileSave;

  @NonNull
  public final MainToolbar toolbar;

  private ActivityEditProfileBinding(@NonNull ScrollView rootView,
      @NonNull CircleImageView editProfileAvatar, @NonNull EditText editProfileName,
      @NonNull MaskedEditText editProfilePhone, @NonNull Button editProfileSave,
      @NonNull MainToolbar toolbar) {
    this.rootView = rootView;
    this.editProfileAvatar = editProfileAvatar;
    this.editProfileName = editProfileName;
    this.editProfilePhone = editProfilePhone;
    this.editProfileSave = editProfileSave;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout parameters. Attaching happens separately
    // below, so bind always receives the layout root rather than the parent. When attachToParent
    // is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it holds the id of the view that
      // was not found.
      id = R.id.editProfileAvatar;
      CircleImageView editProfileAvatar = rootView.findViewById(id);
      if (editProfileAvatar == null) {
        break missingId;
      }

      id = R.id.editProfileName;
      EditText editProfileName = rootView.findViewById(id);
      if (editProfileName == null) {
        break missingId;
      }

      id = R.id.editProfilePhone;
      MaskedEditText editProfilePhone = rootView.findViewById(id);
      if (editProfilePhone == null) {
        break missingId;
      }

      id = R.id.editProfileSave;
      Button editProfileSave = rootView.findViewById(id);
      if (editProfileSave == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MainToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast is reached only after all five lookups succeed, and it throws ClassCastException
      // if the layout's root is not a ScrollView.
      return new ActivityEditProfileBinding((ScrollView) rootView, editProfileAvatar, editProfileName,
          editProfilePhone, editProfileSave, toolbar);
    }
    // getResourceName turns the numeric id into its resource name. For example, a missing save
    // button produces a message naming the editProfileSave entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
