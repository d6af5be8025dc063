/*
 * Loads a location, either the root or one by id, exposes it and its childrenWithRoot list as
 * LiveData, and decides what a tap on a listed entry does. Non-end entries emit openNextLocation;
 * end entries emit finishOnPickedEvent, after optionally saving the choice. init must run before
 * onLocationClick, since taps are resolved against the location it stores.
 */
package com.jalvozo.jalvozo.presentation.locations

import androidx.lifecycle.MutableLiveData

import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.core.ui.CoreViewModel
import com.jalvozo.jalvozo.core.ui.SingleLiveEvent
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.model.EditProfileFields
import com.jalvozo.jalvozo.model.SingleLocation
import com.jalvozo.jalvozo.utils.HudHelper
import com.jalvozo.jalvozo.utils.rx.uiObserve

class LocationsViewModel : CoreViewModel() {

    private val authManager = App.authManager
    private val profileManager = App.profileManager
    private val locationsManager = App.locationsManager

    private var mLocation: SingleLocation? = null
    private var isEdit: Boolean = false
    private var isRoot: Boolean = true

    val location = MutableLiveData<SingleLocation>()
    val locations = MutableLiveData<List<SingleLocation>>()
    val openNextLocation = SingleLiveEvent<Int>()
    val finishOnPickedEvent = SingleLiveEvent<Int>()

    fun init(id: Int?, edit: Boolean) {
        isEdit = edit

        // Null, zero or negative ids, such as the activity's -1 default, load the root list.
        if (id == null || id <= 0) {
            disposables.add(
                locationsManager.getRootLocations().uiObserve().subscribe({ location ->
                    mLocation = location
                    this.location.value = location
                    locations.value = location.childrenWithRoot
                }, {
                    HudHelper.showMessage(it.message)
                })
            )
        } else {
            isRoot = false
            disposables.add(
                locationsManager.getLocation(id).uiObserve().subscribe ({ location ->
                    if (location.isEnd) {
                        finishOnPickedEvent.value = location.id
                    } else {
                        mLocation = location
                        this.location.value = location
                        locations.value = location.childrenWithRoot
                    }
                }, {
                    HudHelper.showMessage(it.message)
                })
            )
        }
    }

    fun onLocationClick(position: Int) {
        // Positions outside the list, e.g. -1 from a row tap during an update, end here with no
        // event.
        val id = mLocation?.childrenWithRoot?.getOrNull(position)?.id ?: return

        // The return inside apply leaves onLocationClick, so openNextLocation only fires for
        // non-end entries.
        mLocation?.childrenWithRoot?.get(position)?.apply {
            if (this.isEnd) {
                if (isEdit) {
                    AppPreferences.pickedLocation = id

                    // In edit mode the choice is saved locally first; signed-in users also have it
                    // sent to the profile, and the screen finishes whether that call succeeds or
                    // fails.
                    if (authManager.isSignedIn()) {
                        disposables.add(
                            profileManager.editProfile(EditProfileFields(location = id)).uiObserve().subscribe({
                                finishOnPickedEvent.value = id
                            }, {
                                finishOnPickedEvent.value = id
                            })

                        )
                    } else {
                        finishOnPickedEvent.value = id
                    }
                } else {
                    finishOnPickedEvent.value = id
                }
                return
            }
        }

        openNextLocation.value = id
    }

}
