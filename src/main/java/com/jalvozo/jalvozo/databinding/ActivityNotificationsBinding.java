/*
 * Binds the activity_notifications layout, a CoordinatorLayout root holding a SwipeRefreshLayout,
 * an EmptyView, a RecyclerView and a MainToolbar. The inflate overloads inflate the layout and
 * then delegate to bind. bind resolves each child beneath the root and either returns a binding
 * with all fields set or throws a NullPointerException naming the first missing view. The binding
 * only holds references, and wiring refresh, list content and empty-state display is left to the
 * caller.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.EmptyView;
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar;

public final class ActivityNotificationsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Bound as a plain SwipeRefreshLayout. No refresh listener is set here, so pulling to refresh
   * does nothing until the caller adds one.
   */
  @NonNull
  public final SwipeRefreshLayout notificationLoader;

  /**
   * EmptyView is a project widget. This class neither shows nor hides it, so choosing between it
   * and the list falls to the caller.
   */
  @NonNull
  public final EmptyView notificationsEmpty;

  /**
   * No adapter is assigned here, so the list shows nothing until the caller sets one.
   */
  @NonNull
  public final RecyclerView notificationsRecycler;

  @NonNull
  public final MainToolbar toolbar;

  /**
   * Private, so every instance is built by bind after its null checks.
   */
  private ActivityNotificationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SwipeRefreshLayout notificationLoader, @NonNull EmptyView notificationsEmpty,
      @NonNull RecyclerView notificationsRecycler, @NonNull MainToolbar toolbar) {
    this.rootView = rootView;
    this.notificationLoader = notificationLoader;
    this.notificationsEmpty = notificationsEmpty;
    this.notificationsRecycler = notificationsRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attach, so the root gets no container layout parameters and the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout parameters, and attaching is a separate step so that
    // bind gets the layout root. Passing true for attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null and leave its id for the message. The order is
    // notificationLoader, notificationsEmpty, notificationsRecycler, toolbar.
    missingId: {
      id = R.id.notificationLoader;
      SwipeRefreshLayout notificationLoader = rootView.findViewById(id);
      if (notificationLoader == null) {
        break missingId;
      }

      id = R.id.notificationsEmpty;
      EmptyView notificationsEmpty = rootView.findViewById(id);
      if (notificationsEmpty == null) {
        break missingId;
      }

      id = R.id.notificationsRecycler;
      RecyclerView notificationsRecycler = rootView.findViewById(id);
      if (notificationsRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MainToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to CoordinatorLayout. If the layout uses another root type, a
      // ClassCastException is thrown here after all four lookups pass.
      return new ActivityNotificationsBinding((CoordinatorLayout) rootView, notificationLoader,
          notificationsEmpty, notificationsRecycler, toolbar);
    }
    // Turns the id of the first missing view into its resource name, so the exception message is
    // readable rather than numeric.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
