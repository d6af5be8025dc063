/*
 * Inflates or adopts the activity_onboarding_old layout and exposes four of its views, a
 * MaterialButton, a PagerCircleIndicator, a TextView and a ViewPager, as final non-null fields
 * beside the ConstraintLayout root. inflate builds the layout and forwards the root to bind. bind
 * looks the four ids up in a fixed order and either constructs the holder or throws
 * NullPointerException naming the first id it could not find.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.jalvozo.jalvozo.R;
import com.jalvozo.jalvozo.presentation.widgets.PagerCircleIndicator;

/**
 * The type Activity onboarding old binding.
 */
public final class ActivityOnboardingOldBinding implements ViewBinding {
    /**
     * The cast in bind requires the layout's top view to be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The Onboarding action.
     */
    @NonNull
    public final MaterialButton onboardingAction;

    /**
     * The Onboarding indicator.
     */
    @NonNull
    public final PagerCircleIndicator onboardingIndicator;

    /**
     * The Onboarding language.
     */
    @NonNull
    public final TextView onboardingLanguage;

    /**
     * The Onboarding pager.
     */
    @NonNull
    public final ViewPager onboardingPager;

    private ActivityOnboardingOldBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton onboardingAction, @NonNull PagerCircleIndicator onboardingIndicator,
            @NonNull TextView onboardingLanguage, @NonNull ViewPager onboardingPager) {
        this.rootView = rootView;
        this.onboardingAction = onboardingAction;
        this.onboardingIndicator = onboardingIndicator;
        this.onboardingLanguage = onboardingLanguage;
        this.onboardingPager = onboardingPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate activity onboarding old binding.
     *
     * @param inflater the inflater
     * @return the activity onboarding old binding
     */
    @NonNull
    public static ActivityOnboardingOldBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form that uses no parent and does not attach, leaving placement of the root
        // to the caller.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate activity onboarding old binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attach to parent
     * @return the activity onboarding old binding
     */
    @NonNull
    public static ActivityOnboardingOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A given parent only shapes the root's layout params here, and attaching is left to
        // addView below. attachToParent true with a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.activity_onboarding_old, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind activity onboarding old binding.
     *
     * @param rootView the root view
     * @return the activity onboarding old binding
     */
    @NonNull
    public static ActivityOnboardingOldBinding bind(@NonNull View rootView) {
        int id;
        // Breaking from this label skips the return and lands on the error path, with id still set
        // to the lookup that just failed.
        missingId: {
            // Lookup order starts with the action button, and that order decides which id the
            // error reports when several are absent.
            id = R.id.onboardingAction;
            MaterialButton onboardingAction = rootView.findViewById(id);
            if (onboardingAction == null) {
                break missingId;
            }

            id = R.id.onboardingIndicator;
            // The assignment casts the result to PagerCircleIndicator, so another view class
            // carrying this id throws ClassCastException instead of reaching the missing-id
            // message.
            PagerCircleIndicator onboardingIndicator = rootView.findViewById(id);
            if (onboardingIndicator == null) {
                break missingId;
            }

            id = R.id.onboardingLanguage;
            TextView onboardingLanguage = rootView.findViewById(id);
            if (onboardingLanguage == null) {
                break missingId;
            }

            id = R.id.onboardingPager;
            ViewPager onboardingPager = rootView.findViewById(id);
            if (onboardingPager == null) {
                break missingId;
            }

            // The root is cast only after all four views exist, so a root of the wrong type
            // surfaces last.
            return new ActivityOnboardingOldBinding((ConstraintLayout) rootView, onboardingAction,
                    onboardingIndicator, onboardingLanguage, onboardingPager);
        }
        // For example, with onboardingPager absent, id holds R.id.onboardingPager and the name
        // returned ends in id/onboardingPager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
