/*
 * Binds the user agreement screen's layout to typed fields holding its web view and toolbar. The
 * inflate overloads create the tree and pass it to bind. bind looks up both children by id, the
 * web view first, and builds the holder only if both exist; otherwise it throws a
 * NullPointerException naming the absent id.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar;

public final class ActivityUserAgreementBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final WebView agreementWebView;

  @NonNull
  public final MainToolbar toolbar;

  private ActivityUserAgreementBinding(@NonNull CoordinatorLayout rootView,
      @NonNull WebView agreementWebView, @NonNull MainToolbar toolbar) {
    this.rootView = rootView;
    this.agreementWebView = agreementWebView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView so that inflate returns the layout's own root, which bind
    // then casts. With attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.activity_user_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAgreementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.agreementWebView;
      WebView agreementWebView = rootView.findViewById(id);
      if (agreementWebView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MainToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or the cast throws ClassCastException.
      return new ActivityUserAgreementBinding((CoordinatorLayout) rootView, agreementWebView,
          toolbar);
    }
    // Resolves the int id to its resource name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
