/*
 * Gives typed access to the fragment_search layout. Its CoordinatorLayout root holds an EditText
 * with buttons and icons, several RecyclerViews, a SwipeRefreshLayout, a CustomViewPager, shimmer
 * placeholders, an EmptyView, a ValueView and an included network-error layout. Both inflate
 * overloads end in bind, which makes twenty-seven findViewById lookups in a fixed order and stops
 * at the first id it cannot find. It hands the included layout's root to ViewNetworkErrorBinding,
 * so that part is reached through a nested binding. The root is kept twice, as the private
 * rootView behind getRoot and as the public searchRoot field.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.CustomViewPager;
import com.jalvozo.jalvozo.presentation.widgets.EmptyView;
import com.jalvozo.jalvozo.presentation.widgets.ValueView;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView categoryEdit;

  @NonNull
  public final ImageView clearIcon;

  /**
   * Typed as ShimmerFrameLayout from the shimmer library, so the view at facebook_shimmer must be
   * that class or a subclass.
   */
  @NonNull
  public final ShimmerFrameLayout facebookShimmer;

  @NonNull
  public final LinearLayout productsShimmer;

  @NonNull
  public final ImageView searchBack;

  @NonNull
  public final TextView searchBusinessAll;

  @NonNull
  public final TextView searchBusinessLabel;

  @NonNull
  public final LinearLayout searchBusinessLayout;

  @NonNull
  public final RecyclerView searchCategories;

  @NonNull
  public final ImageView searchCategoriesBack;

  @NonNull
  public final ConstraintLayout searchCategoriesContainer;

  @NonNull
  public final ConstraintLayout searchCategoriesContainerOld;

  @NonNull
  public final ConstraintLayout searchCon;

  @NonNull
  public final EmptyView searchEmpty;

  @NonNull
  public final ImageView searchFilter;

  @NonNull
  public final Button searchFind;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView searchLabel;

  /**
   * ValueView is a project widget class. bind only requires the view at this id to be an instance
   * of it.
   */
  @NonNull
  public final ValueView searchLocationValue;

  @NonNull
  public final ImageView searchLogo;

  /**
   * Holds a nested binding, not a View. Code reaches the children of the included layout through
   * this object, and its root comes from the searchNetworkError lookup in bind.
   */
  @NonNull
  public final ViewNetworkErrorBinding searchNetworkError;

  @NonNull
  public final RecyclerView searchNewCategories;

  @NonNull
  public final RecyclerView searchNewSubCategories;

  @NonNull
  public final RecyclerView searchRecycler;

  /**
   * The same object as rootView. bind fills it by casting the root, not by looking up an id, so it
   * can never be the reason for a missing-view error.
   */
  @NonNull
  public final CoordinatorLayout searchRoot;

  @NonNull
  public final SwipeRefreshLayout searchSwipeRefresh;

  /**
   * CustomViewPager is a project widget class. A plain ViewPager at this id would fail the cast in
   * bind.
   */
  @NonNull
  public final CustomViewPager searchViewPager;

  @NonNull
  public final LinearLayout shimmerLayout;

  /**
   * Private, so the only way to get an instance is through bind, where every reference has been
   * checked for null.
   */
  private FragmentSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView categoryEdit, @NonNull ImageView clearIcon,
      @NonNull ShimmerFrameLayout facebookShimmer, @NonNull LinearLayout productsShimmer,
      @NonNull ImageView searchBack, @NonNull TextView searchBusinessAll,
      @NonNull TextView searchBusinessLabel, @NonNull LinearLayout searchBusinessLayout,
      @NonNull RecyclerView searchCategories, @NonNull ImageView searchCategoriesBack,
      @NonNull ConstraintLayout searchCategoriesContainer,
      @NonNull ConstraintLayout searchCategoriesContainerOld,
      @NonNull ConstraintLayout searchCon, @NonNull EmptyView searchEmpty,
      @NonNull ImageView searchFilter, @NonNull Button searchFind, @NonNull EditText searchInput,
      @NonNull TextView searchLabel, @NonNull ValueView searchLocationValue,
      @NonNull ImageView searchLogo, @NonNull ViewNetworkErrorBinding searchNetworkError,
      @NonNull RecyclerView searchNewCategories, @NonNull RecyclerView searchNewSubCategories,
      @NonNull RecyclerView searchRecycler, @NonNull CoordinatorLayout searchRoot,
      @NonNull SwipeRefreshLayout searchSwipeRefresh, @NonNull CustomViewPager searchViewPager,
      @NonNull LinearLayout shimmerLayout) {
    this.rootView = rootView;
    this.categoryEdit = categoryEdit;
    this.clearIcon = clearIcon;
    this.facebookShimmer = facebookShimmer;
    this.productsShimmer = productsShimmer;
    this.searchBack = searchBack;
    this.searchBusinessAll = searchBusinessAll;
    this.searchBusinessLabel = searchBusinessLabel;
    this.searchBusinessLayout = searchBusinessLayout;
    this.searchCategories = searchCategories;
    this.searchCategoriesBack = searchCategoriesBack;
    this.searchCategoriesContainer = searchCategoriesContainer;
    this.searchCategoriesContainerOld = searchCategoriesContainerOld;
    this.searchCon = searchCon;
    this.searchEmpty = searchEmpty;
    this.searchFilter = searchFilter;
    this.searchFind = searchFind;
    this.searchInput = searchInput;
    this.searchLabel = searchLabel;
    this.searchLocationValue = searchLocationValue;
    this.searchLogo = searchLogo;
    this.searchNetworkError = searchNetworkError;
    this.searchNewCategories = searchNewCategories;
    this.searchNewSubCategories = searchNewSubCategories;
    this.searchRecycler = searchRecycler;
    this.searchRoot = searchRoot;
    this.searchSwipeRefresh = searchSwipeRefresh;
    this.searchViewPager = searchViewPager;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params. Attaching happens below, so bind always gets the
    // fragment_search root itself.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.categoryEdit;
      // Assigning the result casts it to ImageView. A view with this id of an unrelated type
      // throws ClassCastException, which the missing-view message does not cover.
      ImageView categoryEdit = rootView.findViewById(id);
      if (categoryEdit == null) {
        break missingId;
      }

      // Resource ids here mix snake_case and camelCase, as clear_icon does next to categoryEdit
      // above, while every field is camelCase. Check the spelling of an id in this method, not
      // from the field name.
      id = R.id.clear_icon;
      ImageView clearIcon = rootView.findViewById(id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.facebook_shimmer;
      ShimmerFrameLayout facebookShimmer = rootView.findViewById(id);
      if (facebookShimmer == null) {
        break missingId;
      }

      id = R.id.products_shimmer;
      LinearLayout productsShimmer = rootView.findViewById(id);
      if (productsShimmer == null) {
        break missingId;
      }

      id = R.id.search_back;
      ImageView searchBack = rootView.findViewById(id);
      if (searchBack == null) {
        break missingId;
      }

      id = R.id.searchBusinessAll;
      TextView searchBusinessAll = rootView.findViewById(id);
      if (searchBusinessAll == null) {
        break missingId;
      }

      id = R.id.searchBusinessLabel;
      TextView searchBusinessLabel = rootView.findViewById(id);
      if (searchBusinessLabel == null) {
        break missingId;
      }

      id = R.id.searchBusinessLayout;
      LinearLayout searchBusinessLayout = rootView.findViewById(id);
      if (searchBusinessLayout == null) {
        break missingId;
      }

      id = R.id.searchCategories;
      RecyclerView searchCategories = rootView.findViewById(id);
      if (searchCategories == null) {
        break missingId;
      }

      id = R.id.searchCategoriesBack;
      ImageView searchCategoriesBack = rootView.findViewById(id);
      if (searchCategoriesBack == null) {
        break missingId;
      }

      id = R.id.searchCategoriesContainer;
      ConstraintLayout searchCategoriesContainer = rootView.findViewById(id);
      if (searchCategoriesContainer == null) {
        break missingId;
      }

      id = R.id.searchCategoriesContainerOld;
      ConstraintLayout searchCategoriesContainerOld = rootView.findViewById(id);
      if (searchCategoriesContainerOld == null) {
        break missingId;
      }

      id = R.id.searchCon;
      ConstraintLayout searchCon = rootView.findViewById(id);
      if (searchCon == null) {
        break missingId;
      }

      id = R.id.searchEmpty;
      EmptyView searchEmpty = rootView.findViewById(id);
      if (searchEmpty == null) {
        break missingId;
      }

      id = R.id.searchFilter;
      ImageView searchFilter = rootView.findViewById(id);
      if (searchFilter == null) {
        break missingId;
      }

      // search_find is another snake_case id behind a camelCase field, so renaming it in the
      // layout means changing this line.
      id = R.id.search_find;
      Button searchFind = rootView.findViewById(id);
      if (searchFind == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchLabel;
      TextView searchLabel = rootView.findViewById(id);
      if (searchLabel == null) {
        break missingId;
      }

      id = R.id.searchLocationValue;
      ValueView searchLocationValue = rootView.findViewById(id);
      if (searchLocationValue == null) {
        break missingId;
      }

      id = R.id.searchLogo;
      ImageView searchLogo = rootView.findViewById(id);
      if (searchLogo == null) {
        break missingId;
      }

      // searchNetworkError is an included layout. Its root is found as a plain View and then
      // bound by ViewNetworkErrorBinding.
      id = R.id.searchNetworkError;
      View searchNetworkError = rootView.findViewById(id);
      if (searchNetworkError == null) {
        break missingId;
      }
      // The nested bind runs at once, before the later lookups. Anything it raises comes up before
      // searchNewCategories is checked.
      ViewNetworkErrorBinding binding_searchNetworkError = ViewNetworkErrorBinding.bind(searchNetworkError);

      id = R.id.searchNewCategories;
      RecyclerView searchNewCategories = rootView.findViewById(id);
      if (searchNewCategories == null) {
        break missingId;
      }

      id = R.id.searchNewSubCategories;
      RecyclerView searchNewSubCategories = rootView.findViewById(id);
      if (searchNewSubCategories == null) {
        break missingId;
      }

      id = R.id.searchRecycler;
      RecyclerView searchRecycler = rootView.findViewById(id);
      if (searchRecycler == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot break out. The cast does run now, so a root
      // that is not a CoordinatorLayout throws ClassCastException before the last three views are
      // checked.
      CoordinatorLayout searchRoot = (CoordinatorLayout) rootView;

      // findViewById searches the whole subtree of the root, so each view is found at whatever
      // depth it sits in the layout.
      id = R.id.searchSwipeRefresh;
      SwipeRefreshLayout searchSwipeRefresh = rootView.findViewById(id);
      if (searchSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.searchViewPager;
      CustomViewPager searchViewPager = rootView.findViewById(id);
      if (searchViewPager == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      LinearLayout shimmerLayout = rootView.findViewById(id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // binding_searchNetworkError, not the raw View, fills the searchNetworkError parameter. The
      // CoordinatorLayout cast of the root already succeeded at searchRoot, so it cannot fail
      // here.
      return new FragmentSearchBinding((CoordinatorLayout) rootView, categoryEdit, clearIcon,
          facebookShimmer, productsShimmer, searchBack, searchBusinessAll, searchBusinessLabel,
          searchBusinessLayout, searchCategories, searchCategoriesBack, searchCategoriesContainer,
          searchCategoriesContainerOld, searchCon, searchEmpty, searchFilter, searchFind,
          searchInput, searchLabel, searchLocationValue, searchLogo, binding_searchNetworkError,
          searchNewCategories, searchNewSubCategories, searchRecycler, searchRoot,
          searchSwipeRefresh, searchViewPager, shimmerLayout);
    }
    // id still holds the value from the last assignment before the break. If searchViewPager were
    // missing, for example, the message ends in id/searchViewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
