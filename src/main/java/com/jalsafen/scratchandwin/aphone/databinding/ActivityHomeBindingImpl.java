/*
 * Binds the home screen layout, which has no variables or expressions of its own. Its work is to
 * map the inflated views into slots and keep the included action bar and navigation menu bindings
 * in step. Invalidation, the lifecycle owner, pending-binding checks and execution are each
 * forwarded to both includes. Its own dirty bits (0x1 action bar, 0x2 navigation menu, 0x4 full
 * refresh) are set and cleared but drive no view updates.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

public class ActivityHomeBindingImpl extends ActivityHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Eight slots are used. Slot 1 (the LinearLayoutCompat) hosts the action_bar include
        // stored in slot 4, and slot 2 (the NavigationView) hosts the nav_menu include stored in
        // slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[]{"action_bar"}, new int[]{4}, new int[]{com.jalsafen.scratchandwin.aphone.R.layout.action_bar});
        sIncludes.setIncludes(2, new String[]{"nav_menu"}, new int[]{5}, new int[]{com.jalsafen.scratchandwin.aphone.R.layout.nav_menu});
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-only views map to slots 3, 6 and 7, and slot 0 is the root DrawerLayout.
        sViewsWithIds.put(com.jalsafen.scratchandwin.aphone.R.id.id_loading_screen, 3);
        sViewsWithIds.put(com.jalsafen.scratchandwin.aphone.R.id.coordinatorLayout, 6);
        sViewsWithIds.put(com.jalsafen.scratchandwin.aphone.R.id.contentFrame, 7);
    }

    // views
    @NonNull
    private final LinearLayoutCompat mboundView1;

    public ActivityHomeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityHomeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 covers ids 0 and 1, which onFieldChange maps to the two includes.
        super(bindingComponent, root, 2
                , (com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding) bindings[4]
                , (android.widget.FrameLayout) bindings[7]
                , (android.support.design.widget.CoordinatorLayout) bindings[6]
                , (android.support.v4.widget.DrawerLayout) bindings[0]
                , (android.view.View) bindings[3]
                , (android.support.design.widget.NavigationView) bindings[2]
                , (com.jalsafen.scratchandwin.aphone.databinding.NavMenuBinding) bindings[5]
        );
        // Tags on the mapped views are cleared, and setRootTag ties this binding to the root.
        this.drawerLayout.setTag(null);
        this.idNavigationView.setTag(null);
        this.mboundView1 = (LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 marks a pending pass; each include is invalidated on its own because it
            // keeps separate dirty state.
            mDirtyFlags = 0x4L;
        }
        actionBar.invalidateAll();
        leftMenuWrapper.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        // Pending work in either include makes this binding report pending work too.
        if (leftMenuWrapper.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing anything, as this class holds no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        actionBar.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same owner as this binding.
        leftMenuWrapper.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 are the action bar and nav menu includes. A change with fieldId 0 sets bit
        // 0x1 or 0x2 and returns true to request a rebind; other ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeActionBar((com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding) object, fieldId);
            case 1:
                return onChangeLeftMenuWrapper((com.jalsafen.scratchandwin.aphone.databinding.NavMenuBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeActionBar(com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding ActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLeftMenuWrapper(com.jalsafen.scratchandwin.aphone.databinding.NavMenuBinding LeftMenuWrapper, int fieldId) {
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
        // Clearing the flags under the lock ends this binding's pending state, and the pass then
        // runs both includes' own pending bindings.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(actionBar);
        executeBindingsOn(leftMenuWrapper);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
