/*
 * Keeps its own copy of the locations and creates a LocationViewHolder per row, giving each the
 * same listener so taps reach the activity by position.
 */
package com.jalvozo.jalvozo.presentation.locations

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.model.SingleLocation
import com.jalvozo.jalvozo.utils.inflate

class LocationsAdapter(
    private val listener: LocationViewHolder.Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val locations = ArrayList<SingleLocation>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LocationViewHolder(parent.inflate(R.layout.item_location), listener)
    }

    override fun getItemCount(): Int = locations.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? LocationViewHolder)?.apply {
            onBind(locations[position])
        }
    }

    /**
     * Copies the given list and redraws every row; tap positions index the view model's list, so
     * both must keep the same order.
     */
    fun setLocations(locations: List<SingleLocation>) {
        this.locations.clear()
        this.locations.addAll(locations)
        notifyDataSetChanged()
    }

}
