/*
 * Passes product storage and lookup straight through to the injected DAO, turning a list into the
 * vararg form that the DAO insert expects.
 */
package com.jalvozo.jalvozo.data.products.local

import com.jalvozo.jalvozo.model.FullProduct

import io.reactivex.Single

class ProductsLocalStorage(private val dao: ProductsDao) {

    fun setProducts(products: List<FullProduct>) {
        dao.insert(*products.toTypedArray())
    }

    fun getProduct(id: Int): Single<FullProduct> {
        return dao.get(id)
    }
}
