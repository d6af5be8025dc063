/*
 * Binds the activity_images layout, a FrameLayout root holding an ImageView named back and a
 * SliderView from the autoimageslider library. bind finds both views under the root and returns a
 * binding with each of them set. If one is absent, it throws a NullPointerException naming that
 * view's id. Both inflate overloads inflate the layout and then delegate to bind.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smarteist.autoimageslider.SliderView;
import com.jalvozo.jalvozo.R;

public final class ActivityImagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * SliderView comes from the com.smarteist.autoimageslider library. This class only stores it and
   * leaves the adapter and slide setup to the caller.
   */
  @NonNull
  public final SliderView imageSlider;

  private ActivityImagesBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull SliderView imageSlider) {
    this.rootView = rootView;
    this.back = back;
    this.imageSlider = imageSlider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller adds getRoot() to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters during inflation and receives the root only when
    // attachToParent is true, in which case it must not be null.
    View root = inflater.inflate(R.layout.activity_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // back is looked up before imageSlider, so when both are missing the exception names back.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.imageSlider;
      SliderView imageSlider = rootView.findViewById(id);
      if (imageSlider == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. Any other root type fails with ClassCastException
      // once both lookups have passed.
      return new ActivityImagesBinding((FrameLayout) rootView, back, imageSlider);
    }
    // getResourceName yields the resource name for id, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
