// Stand-in for Realm (io.realm.Realm): one in-memory object store, rows kept per class. Rows whose
// class has a @PrimaryKey field are replaced by key in copyToRealmOrUpdate.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class Realm {

    private static final Realm INSTANCE = new Realm();

    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    /** Nothing to set up: the store lives in memory. */
    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return INSTANCE;
    }

    /** Runs the transaction while holding the store's lock, so writes from other threads wait. */
    public void executeTransaction(Transaction transaction) {
        synchronized (tables) {
            // An exception thrown by the transaction leaves its earlier writes in place, while
            // Realm cancels the whole transaction.
            transaction.execute(this);
        }
    }

    /**
     * The object itself is stored, not a managed copy as Realm returns. A second row with the same
     * primary key is added rather than rejected as in Realm.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        synchronized (tables) {
            table(object.getClass()).add(object);
        }
        return object;
    }

    /** Replaces the row with the same primary key, or adds the object when there is none. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // No open transaction is needed here, while Realm throws IllegalStateException for writes
        // made outside one.
        Field key = primaryKey(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException(object.getClass().getName() + " has no @PrimaryKey field");
        }
        synchronized (tables) {
            List<RealmObject> rows = table(object.getClass());
            Object value = read(key, object);
            for (int i = 0; i < rows.size(); i++) {
                if (Objects.equals(read(key, rows.get(i)), value)) {
                    rows.set(i, object);
                    return object;
                }
            }
            rows.add(object);
        }
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /** Deletes every row of the class. */
    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (tables) {
            table(clazz).clear();
        }
    }

    /** A snapshot of the rows of the class, in insertion order. */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> rows(Class<E> clazz) {
        synchronized (tables) {
            return new ArrayList<>((List<E>) table(clazz));
        }
    }

    void remove(RealmObject object) {
        synchronized (tables) {
            List<RealmObject> rows = table(object.getClass());
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == object) {
                    rows.remove(i);
                    return;
                }
            }
        }
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> rows = tables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(clazz, rows);
        }
        return rows;
    }

    /** The @PrimaryKey field of the class or of a superclass, made accessible; null if none. */
    public static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    /** The named field of the class or of a superclass, made accessible; null if none. */
    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
