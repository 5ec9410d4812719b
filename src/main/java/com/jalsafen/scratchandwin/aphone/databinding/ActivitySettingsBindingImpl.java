/*
 * Turns the SettingsViewModel into click handling for the settings screen's six rows. setViewModel
 * stores the model, sets dirty bit 0x2 and schedules a pass. executeBindings then reads and clears
 * the bits, points six cached listener objects at the model and attaches them to rows one to six.
 * A change reported by the included action bar sets bit 0x1, which only reruns the action bar,
 * while invalidateAll sets bit 0x4 and refreshes both. Each listener forwards its click to one
 * handler method of the model.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.settings.SettingsViewModel;

/**
 * Concrete binding for activity_settings: slot 0 is the root, slots 1 to 6 the settings rows
 * (my account, rate us, feedback, terms, privacy policy, log out) and slot 7 the included action
 * bar.
 */
public class ActivitySettingsBindingImpl extends ActivitySettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots must match the count passed to mapBindings in the public constructor; if the
        // two differ, views end up in the wrong slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"action_bar"},
            new int[] {7},
            new int[] {R.layout.action_bar});
        // No view needs an id mapping, because every bound view is reached through its slot.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.support.v7.widget.AppCompatTextView mboundView1;
    @NonNull
    private final android.support.v7.widget.AppCompatTextView mboundView2;
    @NonNull
    private final android.support.v7.widget.AppCompatTextView mboundView3;
    @NonNull
    private final android.support.v7.widget.AppCompatTextView mboundView4;
    @NonNull
    private final android.support.v7.widget.AppCompatTextView mboundView5;
    @NonNull
    private final android.support.v7.widget.AppCompatTextView mboundView6;
    // variables
    private OnClickListenerImpl mViewModelHandleMyAccountClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelHandleRateUsClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelHandleSendFeedbackClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelHandleTermsClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewModelHandlePrivacyPolicyClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mViewModelHandleLogOutClickAndroidViewViewOnClickListener;

    public ActivitySettingsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the array by slot before the private
        // constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, slot 0, which is the action bar binding.
        // onFieldChange maps changes in it to dirty bit 0x1.
        super(bindingComponent, root, 1
            , (com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding) bindings[7]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clearing each view's tag drops the slot marker that mapBindings read from it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.support.v7.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.support.v7.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.support.v7.widget.AppCompatTextView) bindings[6];
        this.mboundView6.setTag(null);
        // Tags the root so that this binding can be found again from the root view.
        setRootTag(root);
        // Schedules the first pass. With no view model set yet, that pass gives all six rows a
        // null click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces any pending bits. Bit 0x4 alone still passes the 0x6 mask in
                // executeBindings, so every listener is rebuilt.
                mDirtyFlags = 0x4L;
        }
        // The action bar is invalidated too, so a full refresh reaches the included layout.
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any of this binding's own bits is set, or, as checked below, while
        // the action bar still has work pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10: the "viewModel" variable id
        if (10 == variableId) {
            setViewModel((SettingsViewModel) variable);
        }
        else {
            // Any other id returns false, telling the caller that the variable does not belong to
            // this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SettingsViewModel ViewModel) {
        // The field is written before the flag is set, so the pass the flag triggers reads the new
        // view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of property 10 are told of the change; setVariable matches the same id.
        notifyPropertyChanged(10);
        // Bits accumulate until the scheduled pass runs, so several setter calls are handled by
        // one pass.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded to the action bar so that both bindings follow the same lifecycle owner.
        actionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeActionBar((com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionBar(com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding ActionBar, int fieldId) {
        // Field id 0 is the all-properties change of the included binding. Other field ids are
        // ignored and return false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets bit 0x1 only. executeBindings masks with 0x6, so a change in the action
                    // bar leaves the six listeners untouched and only reruns the action bar.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared under the lock. A setter that runs during this pass sets
        // fresh bits that trigger another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingsViewModel viewModel = mViewModel;
        OnClickListenerImpl viewModelHandleMyAccountClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelHandleRateUsClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewModelHandleSendFeedbackClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 viewModelHandleTermsClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 viewModelHandlePrivacyPolicyClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl5 viewModelHandleLogOutClickAndroidViewViewOnClickListener = null;

        // Mask 0x6 covers a new view model (0x2) and a full invalidation (0x4), and the second
        // block uses the same test to attach the listeners. For example, after setViewModel the
        // test gives 0x2 & 0x6 = 0x2, so the listeners are rebuilt; after an action bar change
        // alone it gives 0x1 & 0x6 = 0, so both blocks are skipped.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null view model the six locals stay null, and the next block then clears
                // every row's listener.
                if (viewModel != null) {
                    // read viewModel::handleMyAccountClick
                    viewModelHandleMyAccountClickAndroidViewViewOnClickListener = (((mViewModelHandleMyAccountClickAndroidViewViewOnClickListener == null) ? (mViewModelHandleMyAccountClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelHandleMyAccountClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::handleRateUsClick
                    viewModelHandleRateUsClickAndroidViewViewOnClickListener = (((mViewModelHandleRateUsClickAndroidViewViewOnClickListener == null) ? (mViewModelHandleRateUsClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelHandleRateUsClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::handleSendFeedbackClick
                    viewModelHandleSendFeedbackClickAndroidViewViewOnClickListener = (((mViewModelHandleSendFeedbackClickAndroidViewViewOnClickListener == null) ? (mViewModelHandleSendFeedbackClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelHandleSendFeedbackClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::handleTermsClick
                    viewModelHandleTermsClickAndroidViewViewOnClickListener = (((mViewModelHandleTermsClickAndroidViewViewOnClickListener == null) ? (mViewModelHandleTermsClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelHandleTermsClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::handlePrivacyPolicyClick
                    viewModelHandlePrivacyPolicyClickAndroidViewViewOnClickListener = (((mViewModelHandlePrivacyPolicyClickAndroidViewViewOnClickListener == null) ? (mViewModelHandlePrivacyPolicyClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewModelHandlePrivacyPolicyClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::handleLogOutClick
                    viewModelHandleLogOutClickAndroidViewViewOnClickListener = (((mViewModelHandleLogOutClickAndroidViewViewOnClickListener == null) ? (mViewModelHandleLogOutClickAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mViewModelHandleLogOutClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(viewModelHandleMyAccountClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(viewModelHandleRateUsClickAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(viewModelHandleSendFeedbackClickAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(viewModelHandleTermsClickAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(viewModelHandlePrivacyPolicyClickAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(viewModelHandleLogOutClickAndroidViewViewOnClickListener);
        }
        // Runs on every pass whatever bits were set, so changes inside the action bar are applied
        // in the same pass.
        executeBindingsOn(actionBar);
    }
    // Listener Stub Implementations:
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the view model that a click is forwarded to; each pass can replace it on the same
         * listener object.
         */
        private SettingsViewModel value;
        public OnClickListenerImpl setValue(SettingsViewModel value) {
            this.value = value;
            // Returning null for a null value means setOnClickListener receives null, not a
            // listener with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This listener is attached only after setValue returned it, so while it can be
            // clicked, value holds the non-null view model it was last given.
            this.value.handleMyAccountClick(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, used for row 2 (rate us).
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private SettingsViewModel value;
        public OnClickListenerImpl1 setValue(SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.handleRateUsClick(arg0); 
        }
    }
    /**
     * Same pattern, used for row 3 (send feedback).
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private SettingsViewModel value;
        public OnClickListenerImpl2 setValue(SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.handleSendFeedbackClick(arg0); 
        }
    }
    /**
     * Same pattern, used for row 4 (terms).
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private SettingsViewModel value;
        public OnClickListenerImpl3 setValue(SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.handleTermsClick(arg0); 
        }
    }
    /**
     * Same pattern, used for row 5 (privacy policy).
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private SettingsViewModel value;
        public OnClickListenerImpl4 setValue(SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.handlePrivacyPolicyClick(arg0); 
        }
    }
    /**
     * Same pattern, used for row 6 (log out).
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private SettingsViewModel value;
        public OnClickListenerImpl5 setValue(SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.handleLogOutClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionBar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
