/*
 * Wires the footer's two buttons to the HomeFooterViewHolder. setViewmodel stores the holder,
 * marks the binding dirty and schedules a pass. executeBindings then points two cached listeners
 * at the holder and attaches them to the loot box button and the Facebook button. There are no
 * included layouts and no observed fields, so only setViewmodel and invalidateAll ever mark this
 * binding dirty.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.homescreen.home.HomeFooterViewHolder;

/**
 * Dirty bit 0x1 marks a new footer holder and 0x2 a full invalidation.
 */
public class LayoutHomefragmentBottomBindingImpl extends LayoutHomefragmentBottomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout has no included layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The Perk apps container is found by its id, not by a binding tag, and is placed in slot
        // 3 after the root and the two buttons.
        sViewsWithIds.put(R.id.ll_perk_apps_homefragment, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AppCompatButton mboundView1;
    @NonNull
    private final AppCompatButton mboundView2;
    // variables
    private OnClickListenerImpl mViewmodelHandleBonusLootBoxClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewmodelHandleFBRateUsImageClickAndroidViewViewOnClickListener;

    public LayoutHomefragmentBottomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 the loot box button, 2 the Facebook button and 3 the Perk
        // apps container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutHomefragmentBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatButton) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x2 alone passes the 0x3 mask, so both listeners
                // are rebuilt.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // 3 is the same id that setViewmodel passes to notifyPropertyChanged; any other id returns
        // false.
        if (3 == variableId) {
            setViewmodel((HomeFooterViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable HomeFooterViewHolder Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the bits under the lock means a setter that runs during this pass triggers
            // a new pass instead of being lost.
            mDirtyFlags = 0;
        }
        HomeFooterViewHolder viewmodel = mViewmodel;
        OnClickListenerImpl viewmodelHandleBonusLootBoxClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewmodelHandleFBRateUsImageClickAndroidViewViewOnClickListener = null;

        // Mask 0x3 takes either bit, and the second block uses the same test to attach the
        // listeners. For example, a new holder sets 0x1, and 0x1 & 0x3 = 1, so both listeners are
        // repointed. With a null holder the locals stay null, and both buttons lose their
        // listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewmodel != null) {
                // read viewmodel::handleBonusLootBoxClick
                viewmodelHandleBonusLootBoxClickAndroidViewViewOnClickListener = (((mViewmodelHandleBonusLootBoxClickAndroidViewViewOnClickListener == null) ? (mViewmodelHandleBonusLootBoxClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelHandleBonusLootBoxClickAndroidViewViewOnClickListener).setValue(viewmodel));
                // read viewmodel::handleFBRateUsImageClick
                viewmodelHandleFBRateUsImageClickAndroidViewViewOnClickListener = (((mViewmodelHandleFBRateUsImageClickAndroidViewViewOnClickListener == null) ? (mViewmodelHandleFBRateUsImageClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewmodelHandleFBRateUsImageClickAndroidViewViewOnClickListener).setValue(viewmodel));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setOnClickListener(viewmodelHandleBonusLootBoxClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(viewmodelHandleFBRateUsImageClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * Reused across passes: setValue swaps the holder without creating a new listener.
         */
        private HomeFooterViewHolder value;
        public OnClickListenerImpl setValue(HomeFooterViewHolder value) {
            this.value = value;
            // Returns null for a null holder, so the button gets no listener rather than one with
            // nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Attached only after setValue returned this listener, so value is non-null whenever
            // the button can be clicked.
            this.value.handleBonusLootBoxClick(view); 
        }
    }
    /**
     * Same pattern, used for the Facebook button in slot 2.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private HomeFooterViewHolder value;
        public OnClickListenerImpl1 setValue(HomeFooterViewHolder value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.handleFBRateUsImageClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
