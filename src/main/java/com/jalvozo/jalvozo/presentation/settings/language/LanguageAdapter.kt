/*
 * Keeps its own copy of the language list and binds each row to a LanguageViewHolder. Every holder
 * gets the same click listener, so each tap reports its adapter position to one place.
 */
package com.jalvozo.jalvozo.presentation.settings.language

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.model.Language
import com.jalvozo.jalvozo.utils.inflate

class LanguageAdapter(private val listener: LanguageViewHolder.Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mLanguages: MutableList<Language> = mutableListOf()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LanguageViewHolder) {
            holder.bind(mLanguages[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            LanguageViewHolder(parent.inflate(R.layout.item_language), listener)

    override fun getItemCount() = mLanguages.size

    /**
     * Replaces the whole list and redraws every row. Because the list is cleared before adding,
     * passing an empty list leaves the recycler empty.
     */
    fun setLanguages(languages: List<Language>) {
        mLanguages.clear()
        mLanguages.addAll(languages)
        notifyDataSetChanged()
    }
}
