/*
 * Concrete binding for the lootbox item layout, whose only live binding sends clicks on the card
 * to the bound GameItemViewModel. Setting the model sets a dirty bit and requests a rebind. Later,
 * executeBindings takes and clears the dirty flags under the instance lock, then installs or
 * clears the card's click listener. A single OnClickListenerImpl is created on first need and
 * reused, with its target swapped on each rebind.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.homescreen.home.GameItemViewModel;

public class HomeFragmentLootboxItemBindingImpl extends HomeFragmentLootboxItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two views that have ids to slots 1 and 2 of the bindings array that mapBindings
     * builds; slot 0 holds the root card.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Created once, on the first rebind that has a non-null model, then retargeted each time so
     * that the binding holds only one listener object.
     */
    private OnClickListenerImpl mItemViewModelHandleGameClickAndroidViewViewOnClickListener;
    /**
     * Bit 1 means a new view model and bit 2 means a full invalidation. Starting at -1 sets every
     * bit, so the binding reports pending work until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public static class OnClickListenerImpl implements View.OnClickListener {
        private GameItemViewModel value;

        /**
         * Returns null for a null model, so executeBindings then passes null to setOnClickListener
         * and the card ends up with no listener.
         */
        public OnClickListenerImpl setValue(GameItemViewModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        public void onClick(View arg0) {
            this.value.handleGameClick(arg0);
        }
    }

    static {
        sViewsWithIds.put(R.id.id_item_parent, 1);
        sViewsWithIds.put(R.id.id_image_big, 2);
    }

    public HomeFragmentLootboxItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: slot 0 from the root and slots 1 and 2 from the
        // ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HomeFragmentLootboxItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because this layout observes nothing; the argument order maps slot
        // 2 to idImageBig and slot 1 to idItemParent.
        super(bindingComponent, root, 0, (CardView) bindings[0], (AppCompatImageView) bindings[2], (ConstraintLayout) bindings[1]);
        this.cardView.setTag(null);
        // Tags the root with this binding so that it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first pass, so the card's listener is set, or cleared, even before any
        // model arrives.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns bit 2 outright instead of OR-ing it in; a pending bit 1 is still covered
            // because executeBindings tests both bits together with mask 3.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 12 is recognised; any other id returns false, which tells the caller
        // the value was not applied.
        if (12 == variableId) {
            setItemViewModel((GameItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItemViewModel(@Nullable GameItemViewModel ItemViewModel) {
        this.mItemViewModel = ItemViewModel;
        synchronized (this) {
            // Changed under the lock because executeBindings reads and clears the flags under the
            // same lock; notifyPropertyChanged then fires before the rebind is requested.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Copies and zeroes the flags in one locked step, so a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        GameItemViewModel itemViewModel = this.mItemViewModel;
        OnClickListenerImpl clickListener = null;
        // Example: setItemViewModel followed by a rebind leaves flags at 1, and 1 & 3 is 1, so the
        // shared listener is pointed at the new model; with a null model clickListener stays null.
        if ((dirtyFlags & 3) != 0 && itemViewModel != null) {
            if (this.mItemViewModelHandleGameClickAndroidViewViewOnClickListener == null) {
                this.mItemViewModelHandleGameClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            clickListener = this.mItemViewModelHandleGameClickAndroidViewViewOnClickListener.setValue(itemViewModel);
        }
        // Also runs when the model is null, so any earlier listener on the card is replaced with
        // null.
        if ((dirtyFlags & 3) != 0) {
            this.cardView.setOnClickListener(clickListener);
        }
    }
}
