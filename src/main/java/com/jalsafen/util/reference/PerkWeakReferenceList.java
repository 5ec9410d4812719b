package com.jalsafen.util.reference;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

/**
 * Iterable collection that stores its elements as {@link PerkWeakReference}s. This class will
 * always create {@link PerkWeakReference} and will do the necessary operations like add, remove,
 * and iterate.
 *
 * @param <T> the type of elements in this list.
 */
@Keep
@KeepName
@KeepPublicClassMemberNames
@KeepPublicClassMembers
public class PerkWeakReferenceList<T> implements Iterable<T> {

    /**
     * Created lazily on the first add, so null means empty and every reader must allow for it.
     */
    private List<PerkWeakReference<T>> references;

    public PerkWeakReferenceList() {
        references = null;
    }

    public void addReference(@NonNull final T object) {
        if (references == null) {
            references = new ArrayList<>();
        }
        final PerkWeakReference<T> reference = new PerkWeakReference<>(object);
        references.add(reference);
    }

    /**
     * Leaves the list allocated; only the entries are dropped.
     */
    public void clear() {
        if (references != null) {
            references.clear();
        }
    }

    public boolean isEmpty() {
        return references == null || references.isEmpty();
    }

    @Override
    public Iterator<T> iterator() {
        return new WeakReferenceIterator<>(references);
    }

    /**
     * Removes only the first entry holding this exact instance. Entries whose referent was
     * collected yield null from next() and never match a non-null object.
     */
    public void removeReference(@NonNull final T object) {
        final Iterator<T> iterator = iterator();
        while (iterator.hasNext()) {
            // Comparing object references here rather than using equals.
            if (object == iterator.next()) { //NOPMD CompareObjectsWithEquals
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Counts entries whose referent may already be collected, so iteration can return fewer live
     * objects than this size.
     */
    public int size() {
        return references != null ? references.size() : 0;
    }
}
