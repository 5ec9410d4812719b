package com.jalsafen.util.reference;

import android.support.annotation.Nullable;

import java.util.Iterator;
import java.util.List;

/**
 * Custom iterator class for the PerkWeakReference list class. This is made as package private to
 * avoid external calls directly to this class. All calls must go through
 * {@link PerkWeakReferenceList#iterator}.
 *
 * @param <T> The type of the PerkWeakReference object.
 */
class WeakReferenceIterator<T> implements Iterator<T> {

    private final Iterator<PerkWeakReference<T>> iterator;

    /**
     * A null list gives an iterator that is empty from the start, matching a list that has never
     * been added to.
     */
    WeakReferenceIterator(@Nullable final List<PerkWeakReference<T>> list) {
        this.iterator = list != null ? list.iterator() : null;
    }

    @Override
    public boolean hasNext() {
        return iterator != null && iterator.hasNext();
    }

    @Override
    public T next() {
        // Returns null for an entry whose weak referent has been collected, so callers must expect
        // null elements.
        return iterator != null ? iterator.next().get() : null;
    }

    @Override
    public void remove() {
        if (iterator != null) {
            iterator.remove();
        }
    }
}
