/*
 * Wraps the inflated onboarding layout and exposes three of its views, a FragmentContainerView, an
 * ImageView and a MaterialToolbar, as final non-null fields beside the ConstraintLayout root. Both
 * inflate overloads build R.layout.activity_onboarding and pass the root to bind. bind looks each
 * id up in a fixed order and either builds the holder or throws NullPointerException naming the
 * first id it could not find.
 */
package com.jalvozo.jalvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.jalvozo.jalvozo.R;

/**
 * The type Activity onboarding binding.
 */
public final class ActivityOnboardingBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind gets it by casting the passed root, so a layout whose top view is
     * not a ConstraintLayout fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The Onboarding host fragment.
     */
    @NonNull
    public final FragmentContainerView onboardingHostFragment;

    /**
     * The Onboarding logo.
     */
    @NonNull
    public final ImageView onboardingLogo;

    /**
     * The Onboarding toolbar.
     */
    @NonNull
    public final MaterialToolbar onboardingToolbar;

    /**
     * Private, so instances come only from bind, after every lookup has returned non-null.
     */
    private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView onboardingHostFragment, @NonNull ImageView onboardingLogo,
            @NonNull MaterialToolbar onboardingToolbar) {
        this.rootView = rootView;
        this.onboardingHostFragment = onboardingHostFragment;
        this.onboardingLogo = onboardingLogo;
        this.onboardingToolbar = onboardingToolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate activity onboarding binding.
     *
     * @param inflater the inflater
     * @return the activity onboarding binding
     */
    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and does not attach, so the returned root is detached and the caller
        // decides where it goes.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate activity onboarding binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attach to parent
     * @return the activity onboarding binding
     */
    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching and then adds the root itself. A
        // true attachToParent needs a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind activity onboarding binding.
     *
     * @param rootView the root view
     * @return the activity onboarding binding
     */
    @NonNull
    public static ActivityOnboardingBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break out of this labeled block it still
        // holds the view that was not found.
        missingId: {
            id = R.id.onboarding_host_fragment;
            FragmentContainerView onboardingHostFragment = rootView.findViewById(id);
            if (onboardingHostFragment == null) {
                break missingId;
            }

            id = R.id.onboarding_logo;
            ImageView onboardingLogo = rootView.findViewById(id);
            if (onboardingLogo == null) {
                break missingId;
            }

            id = R.id.onboarding_toolbar;
            MaterialToolbar onboardingToolbar = rootView.findViewById(id);
            if (onboardingToolbar == null) {
                break missingId;
            }

            return new ActivityOnboardingBinding((ConstraintLayout) rootView, onboardingHostFragment, onboardingLogo,
                    onboardingToolbar);
        }
        // Turns the numeric id into its package-qualified name, e.g. a missing logo gives a name
        // ending in id/onboarding_logo. This local may share the label's name because labels have
        // their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
