/*
 * Binds a row that holds two included home_fragment_small_item cards. mapBindings fills three
 * slots: the root card container, the left card and the right card. The constructor passes them to
 * the parent class. Every refresh, lifecycle call and pending check is then forwarded to both
 * cards. Dirty bits 0x1 and 0x2 record changes reported by the left and right card bindings, and
 * 0x4 records a full invalidation, but executeBindings rebinds both cards whatever bits are set.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.homescreen.home.CustomLinearLayoutAppComat;

/**
 * home_fragment_small_item_layout has no variables; it only hands its two included cards on to be
 * bound.
 */
public class HomeFragmentSmallItemLayoutBindingImpl extends HomeFragmentSmallItemLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * No view needs an id lookup, because every bound view comes from its slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Both cards sit directly in the root (slot 0) and land in slots 1 (left) and 2 (right).
        sIncludes.setIncludes(0, new String[]{"home_fragment_small_item", "home_fragment_small_item"},
                new int[]{1, 2}, new int[]{R.layout.home_fragment_small_item, R.layout.home_fragment_small_item});
    }

    public HomeFragmentSmallItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 3 must equal the size given to IncludedLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HomeFragmentSmallItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: 0 for the left card binding and 1 for the right one.
        super(bindingComponent, root, 2
                , (CustomLinearLayoutAppComat) bindings[0]
                , (HomeFragmentSmallItemBinding) bindings[1]
                , (HomeFragmentSmallItemBinding) bindings[2]
        );
        // Clears the slot marker on the root container once mapBindings has read it.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the invalidate-all bit only; the cards get their own invalidateAll calls below.
            mDirtyFlags = 0x4L;
        }
        leftCard.invalidateAll();
        rightCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A card with work pending makes this row count as pending too.
        if (leftCard.hasPendingBindings()) {
            return true;
        }
        if (rightCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as set while storing nothing.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both cards follow the same lifecycle owner as this row.
        leftCard.setLifecycleOwner(lifecycleOwner);
        rightCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLeftCard((HomeFragmentSmallItemBinding) object, fieldId);
            case 1:
                return onChangeRightCard((HomeFragmentSmallItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLeftCard(HomeFragmentSmallItemBinding LeftCard, int fieldId) {
        // Only field id 0, the all-properties change, marks the row dirty; any other field id
        // returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRightCard(HomeFragmentSmallItemBinding RightCard, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the bits under the lock makes hasPendingBindings false afterwards.
        // The bits themselves are not used, because both cards are always rebound.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The left card is rebound before the right one, and each card applies only its own
        // pending changes.
        executeBindingsOn(leftCard);
        executeBindingsOn(rightCard);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
