/*
 * Reacts to category loads for the search screen. Once a Resource carries data, the adapter is
 * refreshed with the filterOthers result and the isRu flag, and then the subcategory list is
 * scrolled back to the top.
 */
package com.jalvozo.jalvozo.presentation.search

import android.util.Log
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.shared.model.room.Category
import com.jalvozo.shared.result.Resource
import com.jalvozo.shared.utils.ktx.filterOthers
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R

internal class SearchCategoriesObserver(private val fragment: SearchFragment) : Observer<Resource<List<Category>>> {
    override fun onChanged(resource: Resource<List<Category>>) {
        // A Resource without data leaves the adapter unchanged.
        resource.data?.let { data ->
            fragment.searchCategoriesAdapter.refresh(
                data.filterOthers(),
                App.localeManager.isRu()
            )

            // requireView throws when the fragment has no view, so the exception is logged instead
            // of crashing.
            try {
                fragment.requireView().findViewById<RecyclerView>(R.id.searchNewSubCategories).post {
                    fragment.searchCategoriesLayoutManager.scrollToPosition(0)
                }

            } catch (e: Exception) {
                Log.e("SearchFragment", "setupObservers Exception:", e)
            }
        }
    }
}
