/*
 * Binds a UserUpdateViewModel to the user-update overlay. The date-of-birth and gender text views
 * show the model's observable strings and pass clicks and text edits back to the model, and the
 * submit button's enabled state follows an observable boolean. Each source of change sets one bit
 * in mDirtyFlags under the object lock. executeBindings takes and clears those bits, then rereads
 * and reapplies only the values whose bits are set. Setting a new model re-registers all three
 * observables and rebinds the five listeners, whose instances are created once and reused across
 * models.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.R;

public class ActivityUserUpdateOverlayBindingImpl extends ActivityUserUpdateOverlayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The two wrappers are found by id and fill slots 4 and 5; the root takes slot 0, and the
        // two text views and the button take slots 1 to 3.
        sViewsWithIds.put(R.id.prompt_overlay_dob_wrapper, 4);
        sViewsWithIds.put(R.id.prompt_overlay_gender_wrapper, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewHandlerHandleGenderClickAndroidViewViewOnClickListener;
    /**
     * Listener objects are kept across rebinds, so a new model only changes the target they call
     * instead of allocating new listeners.
     */
    private OnClickListenerImpl1 mViewHandlerHandleSubmitClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewHandlerHandleDobClickAndroidViewViewOnClickListener;
    private AfterTextChangedImpl mViewHandlerHandleDoBTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    private AfterTextChangedImpl1 mViewHandlerHandleGenderChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;

    public ActivityUserUpdateOverlayBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the three bound views and the two wrappers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityUserUpdateOverlayBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: 0 for mDoBText, 1 for mGenderText and 2 for
        // mEnableSubmitButton, matching the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 3
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            , (android.support.v7.widget.LinearLayoutCompat) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            , (android.support.v7.widget.LinearLayoutCompat) bindings[5]
            , (android.support.v7.widget.AppCompatButton) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.promptOverlayDob.setTag(null);
        this.promptOverlayGender.setTag(null);
        // Removes the layout's tags from the bound views; the root view then receives this binding
        // as its tag through setRootTag.
        this.promptOverlaySubmit.setTag(null);
        setRootTag(root);
        // Leaves only the invalidate-all bit set, so the first executeBindings applies every value
        // and attaches the listeners once a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of every mask used in executeBindings (0x1f, 0x19, 0x1a, 0x1c
                // and 0x18), so a full rebind rereads all values and reattaches all listeners.
                mDirtyFlags = 0x10L;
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
        // 11 is the variable id this class uses for the view handler, the same id that
        // setViewHandler passes to notifyPropertyChanged; any other id changes nothing and returns
        // false.
        if (11 == variableId) {
            setViewHandler((com.jalsafen.scratchandwin.aphone.authentication.updateuserinfo.UserUpdateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHandler(@Nullable com.jalsafen.scratchandwin.aphone.authentication.updateuserinfo.UserUpdateViewModel ViewHandler) {
        this.mViewHandler = ViewHandler;
        synchronized(this) {
            // Bit 0x8 is also in every mask, so the next rebind rereads all three observables from
            // the new model and rebinds every listener.
            mDirtyFlags |= 0x8L;
        }
        // Property observers of this binding hear of the change before the rebind runs.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id maps to one observable of the model, as registered in executeBindings; an
        // unknown id returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewHandlerMDoBText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewHandlerMGenderText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewHandlerMEnableSubmitButton((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewHandlerMDoBText(android.databinding.ObservableField<java.lang.String> ViewHandlerMDoBText, int fieldId) {
        // ObservableField reports id 0 when its value is set. That sets bit 0x1, so only the date
        // text is reread, and returning true makes the caller request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewHandlerMGenderText(android.databinding.ObservableField<java.lang.String> ViewHandlerMGenderText, int fieldId) {
        // Same scheme with bit 0x2, so only the gender text is reread.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewHandlerMEnableSubmitButton(android.databinding.ObservableBoolean ViewHandlerMEnableSubmitButton, int fieldId) {
        // Same scheme with bit 0x4, so only the submit button's enabled state is reread.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the bits in one locked step means a change arriving during the
            // rest of this method sets new bits for the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model or an observable is null: the texts are cleared and
        // the submit button is disabled.
        boolean viewHandlerMEnableSubmitButtonGet = false;
        com.jalsafen.scratchandwin.aphone.authentication.updateuserinfo.UserUpdateViewModel viewHandler = mViewHandler;
        java.lang.String viewHandlerMDoBTextGet = null;
        android.databinding.ObservableField<java.lang.String> viewHandlerMDoBText = null;
        android.databinding.ObservableBoolean viewHandlerMEnableSubmitButton = null;
        java.lang.String viewHandlerMGenderTextGet = null;
        android.databinding.ObservableField<java.lang.String> viewHandlerMGenderText = null;
        OnClickListenerImpl viewHandlerHandleGenderClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewHandlerHandleSubmitClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewHandlerHandleDobClickAndroidViewViewOnClickListener = null;
        AfterTextChangedImpl viewHandlerHandleDoBTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        AfterTextChangedImpl1 viewHandlerHandleGenderChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;

        // Any dirty bit enters the reads. For example, a change to mGenderText alone gives 0x2,
        // which passes 0x1a but not 0x19 or 0x1c, so only the gender text is reread and applied
        // below.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    // With a null model the observable stays null, and the registration below then
                    // drops any earlier subscription.
                    if (viewHandler != null) {
                        // read viewHandler.mDoBText
                        viewHandlerMDoBText = viewHandler.mDoBText;
                    }
                    // Moves the change listener for local field 0 onto the current mDoBText,
                    // removing it from any previous observable.
                    updateRegistration(0, viewHandlerMDoBText);


                    if (viewHandlerMDoBText != null) {
                        // read viewHandler.mDoBText.get()
                        viewHandlerMDoBTextGet = viewHandlerMDoBText.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewHandler != null) {
                        // read viewHandler.mGenderText
                        viewHandlerMGenderText = viewHandler.mGenderText;
                    }
                    // Same re-registration for local field 1, the gender text.
                    updateRegistration(1, viewHandlerMGenderText);


                    if (viewHandlerMGenderText != null) {
                        // read viewHandler.mGenderText.get()
                        viewHandlerMGenderTextGet = viewHandlerMGenderText.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewHandler != null) {
                        // read viewHandler.mEnableSubmitButton
                        viewHandlerMEnableSubmitButton = viewHandler.mEnableSubmitButton;
                    }
                    // Same re-registration for local field 2, the submit flag.
                    updateRegistration(2, viewHandlerMEnableSubmitButton);


                    // A missing observable leaves the button disabled, since the default stays
                    // false.
                    if (viewHandlerMEnableSubmitButton != null) {
                        // read viewHandler.mEnableSubmitButton.get()
                        viewHandlerMEnableSubmitButtonGet = viewHandlerMEnableSubmitButton.get();
                    }
            }
        }
        // Only bits 0x10 and 0x8 reach this block, so changes to the observable values never touch
        // the listeners.
        if ((dirtyFlags & 0x18L) != 0) {

                // With a null model the listener locals stay null, so the block below removes the
                // click listeners and text watchers from the views.
                if (viewHandler != null) {
                    if (mViewHandlerHandleGenderClickAndroidViewViewOnClickListener == null) {
                        mViewHandlerHandleGenderClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue points the cached listener at the current model and returns it for
                    // attachment.
                    viewHandlerHandleGenderClickAndroidViewViewOnClickListener = mViewHandlerHandleGenderClickAndroidViewViewOnClickListener.setValue(viewHandler);
                    if (mViewHandlerHandleSubmitClickAndroidViewViewOnClickListener == null) {
                        mViewHandlerHandleSubmitClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    viewHandlerHandleSubmitClickAndroidViewViewOnClickListener = mViewHandlerHandleSubmitClickAndroidViewViewOnClickListener.setValue(viewHandler);
                    if (mViewHandlerHandleDobClickAndroidViewViewOnClickListener == null) {
                        mViewHandlerHandleDobClickAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                    }
                    viewHandlerHandleDobClickAndroidViewViewOnClickListener = mViewHandlerHandleDobClickAndroidViewViewOnClickListener.setValue(viewHandler);
                    if (mViewHandlerHandleDoBTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) {
                        mViewHandlerHandleDoBTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl();
                    }
                    viewHandlerHandleDoBTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = mViewHandlerHandleDoBTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged.setValue(viewHandler);
                    if (mViewHandlerHandleGenderChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) {
                        mViewHandlerHandleGenderChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl1();
                    }
                    viewHandlerHandleGenderChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = mViewHandlerHandleGenderChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged.setValue(viewHandler);
                }
        }
        // watchers are attached before the texts are set, so they see the new values
        if ((dirtyFlags & 0x18L) != 0) {

            this.promptOverlayDob.setOnClickListener(viewHandlerHandleDobClickAndroidViewViewOnClickListener);
            // Only an after-text-changed callback is installed; the before-change, on-change and
            // inverse-binding callbacks are passed as null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.promptOverlayDob, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewHandlerHandleDoBTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, (android.databinding.InverseBindingListener)null);
            this.promptOverlayGender.setOnClickListener(viewHandlerHandleGenderClickAndroidViewViewOnClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.promptOverlayGender, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewHandlerHandleGenderChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, (android.databinding.InverseBindingListener)null);
            this.promptOverlaySubmit.setOnClickListener(viewHandlerHandleSubmitClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The adapter skips the update when the new text matches the current one, so the
            // watcher fires only when the shown text actually changes.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.promptOverlayDob, viewHandlerMDoBTextGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.promptOverlayGender, viewHandlerMGenderTextGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // False here disables the button, whether the model's flag is false or the model or
            // flag is missing.
            this.promptOverlaySubmit.setEnabled(viewHandlerMEnableSubmitButtonGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that receives the click. It is non-null whenever this listener is attached,
         * because executeBindings only hands out listeners for a non-null model.
         */
        private com.jalsafen.scratchandwin.aphone.authentication.updateuserinfo.UserUpdateViewModel value;
        public OnClickListenerImpl setValue(com.jalsafen.scratchandwin.aphone.authentication.updateuserinfo.UserUpdateViewModel value) {
            this.value = value;
            // Null in, null out, so a missing model gives no listener at all rather than one that
            // would throw on click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.handleGenderClick(view); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Same pattern as the gender click listener, targeting the model's submit handler.
         */
        private com.jalsafen.scratchandwin.aphone.authentication.updateuserinfo.UserUpdateViewModel value;
        public OnClickListenerImpl1 setValue(com.jalsafen.scratchandwin.aphone.authentication.updateuserinfo.UserUpdateViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.handleSubmitClick(view); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        /**
         * Same pattern, targeting the model's date-of-birth click handler.
         */
        private com.jalsafen.scratchandwin.aphone.authentication.updateuserinfo.UserUpdateViewModel value;
        public OnClickListenerImpl2 setValue(com.jalsafen.scratchandwin.aphone.authentication.updateuserinfo.UserUpdateViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.handleDobClick(view); 
        }
    }
    public static class AfterTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.jalsafen.scratchandwin.aphone.authentication.updateuserinfo.UserUpdateViewModel value;
        public AfterTextChangedImpl setValue(com.jalsafen.scratchandwin.aphone.authentication.updateuserinfo.UserUpdateViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable editable) {
            // Receives the text after each change to the date view, including changes made by
            // setText during a rebind.
            this.value.handleDoBTextChanged(editable); 
        }
    }
    public static class AfterTextChangedImpl1 implements android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.jalsafen.scratchandwin.aphone.authentication.updateuserinfo.UserUpdateViewModel value;
        public AfterTextChangedImpl1 setValue(com.jalsafen.scratchandwin.aphone.authentication.updateuserinfo.UserUpdateViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable editable) {
            // Receives the text after each change to the gender view, including changes made by
            // setText during a rebind.
            this.value.handleGenderChanged(editable); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewHandler.mDoBText
        flag 1 (0x2L): viewHandler.mGenderText
        flag 2 (0x4L): viewHandler.mEnableSubmitButton
        flag 3 (0x8L): viewHandler
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
