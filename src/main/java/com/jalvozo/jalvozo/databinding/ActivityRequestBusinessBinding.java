/*
 * Binds the fifteen required views of the business request screen, among them a send button, a
 * text input, several labelled row layouts, images and toolbar parts, to public non-null fields.
 * inflate creates the layout and passes its root to bind. bind checks the views one by one in a
 * fixed order and either builds the binding or throws a NullPointerException naming the first id
 * it did not find. Each field name is the camel-case form of its underscore resource id.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;

public final class ActivityRequestBusinessBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot with its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once in the constructor, so a binding always refers to the
   * same view objects.
   */
  @NonNull
  public final ConstraintLayout appBarLayout;

  @NonNull
  public final Button btnSent;

  @NonNull
  public final TextView businessProfilesText;

  @NonNull
  public final ImageView businessTitle;

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final TextView categoryTv;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final EditText filtersSearchInput;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final ImageView toolbarRightAction;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityRequestBusinessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appBarLayout, @NonNull Button btnSent,
      @NonNull TextView businessProfilesText, @NonNull ImageView businessTitle,
      @NonNull LinearLayout categoryLayout, @NonNull TextView categoryTv,
      @NonNull LinearLayout descriptionLayout, @NonNull EditText filtersSearchInput,
      @NonNull TextView instruction, @NonNull LinearLayout llActionBar, @NonNull ImageView logo,
      @NonNull LinearLayout nameLayout, @NonNull LinearLayout phoneLayout,
      @NonNull ImageView toolbarRightAction, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnSent = btnSent;
    this.businessProfilesText = businessProfilesText;
    this.businessTitle = businessTitle;
    this.categoryLayout = categoryLayout;
    this.categoryTv = categoryTv;
    this.descriptionLayout = descriptionLayout;
    this.filtersSearchInput = filtersSearchInput;
    this.instruction = instruction;
    this.llActionBar = llActionBar;
    this.logo = logo;
    this.nameLayout = nameLayout;
    this.phoneLayout = phoneLayout;
    this.toolbarRightAction = toolbarRightAction;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a screen that sets the returned root as its content: no parent is given
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the method can return the root and not the parent.
    // Passing the parent still lets the root's layout_ attributes turn into layout params.
    View root = inflater.inflate(R.layout.activity_request_business, parent, false);
    if (attachToParent) {
      // addView runs only when asked and needs a non-null parent. The binding is created after
      // attaching, from the same root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestBusinessBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The id variable is declared outside the block so that the code after it can still read the
    // id that failed.
    missingId: {
      id = R.id.app_bar_layout;
      // findViewById searches the root and all its descendants. The result is cast to the declared
      // type, so a view with this id but a different class throws ClassCastException instead of
      // failing the null check.
      ConstraintLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The checks run in declaration order and stop at the first null. If only phone_layout were
      // absent, twelve lookups would succeed, the thirteenth would break out, and the two toolbar
      // lookups would never run.
      id = R.id.btn_sent;
      Button btnSent = rootView.findViewById(id);
      if (btnSent == null) {
        break missingId;
      }

      id = R.id.business_profiles_text;
      TextView businessProfilesText = rootView.findViewById(id);
      if (businessProfilesText == null) {
        break missingId;
      }

      id = R.id.business_title;
      ImageView businessTitle = rootView.findViewById(id);
      if (businessTitle == null) {
        break missingId;
      }

      id = R.id.category_layout;
      LinearLayout categoryLayout = rootView.findViewById(id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.category_tv;
      TextView categoryTv = rootView.findViewById(id);
      if (categoryTv == null) {
        break missingId;
      }

      id = R.id.description_layout;
      LinearLayout descriptionLayout = rootView.findViewById(id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.filters_search_input;
      EditText filtersSearchInput = rootView.findViewById(id);
      if (filtersSearchInput == null) {
        break missingId;
      }

      id = R.id.instruction;
      TextView instruction = rootView.findViewById(id);
      if (instruction == null) {
        break missingId;
      }

      id = R.id.llActionBar;
      LinearLayout llActionBar = rootView.findViewById(id);
      if (llActionBar == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name_layout;
      LinearLayout nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      LinearLayout phoneLayout = rootView.findViewById(id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_right_action;
      ImageView toolbarRightAction = rootView.findViewById(id);
      if (toolbarRightAction == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, matching the type getRoot returns.
      return new ActivityRequestBusinessBinding((ConstraintLayout) rootView, appBarLayout, btnSent,
          businessProfilesText, businessTitle, categoryLayout, categoryTv, descriptionLayout,
          filtersSearchInput, instruction, llActionBar, logo, nameLayout, phoneLayout,
          toolbarRightAction, toolbarTitle);
    }
    // Turns the numeric id into a readable resource name for the exception message, for example
    // one ending in ":id/phone_layout" in the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
