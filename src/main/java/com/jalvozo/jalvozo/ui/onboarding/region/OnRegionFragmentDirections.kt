/*
 * Supplies the navigation action from the region screen to the region list.
 */
package com.jalvozo.jalvozo.ui.onboarding.region

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalvozo.jalvozo.R

class OnRegionFragmentDirections private constructor() {
    companion object {
        /**
         * Carries no arguments, so the list screen gets no preselected region.
         */
        fun actionOnList(): NavDirections = ActionOnlyNavDirections(R.id.action_on_list)
    }
}
