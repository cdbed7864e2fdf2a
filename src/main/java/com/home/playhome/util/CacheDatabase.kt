/*
 * Wraps krealmextensions calls for one RealmObject class in suspend functions that run on
 * Dispatchers.Default. A reflectively built instance selects the class for queries and deletes,
 * while save and update write the object passed in.
 */
package com.home.playhome.util

import com.vicpin.krealmextensions.createOrUpdate
import com.vicpin.krealmextensions.delete
import com.vicpin.krealmextensions.deleteAll
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.queryAll
import io.realm.RealmObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheDatabase<T> @Throws(IllegalAccessException::class, InstantiationException::class) constructor(
    typeArgumentClass: Class<T>
) {
    /**
     * newInstance needs an accessible no-argument constructor, and the cast throws
     * ClassCastException if T is not a RealmObject.
     */
    private val model = typeArgumentClass.newInstance() as RealmObject

    /** Simpan ke Database */
    suspend fun save(model: RealmObject) {
        withContext(Dispatchers.Default) {
            model.createOrUpdate()
        }
    }

    /** Ambil semua data di Database */
    suspend fun getAlls(): List<RealmObject> {
        return withContext(Dispatchers.Default) {
            return@withContext model.queryAll()
        }
    }

    /** Filter bedasarkan key dan text */
    suspend fun filter(key: String, value: String): List<RealmObject> {
        return withContext(Dispatchers.Default) {
            return@withContext model.query {
                // contains is a substring match on the field named by key, so filter("name", "ab")
                // returns rows whose name includes "ab".
                contains(key, value)
            }
        }
    }

    /** Delete bedasarkan key dan text */
    suspend fun delete(key: String, value: String) {
        withContext(Dispatchers.Default) {
            return@withContext model.delete {
                // Unlike filter, this deletes only rows whose field exactly equals value.
                equalTo(key, value)
            }
        }
    }

    /** Update data di Database */
    suspend fun update(model: RealmObject) {
        withContext(Dispatchers.Default) {
            model.createOrUpdate()
        }
    }

    /** Delete semua data */
    suspend fun deleteAll() {
        withContext(Dispatchers.Default) {
            // Removes every stored row of T's class, not just the rows matching a filter.
            model.deleteAll()
        }
    }
}
