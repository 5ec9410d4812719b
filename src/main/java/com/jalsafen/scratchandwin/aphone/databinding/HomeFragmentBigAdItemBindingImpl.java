/*
 * Binds the big ad item layout without any variables or observed fields: it only locates the views
 * and tracks one pending-rebind flag. Five views are found by resource id, and the root card view
 * sits in slot 0. A rebind is requested during construction.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class HomeFragmentBigAdItemBindingImpl extends HomeFragmentBigAdItemBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the array that mapBindings fills; these numbers must
        // match the casts in the private constructor, e.g. id_image_big lands at index 2 and is
        // cast to CustomBigCardImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jalsafen.scratchandwin.aphone.R.id.id_item_parent, 1);
        sViewsWithIds.put(com.jalsafen.scratchandwin.aphone.R.id.id_image_big, 2);
        sViewsWithIds.put(com.jalsafen.scratchandwin.aphone.R.id.id_sponsered, 3);
        sViewsWithIds.put(com.jalsafen.scratchandwin.aphone.R.id.id_description, 4);
        sViewsWithIds.put(com.jalsafen.scratchandwin.aphone.R.id.id_ad_calltoaction, 5);
    }

    public HomeFragmentBigAdItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at index 0 plus the five id-mapped views at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBigAdItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.CardView) bindings[0]
            , (android.support.v7.widget.AppCompatButton) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[4]
            , (com.jalsafen.scratchandwin.aphone.homescreen.home.CustomBigCardImageView) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            );
        // Clears the tag mapBindings read from the root card before setRootTag stores this binding
        // on the root view.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; 0x1 is the only bit this class ever sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that invalidateAll and executeBindings use to write the flag,
        // so a flag set on another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound in this layout; only the pending flags are cleared
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
