// Stand-in for Realm's io.realm.RealmObject: Realm's native library cannot load on this JVM;
// the base class of objects kept by the in-memory Realm stand-in.
package io.realm;

/**
 * Base class of objects that {@link Realm} can store. It adds no behaviour.
 */
public abstract class RealmObject {
}
