// Stand-in for Realm's io.realm.RealmResults: Realm's native library cannot load on this JVM; the
// fixed list of objects a query over the in-memory Realm stand-in found.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * The objects a query found, as a read-only list taken when the query ran.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> items;

    RealmResults(Realm realm, List<E> items) {
        this.realm = realm;
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Removes exactly these objects from the store; must be called inside a transaction. This
     * list is emptied.
     *
     * @return whether anything was removed
     */
    public boolean deleteAllFromRealm() {
        boolean removed = realm.removeAll(items);
        items.clear();
        return removed;
    }
}
