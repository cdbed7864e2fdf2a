// Stand-in for krealmextensions' RealmConfigStore: nothing registers a configuration, so every
// model class uses the one in-memory Realm stand-in (fetchConfiguration answers null).
package com.vicpin.krealmextensions

import io.realm.RealmConfiguration

object RealmConfigStore {
    fun fetchConfiguration(modelClass: Class<*>): RealmConfiguration? = null
}
