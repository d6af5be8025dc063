/*
 * Builds the navigation action from the region list to the region preview, packing the chosen
 * region array into a Bundle under the key regions; the private constructor leaves
 * actionRegionPreview as the only way to create one.
 */
package com.jalvozo.jalvozo.ui.onboarding.region.list

import android.os.Bundle
import androidx.navigation.NavDirections
import com.jalvozo.shared.model.room.Region
import com.jalvozo.jalvozo.R

class OnRegionListFragmentDirections private constructor() {
  private data class ActionRegionPreview(
    val regions: Array<Region>
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_region_preview

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putParcelableArray("regions", this.regions)
      return result
    }
  }

  companion object {
    fun actionRegionPreview(regions: Array<Region>): NavDirections = ActionRegionPreview(regions)
  }
}
