/*
 * Binds the views of the settings screen: an app version text, ten SettingsItemView rows and a
 * toolbar, all under a LinearLayout root. inflate builds the layout and hands its root to bind.
 * bind checks the twelve ids in a fixed order and returns a binding only when all are present,
 * otherwise it throws a NullPointerException naming the first missing id.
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
import com.jalvozo.jalvozo.presentation.settings.SettingsItemView;
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Private, exposed only through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only plain TextView among the fields. The ten rows that follow are typed as
   * SettingsItemView.
   */
  @NonNull
  public final TextView settingsAppVersion;

  @NonNull
  public final SettingsItemView settingsApplyBusiness;

  @NonNull
  public final SettingsItemView settingsCategory;

  @NonNull
  public final SettingsItemView settingsChangePassword;

  @NonNull
  public final SettingsItemView settingsCountry;

  @NonNull
  public final SettingsItemView settingsEditBusiness;

  @NonNull
  public final SettingsItemView settingsExit;

  @NonNull
  public final SettingsItemView settingsHelp;

  @NonNull
  public final SettingsItemView settingsLanguage;

  @NonNull
  public final SettingsItemView settingsUserAgreement;

  @NonNull
  public final SettingsItemView settingsUserManual;

  @NonNull
  public final MainToolbar toolbar;

  /**
   * Private, so every instance comes from bind with all twelve views found and all fields
   * non-null.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView settingsAppVersion, @NonNull SettingsItemView settingsApplyBusiness,
      @NonNull SettingsItemView settingsCategory, @NonNull SettingsItemView settingsChangePassword,
      @NonNull SettingsItemView settingsCountry, @NonNull SettingsItemView settingsEditBusiness,
      @NonNull SettingsItemView settingsExit, @NonNull SettingsItemView settingsHelp,
      @NonNull SettingsItemView settingsLanguage, @NonNull SettingsItemView settingsUserAgreement,
      @NonNull SettingsItemView settingsUserManual, @NonNull MainToolbar toolbar) {
    this.rootView = rootView;
    this.settingsAppVersion = settingsAppVersion;
    this.settingsApplyBusiness = settingsApplyBusiness;
    this.settingsCategory = settingsCategory;
    this.settingsChangePassword = settingsChangePassword;
    this.settingsCountry = settingsCountry;
    this.settingsEditBusiness = settingsEditBusiness;
    this.settingsExit = settingsExit;
    this.settingsHelp = settingsHelp;
    this.settingsLanguage = settingsLanguage;
    this.settingsUserAgreement = settingsUserAgreement;
    this.settingsUserManual = settingsUserManual;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root is returned detached and its layout_ attributes
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root. The parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or this throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labelled block collects the twelve null checks into one throw site after it, with id
    // naming the view that failed.
    missingId: {
      id = R.id.settingsAppVersion;
      TextView settingsAppVersion = rootView.findViewById(id);
      if (settingsAppVersion == null) {
        break missingId;
      }

      id = R.id.settingsApplyBusiness;
      // Assigning to SettingsItemView casts the found view. If a view with this id has another
      // class, a ClassCastException is thrown instead of the null check failing.
      SettingsItemView settingsApplyBusiness = rootView.findViewById(id);
      if (settingsApplyBusiness == null) {
        break missingId;
      }

      id = R.id.settingsCategory;
      SettingsItemView settingsCategory = rootView.findViewById(id);
      if (settingsCategory == null) {
        break missingId;
      }

      id = R.id.settingsChangePassword;
      SettingsItemView settingsChangePassword = rootView.findViewById(id);
      if (settingsChangePassword == null) {
        break missingId;
      }

      id = R.id.settingsCountry;
      SettingsItemView settingsCountry = rootView.findViewById(id);
      if (settingsCountry == null) {
        break missingId;
      }

      id = R.id.settingsEditBusiness;
      SettingsItemView settingsEditBusiness = rootView.findViewById(id);
      if (settingsEditBusiness == null) {
        break missingId;
      }

      id = R.id.settingsExit;
      SettingsItemView settingsExit = rootView.findViewById(id);
      if (settingsExit == null) {
        break missingId;
      }

      id = R.id.settingsHelp;
      SettingsItemView settingsHelp = rootView.findViewById(id);
      if (settingsHelp == null) {
        break missingId;
      }

      id = R.id.settingsLanguage;
      SettingsItemView settingsLanguage = rootView.findViewById(id);
      if (settingsLanguage == null) {
        break missingId;
      }

      id = R.id.settingsUserAgreement;
      SettingsItemView settingsUserAgreement = rootView.findViewById(id);
      if (settingsUserAgreement == null) {
        break missingId;
      }

      id = R.id.settingsUserManual;
      SettingsItemView settingsUserManual = rootView.findViewById(id);
      if (settingsUserManual == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MainToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed. The cast requires the layout root to be a
      // LinearLayout.
      return new ActivitySettingsBinding((LinearLayout) rootView, settingsAppVersion,
          settingsApplyBusiness, settingsCategory, settingsChangePassword, settingsCountry,
          settingsEditBusiness, settingsExit, settingsHelp, settingsLanguage, settingsUserAgreement,
          settingsUserManual, toolbar);
    }
    // The lookups run in declaration order. If settingsHelp and settingsLanguage were both absent,
    // eight lookups succeed, the break comes at settingsHelp, and only ":id/settingsHelp" appears
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
