/*
 * Binds one location row: shows its localized title, hides the arrow for end locations, and
 * reports taps by adapter position to the listener the adapter supplies.
 */
package com.jalvozo.jalvozo.presentation.locations

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.model.SingleLocation
import com.jalvozo.jalvozo.utils.setVisible

import kotlinx.android.extensions.LayoutContainer

class LocationViewHolder(
    override val containerView: View,
    private val listener: Listener
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    init {
        containerView.setOnClickListener {
            // adapterPosition can be RecyclerView.NO_POSITION (-1) during an update; the view
            // model's getOrNull lookup then ignores the tap.
            listener.onClick(adapterPosition)
        }
    }

    fun onBind(location: SingleLocation) {
        containerView.findViewById<TextView>(R.id.locationTitle).text = location.localizedTitle
        containerView.findViewById<ImageView>(R.id.locationArrow).setVisible(!location.isEnd)
    }

    interface Listener {
        fun onClick(position: Int)
    }
}
