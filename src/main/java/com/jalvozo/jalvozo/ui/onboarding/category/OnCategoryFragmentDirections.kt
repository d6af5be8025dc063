/*
 * Builds the argument-free navigation direction for R.id.action_category.
 */
package com.jalvozo.jalvozo.ui.onboarding.category

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalvozo.jalvozo.R

class OnCategoryFragmentDirections private constructor() {
  companion object {
    fun actionCategory(): NavDirections = ActionOnlyNavDirections(R.id.action_category)
  }
}
