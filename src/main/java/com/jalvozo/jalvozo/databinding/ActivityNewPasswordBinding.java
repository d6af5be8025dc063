/*
 * Binds the activity_new_password layout, a LinearLayout root holding a confirm button, a hint
 * text, a PasswordInput and a MainToolbar. A binding comes from an inflate overload, which
 * inflates the layout and hands the root to bind, or from bind called directly on an inflated
 * view. bind resolves all four children beneath the root and throws NullPointerException naming
 * the first one it does not find. A returned binding therefore has every field non-null.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar;
import com.jalvozo.jalvozo.presentation.widgets.PasswordInput;

public final class ActivityNewPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button restoreConfirm;

  /**
   * A plain TextView. This class sets no text on it, so its content comes from the layout or from
   * the caller.
   */
  @NonNull
  public final TextView restorePasswordHint;

  /**
   * PasswordInput is a project widget. This class only finds and stores it and reads no password
   * from it.
   */
  @NonNull
  public final PasswordInput restorePasswordInput;

  @NonNull
  public final MainToolbar toolbar;

  /**
   * Private, so instances exist only after bind has checked all four children.
   */
  private ActivityNewPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button restoreConfirm, @NonNull TextView restorePasswordHint,
      @NonNull PasswordInput restorePasswordInput, @NonNull MainToolbar toolbar) {
    this.rootView = rootView;
    this.restoreConfirm = restoreConfirm;
    this.restorePasswordHint = restorePasswordHint;
    this.restorePasswordInput = restorePasswordInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent, no-attach overload. The caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters only, and the root is added to it only when
    // attachToParent is true. In that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_new_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in the order restoreConfirm, restorePasswordHint, restorePasswordInput,
      // toolbar. The first null stops the search and leaves id pointing at that view.
      id = R.id.restoreConfirm;
      Button restoreConfirm = rootView.findViewById(id);
      if (restoreConfirm == null) {
        break missingId;
      }

      id = R.id.restorePasswordHint;
      TextView restorePasswordHint = rootView.findViewById(id);
      if (restorePasswordHint == null) {
        break missingId;
      }

      id = R.id.restorePasswordInput;
      PasswordInput restorePasswordInput = rootView.findViewById(id);
      if (restorePasswordInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MainToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout. Another root type throws ClassCastException
      // here once all four lookups succeed.
      return new ActivityNewPasswordBinding((LinearLayout) rootView, restoreConfirm,
          restorePasswordHint, restorePasswordInput, toolbar);
    }
    // getResourceName converts the failing id into its resource name, so the message identifies
    // which of the four views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
