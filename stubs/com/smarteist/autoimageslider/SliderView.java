// Stands in for AutoImageSlider (com.smarteist.autoimageslider): working replacement, a ViewPager over the adapter's pages.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * It has no auto-cycling and no page indicator, both of which the library's SliderView offers, so
 * pages move only when swiped.
 */
public class SliderView extends FrameLayout {

    private final ViewPager sliderPager;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sliderPager = new ViewPager(context);
        sliderPager.setId(generateViewId());
        addView(sliderPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        sliderPager.setAdapter(adapter);
    }

    public SliderViewAdapter<?> getSliderAdapter() {
        return (SliderViewAdapter<?>) sliderPager.getAdapter();
    }

    public ViewPager getSliderPager() {
        return sliderPager;
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        sliderPager.setPageTransformer(false, animation.transformer());
    }
}
