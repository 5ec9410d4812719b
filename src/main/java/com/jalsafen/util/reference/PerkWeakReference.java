/*
 * Holds a single referent either strongly or weakly, decided once in the constructor from the
 * referent's class, and hands it back through get until clear, remove or finalization drops it. At
 * most one of the two fields is ever set, and get checks the strong one first.
 */
package com.jalsafen.util.reference;

import android.support.annotation.NonNull;

import com.jalsafen.util.PerkLogger;

import java.lang.ref.WeakReference;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicProtectedClassMemberNames;
import proguard.annotation.KeepPublicProtectedClassMembers;

/**
 * Reference holder that keeps a {@link WeakReference} to ordinary objects, but a strong reference
 * to instances of anonymous classes or of classes annotated with
 * {@code AnonymousClassAnnotation}.
 *
 * @param <T> the Type of referent.
 */
@Keep
@KeepName
@KeepPublicProtectedClassMemberNames
@KeepPublicProtectedClassMembers
@SuppressWarnings("PMD.CompareObjectsWithEquals")
public class PerkWeakReference<T> {

    private WeakReference<T> weakRef = null;
    private T strongRef = null;

    public PerkWeakReference(@NonNull final T referent) {
        final Class<?> clazz = referent.getClass();
        if (clazz == null) {
            PerkLogger.logError(PerkWeakReference.class.getSimpleName(),
                    "Class details are not available for the object.");
            return;
        }
        // Anonymous classes and classes carrying AnonymousClassAnnotation go in the strong field;
        // every other class is wrapped in a WeakReference, so get can later return null once the
        // referent has been collected.
        if (clazz.isAnonymousClass()
            || clazz.isAnnotationPresent(AnonymousClassAnnotation.class)) {
            strongRef = referent;
        } else {
            weakRef = new WeakReference<>(referent);
        }
    }

    public void clear() {
        strongRef = null;
        if (weakRef != null) {
            weakRef.clear();
            weakRef = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        clear();
    }

    public T get() {
        if (strongRef != null) {
            return strongRef;
        } else if (weakRef != null) {
            return weakRef.get();
        } else {
            return null;
        }
    }

    /**
     * The value is read before clear runs, so the caller still receives the referent while this
     * holder is left empty.
     */
    public T remove() {
        final T temp = get();
        clear();
        return temp;
    }
}
