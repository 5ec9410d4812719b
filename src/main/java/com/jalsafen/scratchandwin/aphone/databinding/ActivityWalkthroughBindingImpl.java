/*
 * Connects the walkthrough's login and signup buttons to handleLoginClick and handleSignupClick on
 * the bound view model. setViewModel and invalidateAll set dirty bits and request a rebind.
 * executeBindings then takes the bits under the lock, points two reusable listener objects at the
 * current model and installs them on the buttons. With no model, the listeners passed are null and
 * the buttons are left without click handling. No fields are observed, so onFieldChange never
 * reports a change.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.walkthrough.WalkthroughActivity;

public class ActivityWalkthroughBindingImpl extends ActivityWalkthroughBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Lists only the views that have an id and no binding expression. The root (slot 0) and
        // the two buttons (slots 1 and 2) are found by tag instead.
        sViewsWithIds.put(R.id.id_walkthrough_guideline, 3);
        sViewsWithIds.put(R.id.id_walkthrough_view_pager, 4);
        sViewsWithIds.put(R.id.id_walkthrough_orange_layout, 5);
        sViewsWithIds.put(R.id.id_walkthrough_circle_indicator, 6);
    }

    /**
     * Each listener object is created the first time it is needed and then kept, so later rebinds
     * retarget it instead of allocating a new one.
     */
    private OnClickListenerImpl1 mViewModelHandleLoginClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl mViewModelHandleSignupClickAndroidViewViewOnClickListener;

    /**
     * Bit 0x1 marks a new view model and 0x2 a full invalidation. Starting at -1 keeps every bit
     * set until the first pass.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ActivityWalkthroughBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root, signup, login and the four id-only views at slots 3 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityWalkthroughBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 because this layout observes no fields of the model.
        super(bindingComponent, root, 0
            , (com.jalsafen.scratchandwin.aphone.walkthrough.CirclePageIndicator) bindings[6]
            , (android.support.constraint.Guideline) bindings[3]
            , (android.support.v7.widget.AppCompatButton) bindings[2]
            , (android.view.View) bindings[5]
            , (android.support.v7.widget.AppCompatButton) bindings[1]
            , (android.support.v4.view.ViewPager) bindings[4]
            );
        // Clears the tags that mapBindings used to find the two buttons.
        this.idWalkthroughLogin.setTag(null);
        this.idWalkthroughSignup.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2, which the 0x3 mask in executeBindings picks up.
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
        // Accepts only id 10, the same id that setViewModel announces; any other id returns false.
        if (10 == variableId) {
            setViewModel((WalkthroughActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WalkthroughActivity ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset happen under one lock, so a bit set during the pass is kept for
            // the next one.
            mDirtyFlags = 0;
        }
        com.jalsafen.scratchandwin.aphone.walkthrough.WalkthroughActivity viewModel = mViewModel;
        android.view.View.OnClickListener viewModelHandleSignupClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelHandleLoginClickAndroidViewViewOnClickListener = null;

        // For example, when a model is set, both cached listeners are retargeted through setValue
        // and returned. When the model is null, both locals stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel::handleSignupClick
                    viewModelHandleSignupClickAndroidViewViewOnClickListener = (((mViewModelHandleSignupClickAndroidViewViewOnClickListener == null) ? (mViewModelHandleSignupClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelHandleSignupClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::handleLoginClick
                    viewModelHandleLoginClickAndroidViewViewOnClickListener = (((mViewModelHandleLoginClickAndroidViewViewOnClickListener == null) ? (mViewModelHandleLoginClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelHandleLoginClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        // Passing null removes any listener left over from an earlier model.
        if ((dirtyFlags & 0x3L) != 0) {

            this.idWalkthroughLogin.setOnClickListener(viewModelHandleLoginClickAndroidViewViewOnClickListener);
            this.idWalkthroughSignup.setOnClickListener(viewModelHandleSignupClickAndroidViewViewOnClickListener);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.jalsafen.scratchandwin.aphone.walkthrough.WalkthroughActivity value;
        /**
         * Returns null for a null model, so the caller installs no listener instead of one with
         * nothing to call.
         */
        public OnClickListenerImpl setValue(com.jalsafen.scratchandwin.aphone.walkthrough.WalkthroughActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the signup handler of the model stored by the last
            // setValue.
            this.value.handleSignupClick(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but it forwards to handleLoginClick. The outer class
     * holds one cached instance of each type.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.jalsafen.scratchandwin.aphone.walkthrough.WalkthroughActivity value;
        public OnClickListenerImpl1 setValue(com.jalsafen.scratchandwin.aphone.walkthrough.WalkthroughActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.handleLoginClick(arg0);
        }
    }
}
