/*
 * Wraps the native ad item layout in an object with typed fields for its eleven child views. These
 * include the Google Mobile Ads UnifiedNativeAdView and MediaView. inflate builds the layout under
 * a FrameLayout root and hands it to bind. bind looks up each child by id and returns a populated
 * instance only if none is missing; otherwise it throws, naming the first missing id. After
 * construction, every field refers to the view found in that one tree.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.button.MaterialButton;
import com.jalvozo.jalvozo.R;

public final class ItemAdNativeBinding implements ViewBinding {
  /**
   * bind casts the incoming root to FrameLayout. The ad view and the other ad children are
   * therefore found beneath it, not at the top of the layout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adAttribution;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final MaterialButton adCallToAction;

  @NonNull
  public final TextView adHeadline;

  /**
   * Typed as MediaView from the ads formats package, so the layout must declare exactly that class
   * for ad_media, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adPrice;

  @NonNull
  public final RatingBar adStars;

  @NonNull
  public final TextView adStore;

  /**
   * Looked up by id like the other children rather than taken from the root, because the root here
   * is a FrameLayout.
   */
  @NonNull
  public final UnifiedNativeAdView unifiedNativeAdView;

  private ItemAdNativeBinding(@NonNull FrameLayout rootView, @NonNull TextView adAdvertiser,
      @NonNull ImageView adAppIcon, @NonNull TextView adAttribution, @NonNull TextView adBody,
      @NonNull MaterialButton adCallToAction, @NonNull TextView adHeadline, @NonNull MediaView adMedia,
      @NonNull TextView adPrice, @NonNull RatingBar adStars, @NonNull TextView adStore,
      @NonNull UnifiedNativeAdView unifiedNativeAdView) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAppIcon = adAppIcon;
    this.adAttribution = adAttribution;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.adPrice = adPrice;
    this.adStars = adStars;
    this.adStore = adStore;
    this.unifiedNativeAdView = unifiedNativeAdView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item's own FrameLayout root even when a parent
    // is given. The parent is used only to build layout params for that root.
    View root = inflater.inflate(R.layout.item_ad_native, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand instead of through the inflater. parent must be non-null
      // whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdNativeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // The id variable is reassigned before each lookup. After a break, it names the view that
    // failed, for example R.id.ad_price if the first seven views were found and the price view was
    // not.
    missingId: {
      id = R.id.ad_advertiser;
      TextView adAdvertiser = rootView.findViewById(id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.ad_app_icon;
      ImageView adAppIcon = rootView.findViewById(id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_attribution;
      TextView adAttribution = rootView.findViewById(id);
      if (adAttribution == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = rootView.findViewById(id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      MaterialButton adCallToAction = rootView.findViewById(id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = rootView.findViewById(id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = rootView.findViewById(id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_price;
      TextView adPrice = rootView.findViewById(id);
      if (adPrice == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar adStars = rootView.findViewById(id);
      if (adStars == null) {
        break missingId;
      }

      id = R.id.ad_store;
      TextView adStore = rootView.findViewById(id);
      if (adStore == null) {
        break missingId;
      }

      id = R.id.unified_native_ad_view;
      UnifiedNativeAdView unifiedNativeAdView = rootView.findViewById(id);
      if (unifiedNativeAdView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null. The root cast throws
      // ClassCastException if the layout's top view is not a FrameLayout.
      return new ItemAdNativeBinding((FrameLayout) rootView, adAdvertiser, adAppIcon, adAttribution,
          adBody, adCallToAction, adHeadline, adMedia, adPrice, adStars, adStore,
          unifiedNativeAdView);
    }
    // Uses the root's Resources to turn the numeric id back into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
