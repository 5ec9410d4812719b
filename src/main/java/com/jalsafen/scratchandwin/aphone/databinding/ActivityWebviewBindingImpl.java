/*
 * Drives the webview screen binding, whose only bound content is the nested action bar.
 * Invalidation, pending-binding checks, the lifecycle owner and execution are each passed on to
 * that child binding. The action bar is also observed as local field 0, so a change it reports
 * sets bit 0x1 here and schedules a rebind of this binding.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalsafen.scratchandwin.aphone.R;

public class ActivityWebviewBindingImpl extends ActivityWebviewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 marks a change reported by the action bar and 0x2 a full invalidation. Starting at
     * -1 leaves every bit set.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves local field 0 for the action bar binding.
        super(bindingComponent, root, 1, (ActionBarBinding)bindings[1], (RelativeLayout)bindings[2]);
        this.mboundView0 = (ConstraintLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        // Also invalidates the child, so the action bar's own views refresh on the next pass and
        // not only this binding's flags.
        this.actionBar.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the action bar counts as pending here, so a check on this binding covers
        // both.
        return this.actionBar.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so that observers in the included layout follow the same lifecycle.
        this.actionBar.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        case 0:
            return this.onChangeActionBar((ActionBarBinding)object, fieldId);
        default:
            return false;
        }
    }

    private boolean onChangeActionBar(ActionBarBinding ActionBar, int fieldId) {
        // Field id 0 is the id a binding uses to report a change to itself as a whole; any other
        // id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Runs the action bar's pending bindings as part of this pass.
        ViewDataBinding.executeBindingsOn(this.actionBar);
    }

    static {
        // Declares that the root (index 0) includes the action_bar layout, with its binding stored
        // in slot 1.
        sIncludes.setIncludes(0, new String[]{"action_bar"}, new int[]{1}, new int[]{R.layout.action_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 2);
    }
}
