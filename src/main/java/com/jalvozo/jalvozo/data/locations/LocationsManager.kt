/*
 * Keeps location data in memory in front of LocationsApiClient. Construction starts a background
 * fetch of the full tree, which fills the root cache and publishes its children on
 * allLocationsSubject. Later root requests return that cache or fall back to the plain tree
 * request, and single locations are cached per id.
 */
package com.jalvozo.jalvozo.data.locations

import com.jalvozo.jalvozo.data.profile.ProfileManager
import com.jalvozo.jalvozo.model.SingleLocation
import com.jalvozo.jalvozo.utils.rx.ioSubscribe
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class LocationsManager(private val profileManager: ProfileManager, private val apiClient: LocationsApiClient) {
    private var cachedMainLocations : SingleLocation? = null
    private var cachedBigLocations : HashMap<Int, SingleLocation> = hashMapOf()
    /**
     * Holds no value until the preload succeeds; after that, each new subscriber gets the latest
     * children list at once.
     */
    val allLocationsSubject : BehaviorSubject<List<SingleLocation>> = BehaviorSubject.create()

    init {
        profileManager.profileUpdateSubject.subscribe { profileManager.user }
        preloadLocations()
    }

    private fun preloadLocations() {
        apiClient.getFullLocations().ioSubscribe(onSuccess = { location ->
            cachedMainLocations = location
            allLocationsSubject.onNext(location.allChildren)
        })
    }

    fun getRootLocations(): Single<SingleLocation> {
        val cached = cachedMainLocations
        return if (cached == null) {
            getLocations()
        } else {
            Single.just<SingleLocation>(cached)
        }
    }

    fun getLocations(): Single<SingleLocation> {
        val cached = cachedMainLocations
        return if (cached == null) {
            // Storing the result here lets later calls skip the network, but calls made before any
            // success each send their own request.
            apiClient.getLocations().doOnSuccess { cachedMainLocations = it }
        } else {
            Single.just<SingleLocation>(cached)
        }
    }

    fun getLocation(id: Int): Single<SingleLocation> {
        val location = cachedBigLocations[id]
        return if (location == null) {
            // Only successful responses are stored, so a failed id is requested again on the next
            // call.
            apiClient.getLocation(id).doOnSuccess { cachedBigLocations[id] = it }
        } else {
            Single.just(location)
        }
    }

}
