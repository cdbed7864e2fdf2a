/*
 * Realm-stored category record that pairs a title, which is its primary key, with a category URL,
 * read and written through explicit getters and setters.
 */
package com.home.playhome.main.category

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ObjCategory(title:String="",urlCategory:String=""):RealmObject() {
    @PrimaryKey
    private var title: String=""
    private var urlCategory: String=""
    /**
     * Constructor arguments overwrite the empty field defaults.
     */
    init {
        this.title=title
        this.urlCategory=urlCategory
    }

    fun getTitle(): String {
        return this.title
    }

    fun setTitle(value: String) {
        this.title = value
    }

    fun getUrlCategory(): String {
        return this.urlCategory
    }

    fun setUrlCategory(value: String) {
        this.urlCategory = value
    }
}
