/*
 * Stores users in bulk and reads one back by id as a Single.
 */
package com.jalvozo.jalvozo.data.profile.local

import com.jalvozo.jalvozo.model.PublicUser
import io.reactivex.Single

interface ProfileDao {
    fun insert(vararg publicUser: PublicUser)

    fun get(id: Int): Single<PublicUser>
}
