/*
 * Binds one language row: the title comes from a string resource, and the selection mark is shown
 * only for the selected language.
 */
package com.jalvozo.jalvozo.presentation.settings.language

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.model.Language
import com.jalvozo.jalvozo.utils.setVisible
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_language.view.*

class LanguageViewHolder(override val containerView: View, private val listener: Listener) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

    // The listener is set once per holder and reads adapterPosition at tap time, so a recycled
    // holder reports the row it currently shows.
    init {
        containerView.setOnClickListener { listener.onClick(adapterPosition) }
    }

    fun bind(language: Language) {
        with (containerView) {
            languageTitle.setText(language.titleRes)
            languageSelected.setVisible(language.isSelected)
        }
    }

    interface Listener {

        fun onClick(position: Int)
    }
}
