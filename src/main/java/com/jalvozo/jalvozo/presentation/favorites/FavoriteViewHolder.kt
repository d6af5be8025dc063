/*
 * Holds one favorites row and reports each tap to the Listener as the row's adapter position.
 */
package com.jalvozo.jalvozo.presentation.favorites

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jalvozo.jalvozo.model.ShortProduct

import kotlinx.android.extensions.LayoutContainer

class FavoriteViewHolder(override val containerView: View, private val listener: Listener)
    : RecyclerView.ViewHolder(containerView), LayoutContainer {

    interface Listener {
        fun onClick(position: Int)
    }

    init {
        containerView.setOnClickListener {
            // RecyclerView gives NO_POSITION (-1) if the row is tapped while its adapter position
            // is unknown, so the listener must check for that.
            listener.onClick(adapterPosition)
        }
    }

    fun onBind(shortProduct: ShortProduct) {
    }
}
