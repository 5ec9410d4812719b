/*
 * Binds a signup screen's views to a SignupViewModel and keeps them in step. Each observable field
 * of the view model is registered under a local id from 0 to 9, and a change to it sets one bit in
 * mDirtyFlags. executeBindings then snapshots and clears that mask, re-reads only the fields whose
 * bits are set, and pushes the values into the views. Click and after-text listeners are small
 * holder classes, cached per binding and pointed at the current view model. Edits to email and
 * password flow back into the model through two inverse listeners. An included action bar binding
 * is invalidated, given the lifecycle owner and executed alongside this one.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.R;

/**
 * The view model is the only variable this binding accepts; every view update is driven by the
 * bits in mDirtyFlags, which are described in the flag mapping at the end of the class.
 */
public class ActivitySignupBindingImpl extends ActivitySignupBinding  {

    /**
     * The layout table has 13 slots. Slot 12 is filled by an included action_bar layout that sits
     * inside the view at slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * This is null, so no view is located by id alone; every bound view comes from the layout
     * table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 13 must match the count passed to mapBindings in the public constructor, because
        // bindings[0] through bindings[12] are all indexed.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The include is placed under view index 1 (mboundView1), and its binding object is stored
        // at index 12, which the constructor casts to ActionBarBinding.
        sIncludes.setIncludes(1, 
            new String[] {"action_bar"},
            new int[] {12},
            new int[] {R.layout.action_bar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * This RelativeLayout hosts the included action bar, per the include table's index 1.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.support.v7.widget.LinearLayoutCompat mboundView4;
    /**
     * The error line: its text comes from mErrorMessage and its visibility from mVisibleErrorText.
     */
    @NonNull
    private final android.support.v7.widget.AppCompatTextView mboundView9;
    // listeners
    private com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.OnClickListenerImpl2 mViewHandlerHandleGenderClickAndroidViewViewOnClickListener;
    /**
     * Each listener field caches one holder per handler. A holder is created on the first bind
     * with a non-null view model and is reused afterwards, so swapping models re-points the holder
     * instead of allocating a new one.
     */
    private com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.AfterTextChangedImpl3 mViewHandlerHandleGenderChangedAndroidTextTextViewAfterTextChanged;
    private com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.AfterTextChangedImpl mViewHandlerHandleDoBTextChangedAndroidTextTextViewAfterTextChanged;
    private com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.AfterTextChangedImpl1 mViewHandlerHandleEmailTextChangedAndroidTextTextViewAfterTextChanged;
    private com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.AfterTextChangedImpl2 mViewHandlerHandlePasswordTextChangedAndroidTextTextViewAfterTextChanged;
    private com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.OnClickListenerImpl1 mViewHandlerHandleFacebookSignupClickAndroidViewViewOnClickListener;
    private com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.OnClickListenerImpl mViewHandlerHandleSignupClickAndroidViewViewOnClickListener;
    private com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.OnClickListenerImpl4 mViewHandlerHandleDobClickAndroidViewViewOnClickListener;
    private com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.OnClickListenerImpl3 mViewHandlerHandleLoginClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener idSignupEmailandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewHandler.mEmail
            java.lang.String textString = android.databinding.adapters.TextViewBindingAdapter.getTextString(idSignupEmail);
            // The field is copied into a local once, so the null check and the use see the same
            // model. A null model or a null mEmail field drops the edit silently.
            com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel viewHandler = mViewHandler;
            if (viewHandler != null) {
                android.databinding.ObservableField<java.lang.String> viewHandlerMEmail = viewHandler.mEmail;
                if (viewHandlerMEmail != null) {
                    // Setting the field notifies this binding through its registration at id 9,
                    // which marks 0x200 and schedules a pass that writes the same value back into
                    // idSignupEmail.
                    viewHandlerMEmail.set(textString);
                }
            }
        }
    };
    /**
     * Password edits take the same path into mPassword. DoB and gender have no inverse listener,
     * so their edits reach the model only through the handleDoBTextChanged and handleGenderChanged
     * callbacks.
     */
    private android.databinding.InverseBindingListener idSignupPasswordandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewHandler.mPassword
            java.lang.String textString = android.databinding.adapters.TextViewBindingAdapter.getTextString(idSignupPassword);
            // This uses the same single read of mViewHandler as the email listener: with no model
            // or no mPassword field, the typed text is not stored.
            com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel viewHandler = mViewHandler;
            if (viewHandler != null) {
                android.databinding.ObservableField<java.lang.String> viewHandlerMPassword = viewHandler.mPassword;
                if (viewHandlerMPassword != null) {
                    viewHandlerMPassword.set(textString);
                }
            }
        }
    };

    /**
     * mapBindings walks the root view using the 13-slot table and returns the views in index
     * order, which the private constructor then casts.
     */
    public ActivitySignupBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivitySignupBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of local observable ids, 0 to 9, that onFieldChange dispatches on. The
        // casts must match the layout's index order, or construction throws ClassCastException.
        super(bindingComponent, root, 10
            , (com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding) bindings[12]
            , (android.support.v7.widget.AppCompatButton) bindings[3]
            , (android.support.v7.widget.AppCompatButton) bindings[10]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            , (android.support.v7.widget.AppCompatTextView) bindings[7]
            , (android.support.v7.widget.AppCompatEditText) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[8]
            , (android.support.design.widget.TextInputEditText) bindings[6]
            , (android.support.v7.widget.AppCompatTextView) bindings[11]
            );
        // The tags used to locate views during mapping are cleared, so the views keep no binding
        // marker.
        this.ibSignupFbWrapper.setTag(null);
        this.idLoginBtn.setTag(null);
        this.idLoginText.setTag(null);
        this.idSignupDob.setTag(null);
        this.idSignupEmail.setTag(null);
        this.idSignupGender.setTag(null);
        this.idSignupPassword.setTag(null);
        this.idSignupTermsText.setTag(null);
        // These four views are bound but are not exposed by the base class, so they are held here
        // as private finals.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.support.v7.widget.LinearLayoutCompat) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView9 = (android.support.v7.widget.AppCompatTextView) bindings[9];
        this.mboundView9.setTag(null);
        // The binding is attached to the root view so it can be looked up from that view later.
        setRootTag(root);
        // This forces a full first pass, so every view is filled once even before any view model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 11 (0x800) is assigned, not ORed. That is enough because every section mask
                // in executeBindings contains 0x800, so this single bit re-runs all sections,
                // including the resource-text block that checks for 0x800 alone.
                mDirtyFlags = 0x800L;
        }
        // The included action bar keeps its own dirty state, so it has to be invalidated
        // separately.
        actionBar.invalidateAll();
        // This only schedules the pass; executeBindings runs later, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        if (11 == variableId) {
            setViewHandler((com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHandler(@Nullable com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel ViewHandler) {
        // The model field is written outside the lock, and only the dirty bit is set under it. Bit
        // 0x400 appears in every section mask of executeBindings, so all fields are re-read from
        // the new model and their registrations are moved onto it.
        this.mViewHandler = ViewHandler;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Observers of this binding's own property 11 are told the model changed before the rebind
        // is requested.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        actionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewHandlerMDoBText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewHandlerMEnableSignupButton((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewHandlerMPasswordTextColor((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewHandlerMPassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewHandlerMEmailTextColor((android.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewHandlerMVisibleErrorText((android.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeActionBar((com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding) object, fieldId);
            case 7 :
                return onChangeViewHandlerMGenderText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewHandlerMErrorMessage((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewHandlerMEmail((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * For example, mDoBText.set("01/02") arrives here with fieldId 0 and sets 0x1. The next pass
     * runs the 0xc01 section and writes the new text into idSignupDob.
     */
    private boolean onChangeViewHandlerMDoBText(android.databinding.ObservableField<java.lang.String> ViewHandlerMDoBText, int fieldId) {
        // Only fieldId 0 marks the bit; a change reported under any other property id returns
        // false and triggers nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 re-reads mEnableSignupButton and refreshes idLoginBtn's enabled state.
     */
    private boolean onChangeViewHandlerMEnableSignupButton(android.databinding.ObservableBoolean ViewHandlerMEnableSignupButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes idSignupPassword's text color from mPasswordTextColor.
     */
    private boolean onChangeViewHandlerMPasswordTextColor(android.databinding.ObservableInt ViewHandlerMPasswordTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes idSignupPassword's text, including after an inverse write from the
     * password listener.
     */
    private boolean onChangeViewHandlerMPassword(android.databinding.ObservableField<java.lang.String> ViewHandlerMPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes idSignupEmail's text color.
     */
    private boolean onChangeViewHandlerMEmailTextColor(android.databinding.ObservableInt ViewHandlerMEmailTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 recomputes the error line's visibility from mVisibleErrorText.
     */
    private boolean onChangeViewHandlerMVisibleErrorText(android.databinding.ObservableBoolean ViewHandlerMVisibleErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is left out of the 0xfbf mask, so an action bar change alone skips every model
     * read; the final executeBindingsOn call handles it.
     */
    private boolean onChangeActionBar(com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding ActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes idSignupGender's text.
     */
    private boolean onChangeViewHandlerMGenderText(android.databinding.ObservableField<java.lang.String> ViewHandlerMGenderText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 refreshes the error line's text.
     */
    private boolean onChangeViewHandlerMErrorMessage(android.databinding.ObservableField<java.lang.String> ViewHandlerMErrorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 refreshes idSignupEmail's text.
     */
    private boolean onChangeViewHandlerMEmail(android.databinding.ObservableField<java.lang.String> ViewHandlerMEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is snapshotted and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model or a field is null: an empty text, color 0 (fully
        // transparent), a disabled button and an invisible error line.
        boolean viewHandlerMEnableSignupButtonGet = false;
        android.databinding.ObservableBoolean viewHandlerMEnableSignupButton = null;
        android.databinding.ObservableInt viewHandlerMPasswordTextColor = null;
        java.lang.String viewHandlerMPasswordGet = null;
        java.lang.String viewHandlerMEmailGet = null;
        java.lang.String viewHandlerMDoBTextGet = null;
        android.databinding.ObservableBoolean viewHandlerMVisibleErrorText = null;
        java.lang.String viewHandlerMGenderTextGet = null;
        android.databinding.ObservableInt viewHandlerMEmailTextColor = null;
        int viewHandlerMEmailTextColorGet = 0;
        boolean viewHandlerMVisibleErrorTextGet = false;
        android.databinding.ObservableField<java.lang.String> viewHandlerMErrorMessage = null;
        int viewHandlerMPasswordTextColorGet = 0;
        android.databinding.ObservableField<java.lang.String> viewHandlerMEmail = null;
        com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.OnClickListenerImpl2 viewHandlerHandleGenderClickAndroidViewViewOnClickListener = null;
        com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.AfterTextChangedImpl3 viewHandlerHandleGenderChangedAndroidTextTextViewAfterTextChanged = null;
        android.databinding.ObservableField<java.lang.String> viewHandlerMDoBText = null;
        int viewHandlerMVisibleErrorTextViewVISIBLEViewINVISIBLE = 0;
        com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.AfterTextChangedImpl viewHandlerHandleDoBTextChangedAndroidTextTextViewAfterTextChanged = null;
        com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.AfterTextChangedImpl1 viewHandlerHandleEmailTextChangedAndroidTextTextViewAfterTextChanged = null;
        java.lang.String viewHandlerMErrorMessageGet = null;
        android.databinding.ObservableField<java.lang.String> viewHandlerMPassword = null;
        com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.AfterTextChangedImpl2 viewHandlerHandlePasswordTextChangedAndroidTextTextViewAfterTextChanged = null;
        com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.OnClickListenerImpl1 viewHandlerHandleFacebookSignupClickAndroidViewViewOnClickListener = null;
        com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.OnClickListenerImpl viewHandlerHandleSignupClickAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<java.lang.String> viewHandlerMGenderText = null;
        // The model is read once, so every section in this pass uses the same instance even if
        // setViewHandler runs meanwhile.
        com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel viewHandler = mViewHandler;
        com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.OnClickListenerImpl4 viewHandlerHandleDobClickAndroidViewViewOnClickListener = null;
        com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.OnClickListenerImpl3 viewHandlerHandleLoginClickAndroidViewViewOnClickListener = null;

        // 0xfbf is bits 0 to 11 except 0x40. Any model-related change enters this block; an action
        // bar change alone does not.
        if ((dirtyFlags & 0xfbfL) != 0) {


            // 0xc00 means the model was replaced or everything was invalidated. With a null model
            // the listener locals stay null, and the block at 0xc00 below detaches every listener.
            if ((dirtyFlags & 0xc00L) != 0) {

                if (viewHandler != null) {
                    // read viewHandler::handleDoBTextChanged(null)
                    viewHandlerHandleDoBTextChangedAndroidTextTextViewAfterTextChanged = (((mViewHandlerHandleDoBTextChangedAndroidTextTextViewAfterTextChanged == null) ? (mViewHandlerHandleDoBTextChangedAndroidTextTextViewAfterTextChanged = new com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.AfterTextChangedImpl()) : mViewHandlerHandleDoBTextChangedAndroidTextTextViewAfterTextChanged).setValue(viewHandler));
                    // read viewHandler::handleFacebookSignupClick(null)
                    viewHandlerHandleFacebookSignupClickAndroidViewViewOnClickListener = (((mViewHandlerHandleFacebookSignupClickAndroidViewViewOnClickListener == null) ? (mViewHandlerHandleFacebookSignupClickAndroidViewViewOnClickListener = new com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.OnClickListenerImpl1()) : mViewHandlerHandleFacebookSignupClickAndroidViewViewOnClickListener).setValue(viewHandler));
                    // read viewHandler::handleSignupClick(null)
                    viewHandlerHandleSignupClickAndroidViewViewOnClickListener = (((mViewHandlerHandleSignupClickAndroidViewViewOnClickListener == null) ? (mViewHandlerHandleSignupClickAndroidViewViewOnClickListener = new com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.OnClickListenerImpl()) : mViewHandlerHandleSignupClickAndroidViewViewOnClickListener).setValue(viewHandler));
                    // read viewHandler::handleEmailTextChanged(null)
                    viewHandlerHandleEmailTextChangedAndroidTextTextViewAfterTextChanged = (((mViewHandlerHandleEmailTextChangedAndroidTextTextViewAfterTextChanged == null) ? (mViewHandlerHandleEmailTextChangedAndroidTextTextViewAfterTextChanged = new com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.AfterTextChangedImpl1()) : mViewHandlerHandleEmailTextChangedAndroidTextTextViewAfterTextChanged).setValue(viewHandler));
                    // read viewHandler::handleGenderClick(null)
                    viewHandlerHandleGenderClickAndroidViewViewOnClickListener = (((mViewHandlerHandleGenderClickAndroidViewViewOnClickListener == null) ? (mViewHandlerHandleGenderClickAndroidViewViewOnClickListener = new com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.OnClickListenerImpl2()) : mViewHandlerHandleGenderClickAndroidViewViewOnClickListener).setValue(viewHandler));
                    // read viewHandler::handlePasswordTextChanged(null)
                    viewHandlerHandlePasswordTextChangedAndroidTextTextViewAfterTextChanged = (((mViewHandlerHandlePasswordTextChangedAndroidTextTextViewAfterTextChanged == null) ? (mViewHandlerHandlePasswordTextChangedAndroidTextTextViewAfterTextChanged = new com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.AfterTextChangedImpl2()) : mViewHandlerHandlePasswordTextChangedAndroidTextTextViewAfterTextChanged).setValue(viewHandler));
                    // read viewHandler::handleLoginClick(null)
                    viewHandlerHandleLoginClickAndroidViewViewOnClickListener = (((mViewHandlerHandleLoginClickAndroidViewViewOnClickListener == null) ? (mViewHandlerHandleLoginClickAndroidViewViewOnClickListener = new com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.OnClickListenerImpl3()) : mViewHandlerHandleLoginClickAndroidViewViewOnClickListener).setValue(viewHandler));
                    // read viewHandler::handleGenderChanged(null)
                    viewHandlerHandleGenderChangedAndroidTextTextViewAfterTextChanged = (((mViewHandlerHandleGenderChangedAndroidTextTextViewAfterTextChanged == null) ? (mViewHandlerHandleGenderChangedAndroidTextTextViewAfterTextChanged = new com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.AfterTextChangedImpl3()) : mViewHandlerHandleGenderChangedAndroidTextTextViewAfterTextChanged).setValue(viewHandler));
                    // read viewHandler::handleDobClick(null)
                    viewHandlerHandleDobClickAndroidViewViewOnClickListener = (((mViewHandlerHandleDobClickAndroidViewViewOnClickListener == null) ? (mViewHandlerHandleDobClickAndroidViewViewOnClickListener = new com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBindingImpl.OnClickListenerImpl4()) : mViewHandlerHandleDobClickAndroidViewViewOnClickListener).setValue(viewHandler));
                }
            }
            // Each section's mask is its own field bit ORed with 0xc00, so it runs when that field
            // changed or when the whole model did.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (viewHandler != null) {
                        // read viewHandler.mDoBText
                        viewHandlerMDoBText = viewHandler.mDoBText;
                    }
                    // This runs even when the model is null. Registering null at id 0 drops any
                    // earlier subscription, so a discarded model's field no longer marks this
                    // binding.
                    updateRegistration(0, viewHandlerMDoBText);


                        if (viewHandlerMDoBText != null) {
                            // read viewHandler.mDoBText.get()
                            viewHandlerMDoBTextGet = viewHandlerMDoBText.get();
                        }
            }
            // The enable flag registered at id 1 decides idLoginBtn.setEnabled. An absent field
            // leaves it false, so the button is disabled.
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (viewHandler != null) {
                        // read viewHandler.mEnableSignupButton
                        viewHandlerMEnableSignupButton = viewHandler.mEnableSignupButton;
                    }
                    updateRegistration(1, viewHandlerMEnableSignupButton);


                        if (viewHandlerMEnableSignupButton != null) {
                            // read viewHandler.mEnableSignupButton.get()
                            viewHandlerMEnableSignupButtonGet = viewHandlerMEnableSignupButton.get();
                        }
                if((dirtyFlags & 0xc02L) != 0) {
                    if(viewHandlerMEnableSignupButtonGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            // An absent color field yields 0. Passed to setTextColor, that makes the password text
            // fully transparent rather than keeping the theme color.
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (viewHandler != null) {
                        // read viewHandler.mPasswordTextColor
                        viewHandlerMPasswordTextColor = viewHandler.mPasswordTextColor;
                    }
                    updateRegistration(2, viewHandlerMPasswordTextColor);


                        if (viewHandlerMPasswordTextColor != null) {
                            // read viewHandler.mPasswordTextColor.get()
                            viewHandlerMPasswordTextColorGet = viewHandlerMPasswordTextColor.get();
                        }
            }
            // The password text is re-read here; the same value was just written by the inverse
            // listener when the user typed it.
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (viewHandler != null) {
                        // read viewHandler.mPassword
                        viewHandlerMPassword = viewHandler.mPassword;
                    }
                    updateRegistration(3, viewHandlerMPassword);


                        if (viewHandlerMPassword != null) {
                            // read viewHandler.mPassword.get()
                            viewHandlerMPasswordGet = viewHandlerMPassword.get();
                        }
            }
            // The email color is registered at id 4, and its int value is applied to idSignupEmail
            // further below.
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (viewHandler != null) {
                        // read viewHandler.mEmailTextColor
                        viewHandlerMEmailTextColor = viewHandler.mEmailTextColor;
                    }
                    updateRegistration(4, viewHandlerMEmailTextColor);


                        if (viewHandlerMEmailTextColor != null) {
                            // read viewHandler.mEmailTextColor.get()
                            viewHandlerMEmailTextColorGet = viewHandlerMEmailTextColor.get();
                        }
            }
            // The error visibility flag is registered at id 5; its boolean is mapped to a View
            // constant just below.
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (viewHandler != null) {
                        // read viewHandler.mVisibleErrorText
                        viewHandlerMVisibleErrorText = viewHandler.mVisibleErrorText;
                    }
                    updateRegistration(5, viewHandlerMVisibleErrorText);


                        if (viewHandlerMVisibleErrorText != null) {
                            // read viewHandler.mVisibleErrorText.get()
                            viewHandlerMVisibleErrorTextGet = viewHandlerMVisibleErrorText.get();
                        }
                if((dirtyFlags & 0xc20L) != 0) {
                    if(viewHandlerMVisibleErrorTextGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read viewHandler.mVisibleErrorText.get() ? View.VISIBLE : View.INVISIBLE
                    viewHandlerMVisibleErrorTextViewVISIBLEViewINVISIBLE = ((viewHandlerMVisibleErrorTextGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // The gender text is registered at id 7. It has no inverse listener, so this direction
            // only pushes from the model to the view.
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (viewHandler != null) {
                        // read viewHandler.mGenderText
                        viewHandlerMGenderText = viewHandler.mGenderText;
                    }
                    updateRegistration(7, viewHandlerMGenderText);


                        if (viewHandlerMGenderText != null) {
                            // read viewHandler.mGenderText.get()
                            viewHandlerMGenderTextGet = viewHandlerMGenderText.get();
                        }
            }
            // 0xd00 is 0x100 | 0xc00: the error message changed, or the model was swapped.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (viewHandler != null) {
                        // read viewHandler.mErrorMessage
                        viewHandlerMErrorMessage = viewHandler.mErrorMessage;
                    }
                    updateRegistration(8, viewHandlerMErrorMessage);


                        if (viewHandlerMErrorMessage != null) {
                            // read viewHandler.mErrorMessage.get()
                            viewHandlerMErrorMessageGet = viewHandlerMErrorMessage.get();
                        }
            }
            // 0xe00 is 0x200 | 0xc00. Typing in the email field goes through the inverse listener
            // into mEmail, lands here through bit 0x200, and is written back into idSignupEmail.
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (viewHandler != null) {
                        // read viewHandler.mEmail
                        viewHandlerMEmail = viewHandler.mEmail;
                    }
                    updateRegistration(9, viewHandlerMEmail);


                        if (viewHandlerMEmail != null) {
                            // read viewHandler.mEmail.get()
                            viewHandlerMEmailGet = viewHandlerMEmail.get();
                        }
            }
        }
        // Listeners and text watchers are replaced only when the model changes or on a full
        // invalidate, not on every field change.
        if ((dirtyFlags & 0xc00L) != 0) {

            this.ibSignupFbWrapper.setOnClickListener(viewHandlerHandleFacebookSignupClickAndroidViewViewOnClickListener);
            this.idLoginBtn.setOnClickListener(viewHandlerHandleSignupClickAndroidViewViewOnClickListener);
            this.idLoginText.setOnClickListener(viewHandlerHandleLoginClickAndroidViewViewOnClickListener);
            this.idSignupDob.setOnClickListener(viewHandlerHandleDobClickAndroidViewViewOnClickListener);
            // The DoB watcher gets only the after-text callback, with no inverse listener, so DoB
            // edits do not write into mDoBText directly.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.idSignupDob, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewHandlerHandleDoBTextChangedAndroidTextTextViewAfterTextChanged, (android.databinding.InverseBindingListener)null);
            // Email and password each get both the handler callback and the inverse listener, so
            // every edit calls the model's handle method and also stores the text in its field.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.idSignupEmail, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewHandlerHandleEmailTextChangedAndroidTextTextViewAfterTextChanged, idSignupEmailandroidTextAttrChanged);
            this.idSignupGender.setOnClickListener(viewHandlerHandleGenderClickAndroidViewViewOnClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.idSignupGender, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewHandlerHandleGenderChangedAndroidTextTextViewAfterTextChanged, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.idSignupPassword, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewHandlerHandlePasswordTextChangedAndroidTextTextViewAfterTextChanged, idSignupPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // This uses the boolean computed above, or false when the model or the field is
            // missing.
            this.idLoginBtn.setEnabled(viewHandlerMEnableSignupButtonGet);
        }
        // This checks 0x800 alone, which only invalidateAll sets. setViewHandler sets 0x400, so
        // the resource texts are not rewritten on a model swap.
        if ((dirtyFlags & 0x800L) != 0) {

            // The login text gets one resource string and null as the second argument; the terms
            // text gets two resource strings.
            com.jalsafen.scratchandwin.aphone.winnercircle.WinnersListBinding.setText(this.idLoginText, this.idLoginText.getResources().getString(R.string.sign_up_bottom_message), (java.lang.String)null);
            com.jalsafen.scratchandwin.aphone.winnercircle.WinnersListBinding.setText(this.idSignupTermsText, this.idSignupTermsText.getResources().getString(R.string.sign_up_terms_message), this.idSignupTermsText.getResources().getString(R.string.sign_up_terms_message_dev));
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // The DoB view is refreshed from the model on 0x1 or when the model changes.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.idSignupDob, viewHandlerMDoBTextGet);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.idSignupEmail, viewHandlerMEmailGet);
        }
        // The email color follows bit 0x10 or a model change.
        if ((dirtyFlags & 0xc10L) != 0) {

            this.idSignupEmail.setTextColor(viewHandlerMEmailTextColorGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            // Gender text follows bit 0x80 or a model change.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.idSignupGender, viewHandlerMGenderTextGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.idSignupPassword, viewHandlerMPasswordGet);
        }
        // The password color follows bit 0x4 or a model change.
        if ((dirtyFlags & 0xc04L) != 0) {

            this.idSignupPassword.setTextColor(viewHandlerMPasswordTextColorGet);
        }
        // The error line's text follows bit 0x100 or a model change.
        if ((dirtyFlags & 0xd00L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewHandlerMErrorMessageGet);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // Its visibility follows bit 0x20 or a model change.
            this.mboundView9.setVisibility(viewHandlerMVisibleErrorTextViewVISIBLEViewINVISIBLE);
        }
        // This runs on every pass whatever the flags are; the included binding decides for itself
        // whether it has anything pending.
        executeBindingsOn(actionBar);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * This holds the model the holder forwards to. It is replaced on each setValue call, so
         * one cached holder serves successive models.
         */
        private com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel value;
        /**
         * Returns null for a null model, so a view would get no listener rather than one that
         * would dereference null.
         */
        public OnClickListenerImpl setValue(com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Attached to idLoginBtn. It is only attached after setValue received a non-null model, so
         * value is set when a click arrives.
         */
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.handleSignupClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel value;
        /**
         * Returns itself, once re-pointed, for a non-null model and null otherwise, matching the
         * other holders.
         */
        public OnClickListenerImpl1 setValue(com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Attached to ibSignupFbWrapper and forwards the click to handleFacebookSignupClick.
         */
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.handleFacebookSignupClick(arg0); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel value;
        /**
         * The DoB click holder follows the same null-return rule.
         */
        public OnClickListenerImpl4 setValue(com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Attached to idSignupDob, which also carries the DoB after-text watcher.
         */
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.handleDobClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel value;
        /**
         * The gender click holder follows the same null-return rule.
         */
        public OnClickListenerImpl2 setValue(com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Attached to idSignupGender, which also carries the gender after-text watcher.
         */
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.handleGenderClick(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel value;
        /**
         * The login-text click holder follows the same null-return rule.
         */
        public OnClickListenerImpl3 setValue(com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Attached to idLoginText, the view that also receives the sign_up_bottom_message text.
         */
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.handleLoginClick(arg0); 
        }
    }
    public static class AfterTextChangedImpl2 implements android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel value;
        /**
         * The password watcher holder follows the same null-return rule.
         */
        public AfterTextChangedImpl2 setValue(com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Runs on idSignupPassword alongside the inverse listener that writes the text into
         * mPassword.
         */
        @Override
        public void afterTextChanged(android.text.Editable arg0) { 
            this.value.handlePasswordTextChanged(arg0); 
        }
    }
    public static class AfterTextChangedImpl3 implements android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel value;
        /**
         * The gender watcher holder follows the same null-return rule.
         */
        public AfterTextChangedImpl3 setValue(com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Runs on idSignupGender. Gender has no inverse listener, so this is the only path from
         * its text back to the model.
         */
        @Override
        public void afterTextChanged(android.text.Editable arg0) { 
            this.value.handleGenderChanged(arg0); 
        }
    }
    public static class AfterTextChangedImpl1 implements android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel value;
        /**
         * The email watcher holder follows the same null-return rule.
         */
        public AfterTextChangedImpl1 setValue(com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Runs on idSignupEmail alongside the inverse listener that writes the text into mEmail.
         */
        @Override
        public void afterTextChanged(android.text.Editable arg0) { 
            this.value.handleEmailTextChanged(arg0); 
        }
    }
    public static class AfterTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel value;
        /**
         * The DoB watcher holder follows the same null-return rule.
         */
        public AfterTextChangedImpl setValue(com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Runs on idSignupDob and is the only path from DoB edits back to the model.
         */
        @Override
        public void afterTextChanged(android.text.Editable arg0) { 
            this.value.handleDoBTextChanged(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewHandler.mDoBText
        flag 1 (0x2L): viewHandler.mEnableSignupButton
        flag 2 (0x4L): viewHandler.mPasswordTextColor
        flag 3 (0x8L): viewHandler.mPassword
        flag 4 (0x10L): viewHandler.mEmailTextColor
        flag 5 (0x20L): viewHandler.mVisibleErrorText
        flag 6 (0x40L): actionBar
        flag 7 (0x80L): viewHandler.mGenderText
        flag 8 (0x100L): viewHandler.mErrorMessage
        flag 9 (0x200L): viewHandler.mEmail
        flag 10 (0x400L): viewHandler
        flag 11 (0x800L): null
        flag 12 (0x1000L): viewHandler.mVisibleErrorText.get() ? View.VISIBLE : View.INVISIBLE
        flag 13 (0x2000L): viewHandler.mVisibleErrorText.get() ? View.VISIBLE : View.INVISIBLE
        flag 14 (0x4000L): viewHandler.mEnableSignupButton.get()
        flag 15 (0x8000L): viewHandler.mEnableSignupButton.get()
    flag mapping end*/
}
