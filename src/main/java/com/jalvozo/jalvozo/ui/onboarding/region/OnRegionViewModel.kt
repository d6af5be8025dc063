/*
 * Drives a drill-down region picker. A stack of chosen regions feeds its last id into parentId,
 * whose switchMap fetches that region's children. The mediator regions re-emits each result with
 * the current parent prepended as an expanded row. Tapping a region either pushes it and
 * refetches, or finishes the pick: it stores the chain in preferences and the session cache, saves
 * it through the repository and posts a navigation event. Back press pops the stack and refetches
 * for the new parent.
 */
package com.jalvozo.jalvozo.ui.onboarding.region

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.jalvozo.shared.common.BaseViewModel
import com.jalvozo.shared.model.room.Region
import com.jalvozo.shared.result.Event
import com.jalvozo.shared.result.Resource
import com.jalvozo.shared.utils.ktx.peekParentPopLast
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.data.AppSessionCache
import com.jalvozo.jalvozo.data.LocaleManager
import kotlinx.coroutines.launch

class OnRegionViewModel(
    private val repository: OnRegionRepository,
    private val localeManager: LocaleManager,
) : BaseViewModel(repository) {

    /**
     * Each posted value, even a repeated one, makes the switchMap below call fetchRegions again,
     * and onRefresh relies on this.
     */
    private val parentId = MutableLiveData<Long>()
    /**
     * Regions drilled into so far, root first; the last entry is the parent whose children are
     * requested.
     */
    private val selectedRegionsStack = mutableListOf<Region>()

    private val _navRegions = MutableLiveData<Event<Array<Region>>>()
    val navRegions: LiveData<Event<Array<Region>>> = _navRegions

    private val _toolbarTitle = MutableLiveData<String?>()
    val toolbarTitle: LiveData<String?> = _toolbarTitle

    val regions = MediatorLiveData<Resource<List<Region>>>()

    private val result = parentId.switchMap {
        repository.fetchRegions(it)
    }

    init {
        initRegionStack()
        // Every fetch result passes through mapRegionsWithParent before observers see it, so the
        // list reflects the stack as it is when the result arrives.
        regions.addSource(result) {
            regions.postValue(mapRegionsWithParent(it))
        }
    }

    private fun initRegionStack() {
        // The stack starts with this fixed root id, which is also the first parentId request.
        val initialRegion = Region(id = 2)
        selectedRegionsStack.add(initialRegion)
        parentId.postValue(initialRegion.id)
        setTitle(initialRegion)
    }

    fun onRegionSelected(region: Region) {
        // A region with children opens them; an end region or the expanded parent row is picked.
        if (!region.isEnd && !region.isExpanded) {
            selectedRegionsStack.add(region)
            setTitle(region)
            parentId.postValue(region.id)
        } else {
            onLastRegionSelected(region)
        }
    }

    private fun setTitle(region: Region?) {
        if (region == null) {
            _toolbarTitle.postValue(null)
        } else {
            val title = when {
                // In Russian locale requestRu wins when present; otherwise, or if it is null,
                // requestKg is used, and the title is null when both are missing.
                localeManager.isRu() && region.requestRu != null -> region.requestRu
                region.requestKg != null -> region.requestKg
                else -> null
            }
            _toolbarTitle.postValue(title)
        }
    }

    fun onRefresh() {
        // Guards last(), which would throw on an empty stack.
        if (selectedRegionsStack.isNotEmpty()) {
            parentId.postValue(selectedRegionsStack.last().id)
        }
    }

    private fun onLastRegionSelected(region: Region) = viewModelScope.launch {
        // The root region is replaced by the picked one
        val stack = selectedRegionsStack.toMutableList()
        stack.removeAt(0)
        // The expanded parent row is already the last entry
        if (stack.lastOrNull() != region) stack.add(region)
        Log.d("###OnRegionViewModel", "onLastRegionSelected: ${region.id}")
        // The picked id is narrowed to Int and written to persistent preferences and the session
        // cache, then syncSubject is signalled.
        AppPreferences.pickedLocation = region.id.toInt()
        val data = stack.toTypedArray()

        AppSessionCache.pickedLocation = region.id.toInt()
        AppSessionCache.syncSubject.onNext(Unit)

        // Navigation is posted only after the repository save returns.
        repository.saveSelectedRegion(stack.last().id)
        _navRegions.postValue(Event(data))
    }

    private fun mapRegionsWithParent(resource: Resource<List<Region>>): Resource<List<Region>> {
        val newData = if (resource.data != null && selectedRegionsStack.isNotEmpty()) {
            val region = selectedRegionsStack.last()
            // A parent that is not isKyrgyzstan is flagged isExpanded and listed first, so tapping
            // it again goes to onLastRegionSelected instead of drilling down; the flag is set on
            // the same object held in the stack.
            if (region.isKyrgyzstan()) {
                resource.data
            } else {
                region.isExpanded = true
                listOf(region) + resource.data
            }
        } else {
            resource.data
        }
        return Resource.recreate(resource, newData)
    }

    fun onBackPress(): Boolean {
        // A null result clears the title and returns false, so the back press is not consumed;
        // otherwise that region's children are requested again.
        val region = selectedRegionsStack.peekParentPopLast()
        setTitle(region)
        return when (region) {
            null -> false
            else -> {
                parentId.postValue(region.id)
                true
            }
        }
    }
}
