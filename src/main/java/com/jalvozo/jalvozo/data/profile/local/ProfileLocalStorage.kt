/*
 * Thin wrapper over ProfileDao, passing profile lists and id lookups straight through to it.
 */
package com.jalvozo.jalvozo.data.profile.local

import com.jalvozo.jalvozo.model.PublicUser
import io.reactivex.Single

class ProfileLocalStorage(private val dao: ProfileDao) {

    fun setProfiles(products: List<PublicUser>) {
        // The spread operator passes the list's elements as separate vararg arguments.
        dao.insert(*products.toTypedArray())
    }

    fun getProfile(id: Int): Single<PublicUser> = dao.get(id)
}
