/*
 * Binds the activity_business_request_info layout: a CoordinatorLayout root with a Button, a
 * toolbar and a WebView. A view tree from either inflate overload goes to bind. bind resolves the
 * three children in order and builds the holder only if all of them exist. Otherwise it reports
 * the first missing ID through a NullPointerException.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar;

public final class ActivityBusinessRequestInfoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button requestBusiness;

  @NonNull
  public final MainToolbar toolbar;

  @NonNull
  public final WebView webView;

  private ActivityBusinessRequestInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button requestBusiness, @NonNull MainToolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.requestBusiness = requestBusiness;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusinessRequestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusinessRequestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping the attach flag off gives the root the parent's layout params
    // but returns the root itself. The later addView is skipped when attachToParent is false, and
    // it needs a non-null parent when true.
    View root = inflater.inflate(R.layout.activity_business_request_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusinessRequestInfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in the order requestBusiness, toolbar, webView. That order decides which ID is
      // reported when more than one is absent.
      id = R.id.requestBusiness;
      Button requestBusiness = rootView.findViewById(id);
      if (requestBusiness == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MainToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityBusinessRequestInfoBinding((CoordinatorLayout) rootView, requestBusiness,
          toolbar, webView);
    }
    // If, for example, only webView is missing, id was last set to R.id.webView, and that resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
