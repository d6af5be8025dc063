/*
 * A spinner that lists SingleLocation items through an ArrayAdapter, selects entries by location
 * id rather than by position, and lets a caller take over taps. setLocations has to run before
 * setPicked can do anything.
 */
package com.jalvozo.jalvozo.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.model.SingleLocation

class LocationsSpinner @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?=null, defStyle: Int = 0):
    AppCompatSpinner(context, attributeSet, defStyle) {

    private var mLocations: List<SingleLocation>? = null
    /**
     * Yields -1 when nothing is selected or the selected item is not a SingleLocation.
     */
    val getPickedLocationId: Int get() = (selectedItem as? SingleLocation)?.id ?: -1

    var onClick: (()->Unit)? = null

    fun setLocations(locations: List<SingleLocation>, picked: Int) {
        mLocations = locations
        val adapter = ArrayAdapter(context, R.layout.item_spinner_small, locations)
        setAdapter(adapter)
        setPicked(picked)
    }

    fun setPicked(picked: Int) {
        // Returns without effect if setLocations has not been called yet.
        val locations = mLocations ?: return
        val index = locations.indexOfFirst { it.id == picked }
        // An id not found in the list leaves the current selection unchanged.
        if (index >= 0) {
            setSelection(index)
        }
    }

    override fun performClick(): Boolean {
        val onClick = this.onClick
        // With a handler set, the handler runs instead of opening the dropdown, and true reports
        // the click as handled.
        return if (onClick != null) {
            onClick()
            true
        } else {
            super.performClick()
        }
    }
}
