/*
 * Converts a location, a public user and lists of photos, product contacts and product parameters
 * to and from JSON text, with one toX and one fromX method per type. All ten methods share one
 * Gson instance from the companion object and give it a TypeToken for their exact type. Each
 * method maps null input to null and turns any exception thrown while converting into null, so a
 * caller sees the same null for missing data and for unreadable data.
 */
package com.jalvozo.jalvozo.data.db

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalvozo.jalvozo.model.NewProductContact
import com.jalvozo.jalvozo.model.Photo
import com.jalvozo.jalvozo.model.ProductParameter
import com.jalvozo.jalvozo.model.PublicUser
import com.jalvozo.jalvozo.model.SingleLocation

class ObjectConverters {
    fun toSingleLocation(value: String?): SingleLocation? {
        return if (value == null)  {
            null
        } else {
            // The anonymous TypeToken subclass captures the target type at runtime; for a plain
            // class like this it matches SingleLocation::class.java.
            val typeValue = object : TypeToken<SingleLocation>() {

            }.type
            try {
                // If the text is the JSON literal null, Gson returns null and the cast to the
                // non-null type throws, so the catch below returns null; malformed JSON ends the
                // same way.
                gson.fromJson(value, typeValue) as SingleLocation
            } catch (e: Exception) {
                null
            }
        }
    }

    fun fromSingleLocation(value: SingleLocation?): String? {
        return if (value == null)  {
            null
        } else {
            val typeValue = object : TypeToken<SingleLocation>() {
            }.type
            try {
                // Write failures are caught like read failures, so a fromX call can return null
                // even for a non-null argument.
                gson.toJson(value, typeValue)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun toPublicUser(value: String?): PublicUser? {
        return if (value == null)  {
            null
        } else {
            val typeValue = object : TypeToken<PublicUser>() {

            }.type
            try {
                gson.fromJson(value, typeValue) as PublicUser
            } catch (e: Exception) {
                null
            }
        }
    }

    fun fromPublicUser(value: PublicUser?): String? {
        return if (value == null)  {
            null
        } else {
            val typeValue = object : TypeToken<PublicUser>() {
            }.type
            try {
                gson.toJson(value, typeValue)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun toPhotoList(value: String?): List<Photo>? {
        return if (value == null)  {
            null
        } else {
            // For lists the TypeToken matters: it keeps the element type Photo, which a plain List
            // class would lose to erasure, so Gson builds Photo objects instead of generic maps.
            val typeValue = object : TypeToken<List<Photo>>() {

            }.type
            try {
                gson.fromJson(value, typeValue) as List<Photo>
            } catch (e: Exception) {
                null
            }
        }
    }

    fun fromPhotoList(value: List<Photo>?): String? {
        return if (value == null)  {
            null
        } else {
            val typeValue = object : TypeToken<List<Photo>>() {
            }.type
            try {
                gson.toJson(value, typeValue)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun toProductContactList(value: String?): List<NewProductContact>? {
        // The token is built before the null check here, unlike in the other methods; the result
        // is the same, but the object is also created for null input.
        val typeValue = object : TypeToken<List<NewProductContact>>() {

        }.type
        if (value == null)  {
            return null
        } else {
            return try {
                gson.fromJson(value, typeValue) as List<NewProductContact>
            } catch (e: Exception) {
                null
            }
        }
    }

    fun fromProductContactList(value: List<NewProductContact>?): String? {
        return if (value == null)  {
            null
        } else {
            val typeValue = object : TypeToken<List<NewProductContact>>() {
            }.type
            try {
                gson.toJson(value, typeValue)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun toProductParameterList(value: String?): List<ProductParameter>? {
        return if (value == null)  {
            null
        } else {
            val typeValue = object : TypeToken<List<ProductParameter>>() {

            }.type
            try {
                gson.fromJson(value, typeValue) as List<ProductParameter>
            } catch (e: Exception) {
                null
            }
        }
    }

    fun fromProductParameterList(value: List<ProductParameter>?): String? {
        return if (value == null)  {
            null
        } else {
            val typeValue = object : TypeToken<List<ProductParameter>>() {
            }.type
            try {
                gson.toJson(value, typeValue)
            } catch (e: Exception) {
                null
            }
        }
    }

    companion object {
        /**
         * Created once and reused by every converter method on every instance of the class.
         */
        private val gson = Gson()
    }
}
