/*
 * Serves the signed-in user's profile and other users' public profiles, combining stored copies
 * with fresh server data. Public profiles are looked up in an in-memory map first, then local
 * storage, then the API. Server results are written back to both. Successful fetches and edits of
 * the own profile save the user to preferences and fire profileUpdateSubject. Each sign-in pushes
 * the current push token to the server.
 */
package com.jalvozo.jalvozo.data.profile

import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.data.auth.AuthManager
import com.jalvozo.jalvozo.data.profile.local.ProfileLocalStorage
import com.jalvozo.jalvozo.model.Business
import com.jalvozo.jalvozo.model.EditProfileFields
import com.jalvozo.jalvozo.model.PublicUser
import com.jalvozo.jalvozo.model.User
import com.jalvozo.jalvozo.utils.Logger
import com.jalvozo.jalvozo.utils.rx.ioSubscribe

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class ProfileManager constructor(
        private val authManager: AuthManager,
        private val profileApiClient: ProfileApiClient,
        private val profilesStorage: ProfileLocalStorage
) {

    /**
     * Lives only as long as this instance. A hit here skips both local storage and the network.
     */
    private val publicProfilesCache = HashMap<Int, PublicUser>()
    /**
     * Nothing in this class reads or writes this map.
     */
    private val businessProfilesCache = HashMap<Int, Business>()

    /**
     * Emits Unit after each successful own-profile fetch or edit. Being a BehaviorSubject, it
     * replays the last emission to late subscribers.
     */
    val profileUpdateSubject = BehaviorSubject.create<Unit>()

    init {
        // The subscription is never disposed. Every true emission sends the stored push token
        // through editProfile, so the saved user and profileUpdateSubject are updated too.
        authManager.signInStateSubject
                .subscribe {
                    if(it) {
                        editProfile(EditProfileFields(token = AppPreferences.fcmToken)).ioSubscribe(
                                onSuccess = {
                                    Logger.d("Fcm token updated")
                                },
                                onError = {
                                    Logger.e("Update token error", it)
                                })
                    }
                }
    }

    val user get() = AppPreferences.user
    /**
     * Writes to local storage and to the memory map, so later lookups of these ids return without
     * a network call.
     */
    fun updateProfilesCache(vararg profiles: PublicUser) {
        profilesStorage.setProfiles(profiles.toList())
        profiles.forEach { publicProfilesCache[it.id] =  it }
    }

    fun getPublicProfile(id: Int): Observable<PublicUser> {
        // A cached profile is returned alone and is never refreshed from the server.
        if(publicProfilesCache.containsKey(id)) return Observable.just<PublicUser>(publicProfilesCache[id])
        // Blocks the calling thread. Any failure, such as a missing row, is treated as no local
        // copy.
        val localProfile = try { profilesStorage.getProfile(id).blockingGet() } catch (e: Exception) { null }
        val remote = profileApiClient.getPublicProfile(id)
                .doOnSuccess {
                    updateProfilesCache(it)
                }
                .toObservable()

        // Emit the stored profile first, then the fresh one from the server
        return if(localProfile != null) {
            Observable.concat(Observable.just(localProfile), remote)
        } else {
            remote
        }
    }

    fun getProfile(): Observable<User> {

        // Reads preferences only when subscribed, not when getProfile is called.
        val local = Observable.fromCallable {
            AppPreferences.user
        }
        val remote = profileApiClient.getProfile()
                .doOnSuccess { user ->
                    AppPreferences.user = user
                    profileUpdateSubject.onNext(Unit)
                }
                .toObservable()

        // concat subscribes to remote only after local completes, so the saved user comes first
        // and the server copy second.
        return Observable.concat(local, remote)
    }

    fun editProfile(editProfileFields: EditProfileFields): Single<User> {
        return profileApiClient.editProfile(editProfileFields)
                .doOnSuccess { user ->
                    AppPreferences.user = user
                    profileUpdateSubject.onNext(Unit)
                }
    }

    fun editPassword(oldPassword: String, newPassword: String): Single<Unit> {
        return profileApiClient.editPassword(oldPassword, newPassword)
    }

    fun resetToken() {
        if(authManager.isSignedIn()) {
            // Goes to the API client directly, so the saved user is not replaced and no update is
            // emitted. Only the success path is handled here.
            profileApiClient.editProfile(EditProfileFields(token = "null")).ioSubscribe(
                    onSuccess = {
                        Logger.d("Fcm token reset")
                    })
        }
    }
}
