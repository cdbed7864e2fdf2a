// Stand-in for Realm's RealmQuery: filters the in-memory Realm stand-in's rows of one class by
// reading the named fields with reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean matches(String fieldValue);
    }

    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    /** Rows whose field, as text, contains the value. */
    public RealmQuery<E> contains(String fieldName, final String value) {
        return add(fieldName, fieldValue -> fieldValue.contains(value));
    }

    /** Rows whose field, as text, equals the value. */
    public RealmQuery<E> equalTo(String fieldName, final String value) {
        return add(fieldName, fieldValue -> fieldValue.equals(value));
    }

    public List<E> findAll() {
        List<E> result = new ArrayList<>();
        for (E row : Realm.getDefaultInstance().rows(clazz)) {
            if (matches(row)) {
                result.add(row);
            }
        }
        return result;
    }

    private RealmQuery<E> add(String fieldName, Condition condition) {
        Field field = Realm.field(clazz, fieldName);
        if (field == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no field " + fieldName);
        }
        fields.add(field);
        conditions.add(condition);
        return this;
    }

    private boolean matches(E row) {
        for (int i = 0; i < fields.size(); i++) {
            Object value = Realm.read(fields.get(i), row);
            // Fields are compared as text, so an int field holding 5 matches equalTo with "5",
            // while Realm rejects a String value for a non-string field.
            if (value == null || !conditions.get(i).matches(String.valueOf(value))) {
                return false;
            }
        }
        return true;
    }
}
