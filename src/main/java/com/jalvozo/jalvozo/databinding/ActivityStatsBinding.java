/*
 * Collects typed, non-null handles to the statistics screen's views so callers can set their
 * contents without repeated lookups. Both inflate overloads funnel into bind, which is also the
 * entry point for a tree inflated elsewhere. bind walks the eleven required ids in a fixed order,
 * stops at the first one that findViewById cannot resolve, and reports it by resource name in a
 * NullPointerException. Only when every lookup succeeds does it call the private constructor, so
 * an instance never holds a null view.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar;

public final class ActivityStatsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView statsCall;

  @NonNull
  public final TextView statsCoverage;

  @NonNull
  public final TextView statsFavorite;

  @NonNull
  public final TextView statsLike;

  @NonNull
  public final TextView statsMessage;

  /**
   * This field is a RatingBar, unlike its TextView siblings; statsRatingValue is a separate view,
   * and nothing here keeps the two in step.
   */
  @NonNull
  public final RatingBar statsRating;

  @NonNull
  public final TextView statsRatingValue;

  @NonNull
  public final TextView statsReview;

  @NonNull
  public final TextView statsShow;

  @NonNull
  public final TextView statsView;

  @NonNull
  public final MainToolbar toolbar;

  /**
   * Parameter order must match the argument order in bind, since many neighbours share the
   * TextView type and a swap would still compile.
   */
  private ActivityStatsBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView statsCall,
      @NonNull TextView statsCoverage, @NonNull TextView statsFavorite, @NonNull TextView statsLike,
      @NonNull TextView statsMessage, @NonNull RatingBar statsRating,
      @NonNull TextView statsRatingValue, @NonNull TextView statsReview,
      @NonNull TextView statsShow, @NonNull TextView statsView, @NonNull MainToolbar toolbar) {
    this.rootView = rootView;
    this.statsCall = statsCall;
    this.statsCoverage = statsCoverage;
    this.statsFavorite = statsFavorite;
    this.statsLike = statsLike;
    this.statsMessage = statsMessage;
    this.statsRating = statsRating;
    this.statsRatingValue = statsRatingValue;
    this.statsReview = statsReview;
    this.statsShow = statsShow;
    this.statsView = statsView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout parameters from a parent and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off and attaches afterwards, so the root handed to bind is always
    // the layout's own top view rather than the parent.
    View root = inflater.inflate(R.layout.activity_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // findViewById searches the whole subtree, so a required view may sit at any depth; if several
    // are absent, only the first in this order is reported.
    missingId: {
      id = R.id.statsCall;
      TextView statsCall = rootView.findViewById(id);
      if (statsCall == null) {
        break missingId;
      }

      id = R.id.statsCoverage;
      TextView statsCoverage = rootView.findViewById(id);
      if (statsCoverage == null) {
        break missingId;
      }

      id = R.id.statsFavorite;
      TextView statsFavorite = rootView.findViewById(id);
      if (statsFavorite == null) {
        break missingId;
      }

      id = R.id.statsLike;
      TextView statsLike = rootView.findViewById(id);
      if (statsLike == null) {
        break missingId;
      }

      id = R.id.statsMessage;
      TextView statsMessage = rootView.findViewById(id);
      if (statsMessage == null) {
        break missingId;
      }

      id = R.id.statsRating;
      RatingBar statsRating = rootView.findViewById(id);
      if (statsRating == null) {
        break missingId;
      }

      id = R.id.statsRatingValue;
      TextView statsRatingValue = rootView.findViewById(id);
      if (statsRatingValue == null) {
        break missingId;
      }

      id = R.id.statsReview;
      TextView statsReview = rootView.findViewById(id);
      if (statsReview == null) {
        break missingId;
      }

      id = R.id.statsShow;
      TextView statsShow = rootView.findViewById(id);
      if (statsShow == null) {
        break missingId;
      }

      id = R.id.statsView;
      TextView statsView = rootView.findViewById(id);
      if (statsView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MainToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a CoordinatorLayout, which happens if bind
      // is handed the wrong tree.
      return new ActivityStatsBinding((CoordinatorLayout) rootView, statsCall, statsCoverage,
          statsFavorite, statsLike, statsMessage, statsRating, statsRatingValue, statsReview,
          statsShow, statsView, toolbar);
    }
    // getResourceName gives the id's full package:type/entry name, which makes the crash message
    // clearer than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
