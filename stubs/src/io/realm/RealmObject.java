// Stand-in for Realm's RealmObject: the base class of rows kept by the in-memory Realm stand-in.
package io.realm;

public abstract class RealmObject {

    /** Removes this row (matched by identity) from the store. */
    public final void deleteFromRealm() {
        Realm.getDefaultInstance().remove(this);
    }
}
