/*
 * Inflates or adopts the product screen layout and exposes 50 of its views, plus the
 * CoordinatorLayout root, as final typed fields. These include a Google Mobile Ads AdView, a
 * SliderView, two RecyclerViews and a FragmentContainerView. inflate builds
 * R.layout.activity_product and passes its root to bind. bind resolves each id in a fixed order
 * and stops at the first absent one with a NullPointerException carrying the id's resource name.
 * Only when all 50 are present does it call the private constructor, so no field is ever null and
 * none changes after construction.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.smarteist.autoimageslider.SliderView;
import com.jalvozo.jalvozo.R;

/**
 * The type Activity product binding.
 */
public final class ActivityProductBinding implements ViewBinding {
    /**
     * bind gets this root by casting, so the layout must keep a CoordinatorLayout at its top.
     * Otherwise binding fails with ClassCastException, and only after every child lookup has
     * already passed.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * The Ad view.
     */
    @NonNull
    public final AdView adView;

    /**
     * The App bar layout.
     */
    @NonNull
    public final ConstraintLayout appBarLayout;

    /**
     * The Close.
     */
    @NonNull
    public final ImageView close;

    /**
     * The Product action container.
     */
    @NonNull
    public final ConstraintLayout productActionContainer;

    /**
     * The Product actions.
     */
    @NonNull
    public final ImageView productActions;

    /**
     * The Product actions container.
     */
    @NonNull
    public final ConstraintLayout productActionsContainer;

    /**
     * The Product activate.
     */
    @NonNull
    public final Button productActivate;

    /**
     * The Product add info.
     */
    @NonNull
    public final LinearLayout productAddInfo;

    /**
     * The Product add to favorite.
     */
    @NonNull
    public final ImageView productAddToFavorite;

    /**
     * The Product ask divider.
     */
    @NonNull
    public final View productAskDivider;

    /**
     * The Product ask is actual.
     */
    @NonNull
    public final TextView productAskIsActual;

    /**
     * The Product ask layout.
     */
    @NonNull
    public final ConstraintLayout productAskLayout;

    /**
     * The Product ask price.
     */
    @NonNull
    public final TextView productAskPrice;

    /**
     * The Product ask title.
     */
    @NonNull
    public final TextView productAskTitle;

    /**
     * The Product call.
     */
    @NonNull
    public final Button productCall;

    /**
     * The Product create date.
     */
    @NonNull
    public final TextView productCreateDate;

    /**
     * The Product delete.
     */
    @NonNull
    public final Button productDelete;

    /**
     * The Product description.
     */
    @NonNull
    public final TextView productDescription;

    /**
     * The Product favorites.
     */
    @NonNull
    public final TextView productFavorites;

    /**
     * The Product image empty.
     */
    @NonNull
    public final ImageView productImageEmpty;

    /**
     * The Product image slider.
     */
    @NonNull
    public final SliderView productImageSlider;

    /**
     * The Product like.
     */
    @NonNull
    public final TextView productLike;

    /**
     * The Product like action.
     */
    @NonNull
    public final ImageView productLikeAction;

    /**
     * The Product location.
     */
    @NonNull
    public final TextView productLocation;

    /**
     * The Product location map.
     */
    @NonNull
    public final FragmentContainerView productLocationMap;

    /**
     * The Product message.
     */
    @NonNull
    public final Button productMessage;

    /**
     * The Product message call.
     */
    @NonNull
    public final ImageView productMessageCall;

    /**
     * The Product message input.
     */
    @NonNull
    public final EditText productMessageInput;

    /**
     * The Product message send.
     */
    @NonNull
    public final ImageView productMessageSend;

    /**
     * The Product nested scroll view.
     */
    @NonNull
    public final NestedScrollView productNestedScrollView;

    /**
     * The Product parameters.
     */
    @NonNull
    public final RecyclerView productParameters;

    /**
     * The Product parameters icon.
     */
    @NonNull
    public final ImageView productParametersIcon;

    /**
     * The Product parameters layout.
     */
    @NonNull
    public final LinearLayout productParametersLayout;

    /**
     * The Product parameters parent.
     */
    @NonNull
    public final RelativeLayout productParametersParent;

    /**
     * The Product price.
     */
    @NonNull
    public final TextView productPrice;

    /**
     * The Product send message container.
     */
    @NonNull
    public final ConstraintLayout productSendMessageContainer;

    /**
     * The Product share.
     */
    @NonNull
    public final ImageView productShare;

    /**
     * The Product share button.
     */
    @NonNull
    public final RelativeLayout productShareButton;

    /**
     * The Product share text view.
     */
    @NonNull
    public final TextView productShareTextView;

    /**
     * The Product shown.
     */
    @NonNull
    public final TextView productShown;

    /**
     * The Product similar recycler.
     */
    @NonNull
    public final RecyclerView productSimilarRecycler;

    /**
     * The Product similar title.
     */
    @NonNull
    public final TextView productSimilarTitle;

    /**
     * The Product state.
     */
    @NonNull
    public final Button productState;

    /**
     * The Product stats.
     */
    @NonNull
    public final ImageView productStats;

    /**
     * The Product up confirm.
     */
    @NonNull
    public final Button productUpConfirm;

    /**
     * The Product up date.
     */
    @NonNull
    public final TextView productUpDate;

    /**
     * The Product user layout.
     */
    @NonNull
    public final RelativeLayout productUserLayout;

    /**
     * The Product views.
     */
    @NonNull
    public final TextView productViews;

    /**
     * The Toolbar title.
     */
    @NonNull
    public final TextView toolbarTitle;

    /**
     * The View.
     */
    @NonNull
    public final View view;

    /**
     * Private, so the only way in is bind. Of its 51 positional parameters many share a type such
     * as TextView or ImageView, so two swapped arguments in the call from bind still compile but
     * store the wrong views; productLike and productLocation, for example, are both TextView.
     */
    private ActivityProductBinding(@NonNull CoordinatorLayout rootView, @NonNull AdView adView,
            @NonNull ConstraintLayout appBarLayout, @NonNull ImageView close,
            @NonNull ConstraintLayout productActionContainer, @NonNull ImageView productActions,
            @NonNull ConstraintLayout productActionsContainer, @NonNull Button productActivate,
            @NonNull LinearLayout productAddInfo, @NonNull ImageView productAddToFavorite,
            @NonNull View productAskDivider, @NonNull TextView productAskIsActual,
            @NonNull ConstraintLayout productAskLayout, @NonNull TextView productAskPrice,
            @NonNull TextView productAskTitle, @NonNull Button productCall, @NonNull TextView productCreateDate,
            @NonNull Button productDelete, @NonNull TextView productDescription, @NonNull TextView productFavorites,
            @NonNull ImageView productImageEmpty, @NonNull SliderView productImageSlider, @NonNull TextView productLike,
            @NonNull ImageView productLikeAction, @NonNull TextView productLocation,
            @NonNull FragmentContainerView productLocationMap, @NonNull Button productMessage,
            @NonNull ImageView productMessageCall, @NonNull EditText productMessageInput,
            @NonNull ImageView productMessageSend, @NonNull NestedScrollView productNestedScrollView,
            @NonNull RecyclerView productParameters, @NonNull ImageView productParametersIcon,
            @NonNull LinearLayout productParametersLayout, @NonNull RelativeLayout productParametersParent,
            @NonNull TextView productPrice, @NonNull ConstraintLayout productSendMessageContainer,
            @NonNull ImageView productShare, @NonNull RelativeLayout productShareButton,
            @NonNull TextView productShareTextView, @NonNull TextView productShown,
            @NonNull RecyclerView productSimilarRecycler, @NonNull TextView productSimilarTitle,
            @NonNull Button productState, @NonNull ImageView productStats, @NonNull Button productUpConfirm,
            @NonNull TextView productUpDate, @NonNull RelativeLayout productUserLayout,
            @NonNull TextView productViews, @NonNull TextView toolbarTitle, @NonNull View view) {
        // These assignments only keep references; no listener, text or visibility is touched, so
        // every view keeps the state the layout gave it until the caller changes it.
        this.rootView = rootView;
        this.adView = adView;
        this.appBarLayout = appBarLayout;
        this.close = close;
        this.productActionContainer = productActionContainer;
        this.productActions = productActions;
        this.productActionsContainer = productActionsContainer;
        this.productActivate = productActivate;
        this.productAddInfo = productAddInfo;
        this.productAddToFavorite = productAddToFavorite;
        this.productAskDivider = productAskDivider;
        this.productAskIsActual = productAskIsActual;
        this.productAskLayout = productAskLayout;
        this.productAskPrice = productAskPrice;
        this.productAskTitle = productAskTitle;
        this.productCall = productCall;
        this.productCreateDate = productCreateDate;
        this.productDelete = productDelete;
        this.productDescription = productDescription;
        this.productFavorites = productFavorites;
        this.productImageEmpty = productImageEmpty;
        // The slider is stored as found, with no adapter set here; configuring it is left to the
        // caller.
        this.productImageSlider = productImageSlider;
        this.productLike = productLike;
        this.productLikeAction = productLikeAction;
        this.productLocation = productLocation;
        this.productLocationMap = productLocationMap;
        this.productMessage = productMessage;
        this.productMessageCall = productMessageCall;
        this.productMessageInput = productMessageInput;
        this.productMessageSend = productMessageSend;
        this.productNestedScrollView = productNestedScrollView;
        // Neither this RecyclerView nor productSimilarRecycler gets a layout manager or adapter in
        // this constructor.
        this.productParameters = productParameters;
        this.productParametersIcon = productParametersIcon;
        this.productParametersLayout = productParametersLayout;
        this.productParametersParent = productParametersParent;
        this.productPrice = productPrice;
        this.productSendMessageContainer = productSendMessageContainer;
        this.productShare = productShare;
        this.productShareButton = productShareButton;
        this.productShareTextView = productShareTextView;
        this.productShown = productShown;
        this.productSimilarRecycler = productSimilarRecycler;
        this.productSimilarTitle = productSimilarTitle;
        this.productState = productState;
        this.productStats = productStats;
        this.productUpConfirm = productUpConfirm;
        this.productUpDate = productUpDate;
        this.productUserLayout = productUserLayout;
        this.productViews = productViews;
        this.toolbarTitle = toolbarTitle;
        // Holds whatever widget carries R.id.view, typed only as View.
        this.view = view;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the same instance on every call, the one bind received, so adding it to a window
        // or parent shows the whole bound tree.
        return rootView;
    }

    /**
     * Inflate activity product binding.
     *
     * @param inflater the inflater
     * @return the activity product binding
     */
    @NonNull
    public static ActivityProductBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and attachToParent false, so the returned root is detached and has no
        // parent-derived layout params, e.g. for setContentView(binding.getRoot()).
        return inflate(inflater, null, false);
    }

    /**
     * Inflate activity product binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attach to parent
     * @return the activity product binding
     */
    @NonNull
    public static ActivityProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here. When a parent is given it only supplies layout params
        // for the root, and attaching is done by the explicit addView below; bind then runs on the
        // same root either way.
        View root = inflater.inflate(R.layout.activity_product, parent, false);
        // attachToParent true with a null parent ends in NullPointerException from addView, so a
        // parent is required whenever attaching.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind activity product binding.
     *
     * @param rootView the root view
     * @return the activity product binding
     */
    @NonNull
    public static ActivityProductBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. It is written before each findViewById, so a
        // break leaves it on the failing id for the message after the block.
        int id;
        // This labeled block works as a forward jump: any missing view breaks to the code after
        // it, while the full success path returns from inside, so the throw is reached only on
        // failure.
        missingId: {
            // Only the first absent id is reported; if adView and close were both missing, the
            // exception would name adView alone.
            id = R.id.adView;
            // findViewById searches rootView and its descendants and returns the first match. The
            // assignment casts that match to AdView, so a different widget carrying this id throws
            // ClassCastException instead of taking the missing-id path.
            AdView adView = rootView.findViewById(id);
            if (adView == null) {
                break missingId;
            }

            // The id resource is app_bar_layout while the field is appBarLayout, and the same
            // split holds for toolbar_title and toolbarTitle further down, so search the layout by
            // the snake-case name.
            id = R.id.app_bar_layout;
            ConstraintLayout appBarLayout = rootView.findViewById(id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            // productActionContainer and productActionsContainer differ by one letter and are both
            // ConstraintLayout, so a mix-up between them compiles; keep each id paired with its
            // own local.
            id = R.id.productActionContainer;
            ConstraintLayout productActionContainer = rootView.findViewById(id);
            if (productActionContainer == null) {
                break missingId;
            }

            id = R.id.productActions;
            ImageView productActions = rootView.findViewById(id);
            if (productActions == null) {
                break missingId;
            }

            id = R.id.productActionsContainer;
            ConstraintLayout productActionsContainer = rootView.findViewById(id);
            if (productActionsContainer == null) {
                break missingId;
            }

            // Every step follows the same pattern: set id, look up, break on null. A view added to
            // the layout needs a step here, a constructor parameter, a field and an argument in
            // the final call, all in matching order.
            id = R.id.productActivate;
            Button productActivate = rootView.findViewById(id);
            if (productActivate == null) {
                break missingId;
            }

            id = R.id.productAddInfo;
            LinearLayout productAddInfo = rootView.findViewById(id);
            if (productAddInfo == null) {
                break missingId;
            }

            id = R.id.productAddToFavorite;
            ImageView productAddToFavorite = rootView.findViewById(id);
            if (productAddToFavorite == null) {
                break missingId;
            }

            // Typed as plain View, so any widget with this id satisfies the lookup and only its
            // absence fails it.
            id = R.id.productAskDivider;
            View productAskDivider = rootView.findViewById(id);
            if (productAskDivider == null) {
                break missingId;
            }

            id = R.id.productAskIsActual;
            TextView productAskIsActual = rootView.findViewById(id);
            if (productAskIsActual == null) {
                break missingId;
            }

            id = R.id.productAskLayout;
            ConstraintLayout productAskLayout = rootView.findViewById(id);
            if (productAskLayout == null) {
                break missingId;
            }

            id = R.id.productAskPrice;
            TextView productAskPrice = rootView.findViewById(id);
            if (productAskPrice == null) {
                break missingId;
            }

            id = R.id.productAskTitle;
            TextView productAskTitle = rootView.findViewById(id);
            if (productAskTitle == null) {
                break missingId;
            }

            id = R.id.productCall;
            Button productCall = rootView.findViewById(id);
            if (productCall == null) {
                break missingId;
            }

            id = R.id.productCreateDate;
            TextView productCreateDate = rootView.findViewById(id);
            if (productCreateDate == null) {
                break missingId;
            }

            id = R.id.productDelete;
            Button productDelete = rootView.findViewById(id);
            if (productDelete == null) {
                break missingId;
            }

            id = R.id.productDescription;
            TextView productDescription = rootView.findViewById(id);
            if (productDescription == null) {
                break missingId;
            }

            id = R.id.productFavorites;
            TextView productFavorites = rootView.findViewById(id);
            if (productFavorites == null) {
                break missingId;
            }

            id = R.id.productImageEmpty;
            ImageView productImageEmpty = rootView.findViewById(id);
            // productImageEmpty and productImageSlider are both bound unconditionally; nothing
            // here decides which one is visible.
            if (productImageEmpty == null) {
                break missingId;
            }

            // The view under this id must be the imported SliderView class or a subclass of it, or
            // the implicit cast throws.
            id = R.id.productImageSlider;
            SliderView productImageSlider = rootView.findViewById(id);
            if (productImageSlider == null) {
                break missingId;
            }

            id = R.id.productLike;
            TextView productLike = rootView.findViewById(id);
            if (productLike == null) {
                break missingId;
            }

            id = R.id.productLikeAction;
            ImageView productLikeAction = rootView.findViewById(id);
            if (productLikeAction == null) {
                break missingId;
            }

            id = R.id.productLocation;
            TextView productLocation = rootView.findViewById(id);
            if (productLocation == null) {
                break missingId;
            }

            // Only the FragmentContainerView itself is found here; this binding holds no reference
            // to any fragment it hosts.
            id = R.id.productLocationMap;
            FragmentContainerView productLocationMap = rootView.findViewById(id);
            if (productLocationMap == null) {
                break missingId;
            }

            id = R.id.productMessage;
            Button productMessage = rootView.findViewById(id);
            if (productMessage == null) {
                break missingId;
            }

            id = R.id.productMessageCall;
            ImageView productMessageCall = rootView.findViewById(id);
            if (productMessageCall == null) {
                break missingId;
            }

            // Held as EditText, which is a TextView subclass, so a plain TextView declared under
            // this id fails the cast.
            id = R.id.productMessageInput;
            EditText productMessageInput = rootView.findViewById(id);
            if (productMessageInput == null) {
                break missingId;
            }

            id = R.id.productMessageSend;
            ImageView productMessageSend = rootView.findViewById(id);
            if (productMessageSend == null) {
                break missingId;
            }

            // Views nested inside other bound containers, such as this scroll view's content, are
            // still found because findViewById walks the whole subtree, not just direct children.
            id = R.id.productNestedScrollView;
            NestedScrollView productNestedScrollView = rootView.findViewById(id);
            if (productNestedScrollView == null) {
                break missingId;
            }

            id = R.id.productParameters;
            RecyclerView productParameters = rootView.findViewById(id);
            if (productParameters == null) {
                break missingId;
            }

            // productParametersIcon, productParametersLayout and productParametersParent are three
            // different classes (ImageView, LinearLayout, RelativeLayout), so an id swapped among
            // them shows up as ClassCastException at one of these assignments.
            id = R.id.productParametersIcon;
            ImageView productParametersIcon = rootView.findViewById(id);
            if (productParametersIcon == null) {
                break missingId;
            }

            id = R.id.productParametersLayout;
            LinearLayout productParametersLayout = rootView.findViewById(id);
            if (productParametersLayout == null) {
                break missingId;
            }

            id = R.id.productParametersParent;
            RelativeLayout productParametersParent = rootView.findViewById(id);
            if (productParametersParent == null) {
                break missingId;
            }

            id = R.id.productPrice;
            TextView productPrice = rootView.findViewById(id);
            if (productPrice == null) {
                break missingId;
            }

            id = R.id.productSendMessageContainer;
            ConstraintLayout productSendMessageContainer = rootView.findViewById(id);
            if (productSendMessageContainer == null) {
                break missingId;
            }

            id = R.id.productShare;
            ImageView productShare = rootView.findViewById(id);
            if (productShare == null) {
                break missingId;
            }

            // The lookup requires a RelativeLayout under this id whatever the field's name
            // suggests; a Button here would fail the cast.
            id = R.id.productShareButton;
            RelativeLayout productShareButton = rootView.findViewById(id);
            if (productShareButton == null) {
                break missingId;
            }

            id = R.id.productShareTextView;
            TextView productShareTextView = rootView.findViewById(id);
            if (productShareTextView == null) {
                break missingId;
            }

            id = R.id.productShown;
            TextView productShown = rootView.findViewById(id);
            if (productShown == null) {
                break missingId;
            }

            // This is the second RecyclerView; it shares a type with productParameters, so the
            // constructor keeps the two apart by argument position alone.
            id = R.id.productSimilarRecycler;
            RecyclerView productSimilarRecycler = rootView.findViewById(id);
            if (productSimilarRecycler == null) {
                break missingId;
            }

            id = R.id.productSimilarTitle;
            TextView productSimilarTitle = rootView.findViewById(id);
            if (productSimilarTitle == null) {
                break missingId;
            }

            // A Button lookup accepts any subclass of Button declared under this id, and any other
            // widget class fails the cast.
            id = R.id.productState;
            Button productState = rootView.findViewById(id);
            if (productState == null) {
                break missingId;
            }

            id = R.id.productStats;
            ImageView productStats = rootView.findViewById(id);
            if (productStats == null) {
                break missingId;
            }

            id = R.id.productUpConfirm;
            Button productUpConfirm = rootView.findViewById(id);
            if (productUpConfirm == null) {
                break missingId;
            }

            id = R.id.productUpDate;
            TextView productUpDate = rootView.findViewById(id);
            if (productUpDate == null) {
                break missingId;
            }

            id = R.id.productUserLayout;
            RelativeLayout productUserLayout = rootView.findViewById(id);
            if (productUserLayout == null) {
                break missingId;
            }

            id = R.id.productViews;
            TextView productViews = rootView.findViewById(id);
            if (productViews == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            // This is a TextView, not a toolbar; no toolbar widget is bound in this class.
            TextView toolbarTitle = rootView.findViewById(id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // This is the last lookup, so passing it means all 50 ids resolved and only the root
            // cast remains.
            id = R.id.view;
            View view = rootView.findViewById(id);
            if (view == null) {
                break missingId;
            }

            // Runs only after every lookup succeeded. The root cast happens here, last, and the
            // argument order mirrors the constructor's parameter list one to one.
            return new ActivityProductBinding((CoordinatorLayout) rootView, adView, appBarLayout, close,
                    productActionContainer, productActions, productActionsContainer, productActivate, productAddInfo,
                    productAddToFavorite, productAskDivider, productAskIsActual, productAskLayout, productAskPrice,
                    productAskTitle, productCall, productCreateDate, productDelete, productDescription,
                    productFavorites, productImageEmpty, productImageSlider, productLike, productLikeAction,
                    productLocation, productLocationMap, productMessage, productMessageCall, productMessageInput,
                    productMessageSend, productNestedScrollView, productParameters, productParametersIcon,
                    productParametersLayout, productParametersParent, productPrice, productSendMessageContainer,
                    productShare, productShareButton, productShareTextView, productShown, productSimilarRecycler,
                    productSimilarTitle, productState, productStats, productUpConfirm, productUpDate, productUserLayout,
                    productViews, toolbarTitle, view);
        }
        // getResourceName yields the package:type/entry form, so a missing productPrice gives a
        // name ending in id/productPrice. The local may reuse the label's name because labels live
        // in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is a NullPointerException, the same type as a null dereference, so this
        // message is the only clue to which view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
