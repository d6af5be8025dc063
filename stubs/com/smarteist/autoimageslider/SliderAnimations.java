// Stands in for AutoImageSlider (com.smarteist.autoimageslider): working replacement, a ViewPager over the adapter's pages.
package com.smarteist.autoimageslider;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public enum SliderAnimations {
    ZOOMOUTTRANSFORMATION;

    ViewPager.PageTransformer transformer() {
        // Pages shrink and fade as they move away from the centre.
        return (View page, float position) -> {
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
                return;
            }
            float scale = Math.max(0.85f, 1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(0.5f + (scale - 0.85f) / 0.15f * 0.5f);
        };
    }
}
