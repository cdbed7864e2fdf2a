// Stand-in for krealmextensions' extension functions, working on the in-memory Realm stand-in
// (io.realm.Realm). Queries filter the stored rows of the receiver's class by field name.
package com.vicpin.krealmextensions

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmObject
import io.realm.RealmQuery

/** The store for this configuration: there is only one. */
fun RealmConfiguration.realm(): Realm = Realm.getDefaultInstance()

fun Realm.transaction(action: (Realm) -> Unit) {
    executeTransaction { action(it) }
}

fun <T : RealmObject> T.hasPrimaryKey(realm: Realm): Boolean = Realm.primaryKey(javaClass) != null

/** A numeric @PrimaryKey counts as auto-increment: initPk fills it in. */
fun <T : RealmObject> T.isAutoIncrementPK(): Boolean = numericKey(javaClass) != null

/** Gives each item whose numeric key is null or 0 the next key after the largest one stored. */
fun <T : RealmObject> Collection<T>.initPk(realm: Realm) {
    if (isEmpty()) return
    val key = numericKey(first().javaClass) ?: return
    var next = realm.where(first().javaClass).findAll()
        .mapNotNull { (key.get(it) as Number?)?.toLong() }.maxOrNull() ?: 0L
    for (item in this) {
        val current = key.get(item) as Number?
        if (current == null || current.toLong() == 0L) {
            next++
            when (key.type) {
                Int::class.javaPrimitiveType, Int::class.javaObjectType -> key.set(item, next.toInt())
                else -> key.set(item, next)
            }
        }
    }
}

/** Saves the object: replaced by key when its class has a @PrimaryKey, otherwise added. */
fun <T : RealmObject> T.createOrUpdate() {
    Realm.getDefaultInstance().transaction {
        if (hasPrimaryKey(it)) it.copyToRealmOrUpdate(this) else it.copyToRealm(this)
    }
}

/**
 * Rows come back as the stored objects themselves, so changing one changes the store at once and
 * outside any transaction, unlike Realm, where stored rows change only inside a write transaction.
 */
fun <T : RealmObject> T.queryAll(): List<T> = Realm.getDefaultInstance().where(javaClass).findAll()

fun <T : RealmObject> T.query(query: RealmQuery<T>.() -> Unit): List<T> =
    Realm.getDefaultInstance().where(javaClass).apply(query).findAll()

fun <T : RealmObject> T.delete(query: RealmQuery<T>.() -> Unit) {
    Realm.getDefaultInstance().transaction { realm ->
        realm.where(javaClass).apply(query).findAll().forEach { it.deleteFromRealm() }
    }
}

fun <T : RealmObject> T.deleteAll() {
    Realm.getDefaultInstance().transaction { it.delete(javaClass) }
}

private fun numericKey(clazz: Class<*>) = Realm.primaryKey(clazz)?.takeIf {
    it.type in listOf(Int::class.javaPrimitiveType, Int::class.javaObjectType,
        Long::class.javaPrimitiveType, Long::class.javaObjectType)
}
