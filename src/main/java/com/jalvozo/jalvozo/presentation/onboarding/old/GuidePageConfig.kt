/*
 * Groups the title, description and image resource ids for one onboarding guide page, and is
 * Serializable.
 */
package com.jalvozo.jalvozo.presentation.onboarding.old

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.io.Serializable

class GuidePageConfig(
        @StringRes val titleRes: Int,
        @StringRes val descriptionRes: Int,
        @DrawableRes val imageRes: Int
) : Serializable
