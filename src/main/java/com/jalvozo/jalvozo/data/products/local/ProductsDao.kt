/*
 * Declares the storage operations for full products: bulk insert, and a single lookup by id.
 */
package com.jalvozo.jalvozo.data.products.local

import com.jalvozo.jalvozo.model.FullProduct

import io.reactivex.Single

interface ProductsDao {

    fun insert(vararg products: FullProduct)

    fun get(id: Int): Single<FullProduct>
}
