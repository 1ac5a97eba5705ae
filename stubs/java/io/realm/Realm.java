// Stand-in for Realm's io.realm.Realm: Realm's native library cannot load on this JVM; a small
// in-memory object store shared by every instance in the process.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A handle on the process-wide in-memory store. Objects are kept in insertion order; all access
 * to the store is synchronized on it.
 */
public class Realm {

    /** Every stored object, in insertion order. Guarded by itself. */
    private static final List<RealmObject> STORE = new ArrayList<>();

    /** Runs asynchronous transactions one after another on a daemon thread. */
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "realm-stand-in-async");
                    t.setDaemon(true);
                    return t;
                }
            });

    private boolean inTransaction;
    private boolean closed;

    private Realm() {
    }

    /** Opens a new handle on the shared store. */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    /** A block of writes run inside a transaction. */
    public interface Transaction {
        void execute(Realm realm);

        /** Told when an asynchronous transaction has committed. */
        interface OnSuccess {
            void onSuccess();
        }

        /** Told when an asynchronous transaction has failed. */
        interface OnError {
            void onError(Throwable error);
        }
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("A transaction is already in progress");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("No transaction is in progress");
        }
        inTransaction = false;
    }

    /** Closes this handle; the store and the objects already read stay usable. */
    public void close() {
        closed = true;
    }

    /**
     * Stores a copy of the object: a new instance of the same class whose non-static,
     * non-{@link Ignore} fields are copied by reflection. Must be called inside a transaction.
     *
     * @return the stored copy
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        E copy = copyOf(object);
        synchronized (STORE) {
            STORE.add(copy);
        }
        return copy;
    }

    /** Starts a query over the stored objects of exactly this class. */
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Runs the transaction on a background thread with its own Realm, inside begin/commit, then
     * reports onSuccess or onError on the calling thread's Looper. The calling thread must have
     * a Looper.
     */
    public void executeTransactionAsync(final Transaction transaction,
            final Transaction.OnSuccess onSuccess, final Transaction.OnError onError) {
        checkOpen();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Callbacks need a thread with a Looper");
        }
        final Handler handler = new Handler(looper);
        ASYNC.execute(new Runnable() {
            @Override
            public void run() {
                Realm bgRealm = getDefaultInstance();
                Throwable failure = null;
                try {
                    bgRealm.beginTransaction();
                    transaction.execute(bgRealm);
                    bgRealm.commitTransaction();
                } catch (Throwable e) {
                    failure = e;
                } finally {
                    bgRealm.close();
                }
                final Throwable error = failure;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            if (onSuccess != null) {
                                onSuccess.onSuccess();
                            }
                        } else if (onError != null) {
                            onError.onError(error);
                        }
                    }
                });
            }
        });
    }

    /** A snapshot of the stored objects of exactly this class, in insertion order. */
    <E extends RealmObject> List<E> snapshot(Class<E> clazz) {
        checkOpen();
        List<E> found = new ArrayList<>();
        synchronized (STORE) {
            for (RealmObject o : STORE) {
                if (o.getClass() == clazz) {
                    found.add(clazz.cast(o));
                }
            }
        }
        return found;
    }

    /** Removes exactly these objects (by identity) from the store. */
    boolean removeAll(List<? extends RealmObject> objects) {
        checkInTransaction();
        boolean removed = false;
        synchronized (STORE) {
            for (RealmObject target : objects) {
                for (int i = 0; i < STORE.size(); i++) {
                    if (STORE.get(i) == target) {
                        STORE.remove(i);
                        removed = true;
                        break;
                    }
                }
            }
        }
        return removed;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a"
                    + " transaction.");
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copyOf(E object) {
        Class<E> clazz = (Class<E>) object.getClass();
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = constructor.newInstance();
            for (Class<?> c = clazz; c != RealmObject.class && c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    f.set(copy, f.get(object));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + clazz.getName(), e);
        }
    }
}
