/*
 * Holds the current search state in memory for one session: price range, query, currency, options,
 * sort order, and a location and category seeded from AppPreferences. The init block mirrors later
 * preference changes into these fields and emits syncSubject only when a value actually differs.
 */
package com.jalvozo.jalvozo.data

import com.jalvozo.jalvozo.data.products.OrderFilter

import io.reactivex.subjects.BehaviorSubject

import java.util.HashMap

import kotlin.Pair
import kotlin.Unit

//A singleton for keeping track of the app state in RAM
//THIS SHOULD CONTAIN ONLY MEMORY CACHE FOR ONE SESSION
object AppSessionCache {
    var priceRange: Pair<Double?, Double?>? = null
    var pickedLocation: Int = AppPreferences.pickedLocation
    var query: String = ""
    var currency: String = "KGS"
    var category: Int = AppPreferences.pickedCategory
    var options: HashMap<Int, Int> = hashMapOf()
    var order: OrderFilter = OrderFilter.DEFAULT
    val syncSubject = BehaviorSubject.create<Unit>()

    init {
        // BehaviorSubject replays the stored category on subscribe; category was already seeded
        // with that value, so the check skips it. Example: with 5 stored, pickedCategory = 7 sets
        // category to 7 and emits once.
        AppPreferences.categoryUpdateSubject.subscribe { newCategory ->
            if (category != newCategory) {
                category = newCategory
                syncSubject.onNext(Unit)
            }
        }
        AppPreferences.locationUpdateSubject.subscribe { newLocation ->
            if (pickedLocation != newLocation) {
                pickedLocation = newLocation
                syncSubject.onNext(Unit)
            }
        }
    }

}
