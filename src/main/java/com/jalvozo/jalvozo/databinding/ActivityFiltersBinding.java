/*
 * Binds the views of the activity_filters layout, whose root is a CoordinatorLayout, into one
 * object of public final fields. Construction always goes through bind, which each inflate
 * overload calls after inflating the layout. bind looks up sixteen views under the root in a fixed
 * order and throws NullPointerException naming the first one it cannot find. The fields cover a
 * search input, two price range inputs, two currency buttons, category, location and order value
 * views, a parameters list, apply and clear buttons, and the separate toolbar pieces. All of them
 * are non-null once bind returns.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.ValueView;

public final class ActivityFiltersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found through the app_bar_layout id. Ids written with underscores in the layout appear here as
   * camel-case field names.
   */
  @NonNull
  public final ConstraintLayout appBarLayout;

  /**
   * filterCurrencyKgs and filterCurrencyUsd are independent Button fields. Nothing in this class
   * links them, so any switching between the two is left to the caller.
   */
  @NonNull
  public final Button filterCurrencyKgs;

  @NonNull
  public final Button filterCurrencyUsd;

  @NonNull
  public final Button filtersApply;

  @NonNull
  public final ValueView filtersCategory;

  @NonNull
  public final Button filtersClear;

  @NonNull
  public final ValueView filtersLocation;

  @NonNull
  public final ValueView filtersOrder;

  /**
   * Only the RecyclerView itself is bound. This class sets no adapter on it, so it shows no items
   * until the caller supplies one.
   */
  @NonNull
  public final RecyclerView filtersParameters;

  /**
   * The left and right price inputs are plain EditText fields. This class neither reads nor checks
   * their text, so keeping the two bounds in order is up to the caller.
   */
  @NonNull
  public final EditText filtersPriceRangeLeft;

  @NonNull
  public final EditText filtersPriceRangeRight;

  @NonNull
  public final EditText filtersSearchInput;

  @NonNull
  public final LinearLayout llActionBar;

  /**
   * The toolbar's left action, right action and title are bound as individual views, along with
   * llActionBar, so callers set the icons and the title text on them directly.
   */
  @NonNull
  public final ImageView toolbarLeftAction;

  @NonNull
  public final ImageView toolbarRightAction;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityFiltersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout appBarLayout, @NonNull Button filterCurrencyKgs,
      @NonNull Button filterCurrencyUsd, @NonNull Button filtersApply,
      @NonNull ValueView filtersCategory, @NonNull Button filtersClear,
      @NonNull ValueView filtersLocation, @NonNull ValueView filtersOrder,
      @NonNull RecyclerView filtersParameters, @NonNull EditText filtersPriceRangeLeft,
      @NonNull EditText filtersPriceRangeRight, @NonNull EditText filtersSearchInput,
      @NonNull LinearLayout llActionBar, @NonNull ImageView toolbarLeftAction,
      @NonNull ImageView toolbarRightAction, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.filterCurrencyKgs = filterCurrencyKgs;
    this.filterCurrencyUsd = filterCurrencyUsd;
    this.filtersApply = filtersApply;
    this.filtersCategory = filtersCategory;
    this.filtersClear = filtersClear;
    this.filtersLocation = filtersLocation;
    this.filtersOrder = filtersOrder;
    this.filtersParameters = filtersParameters;
    this.filtersPriceRangeLeft = filtersPriceRangeLeft;
    this.filtersPriceRangeRight = filtersPriceRangeRight;
    this.filtersSearchInput = filtersSearchInput;
    this.llActionBar = llActionBar;
    this.toolbarLeftAction = toolbarLeftAction;
    this.toolbarRightAction = toolbarRightAction;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach. The caller must place getRoot() into the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is a separate step so that bind
    // receives the inflated root. Passing true for attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups follow the field order. For example, a layout missing both app_bar_layout and
      // filtersApply reports app_bar_layout, because the search stops at the first null.
      id = R.id.app_bar_layout;
      ConstraintLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.filterCurrencyKgs;
      Button filterCurrencyKgs = rootView.findViewById(id);
      if (filterCurrencyKgs == null) {
        break missingId;
      }

      id = R.id.filterCurrencyUsd;
      Button filterCurrencyUsd = rootView.findViewById(id);
      if (filterCurrencyUsd == null) {
        break missingId;
      }

      id = R.id.filtersApply;
      Button filtersApply = rootView.findViewById(id);
      if (filtersApply == null) {
        break missingId;
      }

      id = R.id.filtersCategory;
      ValueView filtersCategory = rootView.findViewById(id);
      if (filtersCategory == null) {
        break missingId;
      }

      id = R.id.filtersClear;
      Button filtersClear = rootView.findViewById(id);
      if (filtersClear == null) {
        break missingId;
      }

      id = R.id.filtersLocation;
      ValueView filtersLocation = rootView.findViewById(id);
      if (filtersLocation == null) {
        break missingId;
      }

      id = R.id.filtersOrder;
      ValueView filtersOrder = rootView.findViewById(id);
      if (filtersOrder == null) {
        break missingId;
      }

      id = R.id.filtersParameters;
      RecyclerView filtersParameters = rootView.findViewById(id);
      if (filtersParameters == null) {
        break missingId;
      }

      id = R.id.filtersPriceRangeLeft;
      EditText filtersPriceRangeLeft = rootView.findViewById(id);
      if (filtersPriceRangeLeft == null) {
        break missingId;
      }

      id = R.id.filtersPriceRangeRight;
      EditText filtersPriceRangeRight = rootView.findViewById(id);
      if (filtersPriceRangeRight == null) {
        break missingId;
      }

      id = R.id.filtersSearchInput;
      EditText filtersSearchInput = rootView.findViewById(id);
      if (filtersSearchInput == null) {
        break missingId;
      }

      id = R.id.llActionBar;
      LinearLayout llActionBar = rootView.findViewById(id);
      if (llActionBar == null) {
        break missingId;
      }

      id = R.id.toolbar_left_action;
      ImageView toolbarLeftAction = rootView.findViewById(id);
      if (toolbarLeftAction == null) {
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

      // The root is cast to CoordinatorLayout only after all sixteen lookups pass. A layout with
      // any other root type throws ClassCastException here instead of the missing-view exception.
      return new ActivityFiltersBinding((CoordinatorLayout) rootView, appBarLayout, filterCurrencyKgs,
          filterCurrencyUsd, filtersApply, filtersCategory, filtersClear, filtersLocation,
          filtersOrder, filtersParameters, filtersPriceRangeLeft, filtersPriceRangeRight,
          filtersSearchInput, llActionBar, toolbarLeftAction, toolbarRightAction, toolbarTitle);
    }
    // Converts the last assigned id into a resource name, so the error names the missing view
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
