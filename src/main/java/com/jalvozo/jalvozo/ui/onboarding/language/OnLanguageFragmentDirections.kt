/*
 * Supplies the navigation action that leaves the language screen for the category screen.
 */
package com.jalvozo.jalvozo.ui.onboarding.language

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalvozo.jalvozo.R

class OnLanguageFragmentDirections private constructor() {
    companion object {
        /**
         * The action carries no arguments; it only names the destination action id.
         */
        fun actionCategory(): NavDirections = ActionOnlyNavDirections(R.id.action_category)
    }
}
