/*
 * Binds the login screen's views to the LoginViewModel held in mViewHandler and keeps them in step
 * in both directions. When one of the model's observable fields changes, onFieldChange sets a bit
 * in mDirtyFlags, and setViewHandler and invalidateAll set wider bits. executeBindings later takes
 * and clears those bits under the lock, reads only the model fields whose bits are set, and pushes
 * the values into the views. Text typed into the email and password fields flows back into mEmail
 * and mPassword through two InverseBindingListener fields. Clicks, text edits and editor actions
 * reach the model through small reusable listener classes, and the included action bar binding is
 * invalidated, checked and executed alongside this one.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.BR;
import com.jalsafen.scratchandwin.aphone.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    /**
     * Describes the layout's 11 bound slots and its one include; it is built once for the class
     * and passed to mapBindings by the public constructor.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
        // The view at slot 1 (mboundView1) holds a single include tagged action_bar, inflated from
        // R.layout.action_bar, whose binding object is stored at slot 10 of the bindings array.
        sIncludes.setIncludes(1, 
            new String[] {"action_bar"},
            new int[] {10},
            new int[] {R.layout.action_bar});
        // No view is bound by id alone, so mapBindings receives null for this table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.support.v7.widget.LinearLayoutCompat mboundView4;
    // variables
    private OnClickListenerImpl mViewHandlerHandleSignupClickAndroidViewViewOnClickListener;
    /**
     * There is one cached listener object per model handler method. executeBindings creates each
     * one the first time it is needed and afterwards only retargets it with setValue, so a rebind
     * with a new model reuses the same listener instances.
     */
    private OnClickListenerImpl1 mViewHandlerHandleFacebookLoginClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewHandlerHandleLoginClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewHandlerHandleForgotPasswordClickAndroidViewViewOnClickListener;
    private AfterTextChangedImpl mViewHandlerHandleEmailTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    private AfterTextChangedImpl1 mViewHandlerHandlePasswordTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    private OnEditorActionListenerImpl mViewHandlerHandleEditorActionAndroidWidgetTextViewOnEditorActionListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener idLoginEmailandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Reads the email field's current text and writes it into viewHandler.mEmail, which is the
        // view-to-model half of the two-way binding. If the model or its mEmail is null, the typed
        // text is simply not stored.
        @Override
        public void onChange() {
            // Inverse of viewHandler.mEmail.get()
            //         is viewHandler.mEmail.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(idLoginEmail);
            // viewHandler != null
            boolean viewHandlerJavaLangObjectNull = false;
            // viewHandler
            com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel viewHandler = mViewHandler;
            // viewHandler.mEmail != null
            boolean viewHandlerMEmailJavaLangObjectNull = false;
            // viewHandler.mEmail
            android.databinding.ObservableField<java.lang.String> viewHandlerMEmail = null;



            viewHandlerJavaLangObjectNull = (viewHandler) != (null);
            if (viewHandlerJavaLangObjectNull) {


                viewHandlerMEmail = viewHandler.mEmail;

                viewHandlerMEmailJavaLangObjectNull = (viewHandlerMEmail) != (null);
                if (viewHandlerMEmailJavaLangObjectNull) {




                    // Setting mEmail notifies its observers, and this binding observes it as local
                    // id 7. The new text therefore comes back as dirty bit 0x80, and the next
                    // executeBindings writes it into idLoginEmail again.
                    viewHandlerMEmail.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener idLoginPasswordandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Works like the email listener, but for idLoginPassword and viewHandler.mPassword. A set
        // here returns as local id 1 and dirty bit 0x2.
        @Override
        public void onChange() {
            // Inverse of viewHandler.mPassword.get()
            //         is viewHandler.mPassword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(idLoginPassword);
            // viewHandler != null
            boolean viewHandlerJavaLangObjectNull = false;
            // viewHandler.mPassword != null
            boolean viewHandlerMPasswordJavaLangObjectNull = false;
            // viewHandler
            com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel viewHandler = mViewHandler;
            // viewHandler.mPassword
            android.databinding.ObservableField<java.lang.String> viewHandlerMPassword = null;



            viewHandlerJavaLangObjectNull = (viewHandler) != (null);
            if (viewHandlerJavaLangObjectNull) {


                viewHandlerMPassword = viewHandler.mPassword;

                viewHandlerMPasswordJavaLangObjectNull = (viewHandlerMPassword) != (null);
                if (viewHandlerMPasswordJavaLangObjectNull) {




                    viewHandlerMPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Multiple Dirty Flags
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated root and fills an 11-element array, slots 0 to 10, using
     * sIncludes. The private constructor then casts each slot to its view or binding type.
     */
    public ActivityLoginBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable local field ids, 0 through 7, used by onFieldChange
        // and updateRegistration. Slot 10 is the included ActionBarBinding, and slots 2, 3 and 5
        // to 9 are the widgets the superclass stores in its fields.
        super(bindingComponent, root, 8
            , (ActionBarBinding) bindings[10]
            , (android.support.v7.widget.AppCompatButton) bindings[3]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            , (android.support.v7.widget.AppCompatButton) bindings[8]
            , (android.support.v7.widget.AppCompatEditText) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[7]
            , (android.support.v7.widget.AppCompatTextView) bindings[9]
            , (android.support.design.widget.TextInputEditText) bindings[6]
            );
        // Each view's tag is reset to null once the view has been captured in a field.
        this.ibFbWrapper.setTag(null);
        this.idCreateAccountText.setTag(null);
        this.idLoginBtn.setTag(null);
        this.idLoginEmail.setTag(null);
        this.idLoginErrorTxt.setTag(null);
        this.idLoginHelpText.setTag(null);
        this.idLoginPassword.setTag(null);
        // Slots 0, 1 and 4 are containers with no binding expressions of their own, so they are
        // kept only as private fields.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.support.v7.widget.LinearLayoutCompat) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // The first pass must fill every view even before a model is set. With no model, that pass
        // leaves the listeners null, the login button disabled and the error text invisible.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags starts as all ones at field initialisation and is replaced here by
                // only 0x200. Every mask tested in executeBindings includes 0x200, so this single
                // bit refreshes every view.
                mDirtyFlags = 0x200L;
        }
        // The included action bar is invalidated as well, so it rebinds in the same cycle.
        actionBar.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit set or the included action bar has
     * pending bindings. The lock guards only the read of mDirtyFlags.
     */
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

    /**
     * Accepts only variable id 11, the same id that setViewHandler passes to
     * notifyPropertyChanged. Any other id returns false and changes nothing, and a value of the
     * wrong type for id 11 fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setViewHandler((com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHandler(@Nullable com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel viewHandler) {
        // The model is stored before bit 0x100 is marked. Every field's mask contains 0x100, so
        // the next pass re-reads all fields from the new model and retargets every listener.
        // Passing null clears the listeners and resets the values in that pass.
        this.mViewHandler = viewHandler;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is forwarded so that the included binding uses the same owner as
        // this one.
        actionBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps each local id to its dirty bit: 0 is mPasswordTextColor 0x1, 1 is mPassword 0x2, 2 is
     * mEmailTextColor 0x4, 3 is mVisibleErrorText 0x8, 4 is mEnableLoginButton 0x10, 5 is the
     * action bar 0x20, 6 is mErrorMessage 0x40 and 7 is mEmail 0x80. Bits 0x100 and 0x200 come
     * from setViewHandler and invalidateAll. An unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewHandlerMPasswordTextColor((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewHandlerMPassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewHandlerMEmailTextColor((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewHandlerMVisibleErrorText((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewHandlerMEnableLoginButton((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeActionBar((ActionBarBinding) object, fieldId);
            case 6 :
                return onChangeViewHandlerMErrorMessage((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewHandlerMEmail((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * This handler and the others below it mark their bit only when fieldId is BR._all and then
     * return true. Any other fieldId returns false and leaves mDirtyFlags unchanged.
     */
    private boolean onChangeViewHandlerMPasswordTextColor(android.databinding.ObservableInt ViewHandlerMPasswordTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewHandlerMPassword(android.databinding.ObservableField<java.lang.String> ViewHandlerMPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewHandlerMEmailTextColor(android.databinding.ObservableInt ViewHandlerMEmailTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewHandlerMVisibleErrorText(android.databinding.ObservableBoolean ViewHandlerMVisibleErrorText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewHandlerMEnableLoginButton(android.databinding.ObservableBoolean ViewHandlerMEnableLoginButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is left out of the 0x3df mask in executeBindings, so a change to the action bar
     * alone skips reading the model. executeBindingsOn(actionBar) at the end of the pass still
     * runs.
     */
    private boolean onChangeActionBar(ActionBarBinding ActionBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewHandlerMErrorMessage(android.databinding.ObservableField<java.lang.String> ViewHandlerMErrorMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewHandlerMEmail(android.databinding.ObservableField<java.lang.String> ViewHandlerMEmail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed together under the lock. A change that arrives during
        // this pass sets a fresh bit for a later pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewHandler
        com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel viewHandler = mViewHandler;
        // viewHandler.mPasswordTextColor
        android.databinding.ObservableInt viewHandlerMPasswordTextColor = null;
        // viewHandler.mPasswordTextColor.get()
        int viewHandlerMPasswordTextColorGet = 0;
        // viewHandler.mPassword
        android.databinding.ObservableField<java.lang.String> viewHandlerMPassword = null;
        // viewHandler.mPassword.get()
        java.lang.String viewHandlerMPasswordGet = null;
        // viewHandler.mEmailTextColor
        android.databinding.ObservableInt viewHandlerMEmailTextColor = null;
        // viewHandler.mEmailTextColor.get()
        int viewHandlerMEmailTextColorGet = 0;
        // viewHandler::handleSignupClick
        OnClickListenerImpl viewHandlerHandleSignupClickAndroidViewViewOnClickListener = null;
        // viewHandler::handleEmailTextChanged
        AfterTextChangedImpl viewHandlerHandleEmailTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        // viewHandler::handleEditorAction
        OnEditorActionListenerImpl viewHandlerHandleEditorActionAndroidWidgetTextViewOnEditorActionListener = null;
        // viewHandler::handleFacebookLoginClick
        OnClickListenerImpl1 viewHandlerHandleFacebookLoginClickAndroidViewViewOnClickListener = null;
        // viewHandler::handlePasswordTextChanged
        AfterTextChangedImpl1 viewHandlerHandlePasswordTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        // viewHandler::handleLoginClick
        OnClickListenerImpl2 viewHandlerHandleLoginClickAndroidViewViewOnClickListener = null;
        // viewHandler::handleForgotPasswordClick
        OnClickListenerImpl3 viewHandlerHandleForgotPasswordClickAndroidViewViewOnClickListener = null;
        // viewHandler.mVisibleErrorText
        android.databinding.ObservableBoolean viewHandlerMVisibleErrorText = null;
        // viewHandler.mVisibleErrorText.get()
        boolean viewHandlerMVisibleErrorTextGet = false;
        // viewHandler.mVisibleErrorText.get() ? View.VISIBLE : View.INVISIBLE
        int viewHandlerMVisibleErrorTextViewVISIBLEViewINVISIBLE = 0;
        // viewHandler.mEnableLoginButton
        android.databinding.ObservableBoolean viewHandlerMEnableLoginButton = null;
        // viewHandler.mEnableLoginButton.get()
        boolean viewHandlerMEnableLoginButtonGet = false;
        // viewHandler.mErrorMessage
        android.databinding.ObservableField<java.lang.String> viewHandlerMErrorMessage = null;
        // viewHandler.mErrorMessage.get()
        java.lang.String viewHandlerMErrorMessageGet = null;
        // viewHandler.mEmail
        android.databinding.ObservableField<java.lang.String> viewHandlerMEmail = null;
        // viewHandler.mEmail.get()
        java.lang.String viewHandlerMEmailGet = null;

        // 0x3df is every bit from 0x1 to 0x200 except 0x20. When only the action bar changed, none
        // of the model reads below run.
        if ((dirtyFlags & 0x3dfL) != 0) {


                // Each block's mask is its own bit combined with 0x100 and 0x200. For example,
                // 0x301 fires on a full invalidation, a new model, or a change to
                // mPasswordTextColor. With a null model, the observable stays null and the colour
                // stays 0.
                if ((dirtyFlags & 0x301L) != 0) {

                        if (viewHandler != null) {
                            // read viewHandler.mPasswordTextColor
                            viewHandlerMPasswordTextColor = viewHandler.mPasswordTextColor;
                        }
                        // Points local id 0 at the observable just read, or at null when there is
                        // no model. Later changes to that observable then reach onFieldChange case
                        // 0.
                        updateRegistration(0, viewHandlerMPasswordTextColor);


                        if (viewHandlerMPasswordTextColor != null) {
                            // read viewHandler.mPasswordTextColor.get()
                            viewHandlerMPasswordTextColorGet = viewHandlerMPasswordTextColor.get();
                        }
                }
                if ((dirtyFlags & 0x302L) != 0) {

                        if (viewHandler != null) {
                            // read viewHandler.mPassword
                            viewHandlerMPassword = viewHandler.mPassword;
                        }
                        // Registers mPassword as local id 1, the same field that
                        // idLoginPasswordandroidTextAttrChanged writes to.
                        updateRegistration(1, viewHandlerMPassword);


                        if (viewHandlerMPassword != null) {
                            // read viewHandler.mPassword.get()
                            viewHandlerMPasswordGet = viewHandlerMPassword.get();
                        }
                }
                if ((dirtyFlags & 0x304L) != 0) {

                        if (viewHandler != null) {
                            // read viewHandler.mEmailTextColor
                            viewHandlerMEmailTextColor = viewHandler.mEmailTextColor;
                        }
                        updateRegistration(2, viewHandlerMEmailTextColor);


                        if (viewHandlerMEmailTextColor != null) {
                            // read viewHandler.mEmailTextColor.get()
                            viewHandlerMEmailTextColorGet = viewHandlerMEmailTextColor.get();
                        }
                }
                // Listeners depend only on the model itself, so the mask is just 0x100 with 0x200.
                // When viewHandler is null this block leaves every local listener null, and the
                // views' listeners are cleared further down.
                if ((dirtyFlags & 0x300L) != 0) {

                        if (viewHandler != null) {
                            // read viewHandler::handleSignupClick
                            viewHandlerHandleSignupClickAndroidViewViewOnClickListener = (((mViewHandlerHandleSignupClickAndroidViewViewOnClickListener == null) ? (mViewHandlerHandleSignupClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewHandlerHandleSignupClickAndroidViewViewOnClickListener).setValue(viewHandler));
                            // read viewHandler::handleEmailTextChanged
                            viewHandlerHandleEmailTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = (((mViewHandlerHandleEmailTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mViewHandlerHandleEmailTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl()) : mViewHandlerHandleEmailTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(viewHandler));
                            // read viewHandler::handleEditorAction
                            viewHandlerHandleEditorActionAndroidWidgetTextViewOnEditorActionListener = (((mViewHandlerHandleEditorActionAndroidWidgetTextViewOnEditorActionListener == null) ? (mViewHandlerHandleEditorActionAndroidWidgetTextViewOnEditorActionListener = new OnEditorActionListenerImpl()) : mViewHandlerHandleEditorActionAndroidWidgetTextViewOnEditorActionListener).setValue(viewHandler));
                            // read viewHandler::handleFacebookLoginClick
                            viewHandlerHandleFacebookLoginClickAndroidViewViewOnClickListener = (((mViewHandlerHandleFacebookLoginClickAndroidViewViewOnClickListener == null) ? (mViewHandlerHandleFacebookLoginClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewHandlerHandleFacebookLoginClickAndroidViewViewOnClickListener).setValue(viewHandler));
                            // read viewHandler::handlePasswordTextChanged
                            viewHandlerHandlePasswordTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = (((mViewHandlerHandlePasswordTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mViewHandlerHandlePasswordTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl1()) : mViewHandlerHandlePasswordTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(viewHandler));
                            // read viewHandler::handleLoginClick
                            viewHandlerHandleLoginClickAndroidViewViewOnClickListener = (((mViewHandlerHandleLoginClickAndroidViewViewOnClickListener == null) ? (mViewHandlerHandleLoginClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewHandlerHandleLoginClickAndroidViewViewOnClickListener).setValue(viewHandler));
                            // read viewHandler::handleForgotPasswordClick
                            viewHandlerHandleForgotPasswordClickAndroidViewViewOnClickListener = (((mViewHandlerHandleForgotPasswordClickAndroidViewViewOnClickListener == null) ? (mViewHandlerHandleForgotPasswordClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewHandlerHandleForgotPasswordClickAndroidViewViewOnClickListener).setValue(viewHandler));
                        }
                }
                if ((dirtyFlags & 0x308L) != 0) {

                        if (viewHandler != null) {
                            // read viewHandler.mVisibleErrorText
                            viewHandlerMVisibleErrorText = viewHandler.mVisibleErrorText;
                        }
                        // Registers mVisibleErrorText as local id 3.
                        updateRegistration(3, viewHandlerMVisibleErrorText);


                        if (viewHandlerMVisibleErrorText != null) {
                            // read viewHandler.mVisibleErrorText.get()
                            viewHandlerMVisibleErrorTextGet = viewHandlerMVisibleErrorText.get();
                        }
                    if((dirtyFlags & 0x308L) != 0) {
                        if(viewHandlerMVisibleErrorTextGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                        // read viewHandler.mVisibleErrorText.get() ? View.VISIBLE : View.INVISIBLE
                        viewHandlerMVisibleErrorTextViewVISIBLEViewINVISIBLE = ((viewHandlerMVisibleErrorTextGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                if ((dirtyFlags & 0x310L) != 0) {

                        if (viewHandler != null) {
                            // read viewHandler.mEnableLoginButton
                            viewHandlerMEnableLoginButton = viewHandler.mEnableLoginButton;
                        }
                        // Registers mEnableLoginButton as local id 4. With no model, the value
                        // stays false and the login button is disabled below.
                        updateRegistration(4, viewHandlerMEnableLoginButton);


                        if (viewHandlerMEnableLoginButton != null) {
                            // read viewHandler.mEnableLoginButton.get()
                            viewHandlerMEnableLoginButtonGet = viewHandlerMEnableLoginButton.get();
                        }
                    if((dirtyFlags & 0x310L) != 0) {
                        if(viewHandlerMEnableLoginButtonGet) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x340L) != 0) {

                        if (viewHandler != null) {
                            // read viewHandler.mErrorMessage
                            viewHandlerMErrorMessage = viewHandler.mErrorMessage;
                        }
                        // Registers mErrorMessage as local id 6. With no model, null text is
                        // passed to idLoginErrorTxt.
                        updateRegistration(6, viewHandlerMErrorMessage);


                        if (viewHandlerMErrorMessage != null) {
                            // read viewHandler.mErrorMessage.get()
                            viewHandlerMErrorMessageGet = viewHandlerMErrorMessage.get();
                        }
                }
                if ((dirtyFlags & 0x380L) != 0) {

                        if (viewHandler != null) {
                            // read viewHandler.mEmail
                            viewHandlerMEmail = viewHandler.mEmail;
                        }
                        // Registers mEmail as local id 7, which pairs with the email inverse
                        // listener above.
                        updateRegistration(7, viewHandlerMEmail);


                        if (viewHandlerMEmail != null) {
                            // read viewHandler.mEmail.get()
                            viewHandlerMEmailGet = viewHandlerMEmail.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x300L) != 0) {
            // api target 1

            this.ibFbWrapper.setOnClickListener(viewHandlerHandleFacebookLoginClickAndroidViewViewOnClickListener);
            // With a null model, each listener passed here is null, which removes the handlers
            // installed earlier.
            this.idCreateAccountText.setOnClickListener(viewHandlerHandleSignupClickAndroidViewViewOnClickListener);
            this.idLoginBtn.setOnClickListener(viewHandlerHandleLoginClickAndroidViewViewOnClickListener);
            // One text watcher carries both the model's afterTextChanged handler and the inverse
            // listener, so a single edit both calls handleEmailTextChanged and stores the text in
            // mEmail.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.idLoginEmail, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewHandlerHandleEmailTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, idLoginEmailandroidTextAttrChanged);
            this.idLoginHelpText.setOnClickListener(viewHandlerHandleForgotPasswordClickAndroidViewViewOnClickListener);
            // Editor actions on the password field, such as the keyboard's action key, go to
            // handleEditorAction. The password field also gets a combined watcher like the email
            // field.
            this.idLoginPassword.setOnEditorActionListener(viewHandlerHandleEditorActionAndroidWidgetTextViewOnEditorActionListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.idLoginPassword, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, viewHandlerHandlePasswordTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, idLoginPasswordandroidTextAttrChanged);
        }
        // Bit 0x200 alone is tested here, so the two resource strings are set only on a full
        // invalidation and not when the model changes. WinnersListBinding.setText receives the
        // view, the string, and null as its third argument.
        if ((dirtyFlags & 0x200L) != 0) {
            // api target 1

            com.jalsafen.scratchandwin.aphone.winnercircle.WinnersListBinding.setText(this.idCreateAccountText, this.idCreateAccountText.getResources().getString(R.string.login_bottom_message), (java.lang.String)null);
            com.jalsafen.scratchandwin.aphone.winnercircle.WinnersListBinding.setText(this.idLoginHelpText, this.idLoginHelpText.getResources().getString(R.string.login_help_message), (java.lang.String)null);
        }
        // Enables or disables the login button from mEnableLoginButton, which is false when there
        // is no model.
        if ((dirtyFlags & 0x310L) != 0) {
            // api target 1

            this.idLoginBtn.setEnabled(viewHandlerMEnableLoginButtonGet);
        }
        // Pushes mEmail into the field. This write is also the return path after the email inverse
        // listener has stored typed text.
        if ((dirtyFlags & 0x380L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.idLoginEmail, viewHandlerMEmailGet);
        }
        // Applies mEmailTextColor; with no model this is colour 0.
        if ((dirtyFlags & 0x304L) != 0) {
            // api target 1

            this.idLoginEmail.setTextColor(viewHandlerMEmailTextColorGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.idLoginErrorTxt, viewHandlerMErrorMessageGet);
        }
        // Applies the VISIBLE or INVISIBLE value worked out from mVisibleErrorText.
        if ((dirtyFlags & 0x308L) != 0) {
            // api target 1

            this.idLoginErrorTxt.setVisibility(viewHandlerMVisibleErrorTextViewVISIBLEViewINVISIBLE);
        }
        // Pushes mPassword into the password field, mirroring the email write above.
        if ((dirtyFlags & 0x302L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.idLoginPassword, viewHandlerMPasswordGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // api target 1

            this.idLoginPassword.setTextColor(viewHandlerMPasswordTextColorGet);
        }
        // The included action bar is executed last, on every pass, whatever bits this binding had
        // set.
        executeBindingsOn(actionBar);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the model that clicks are forwarded to; it is set only through setValue.
         */
        private com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel value;
        public OnClickListenerImpl setValue(com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel value) {
            this.value = value;
            // Returns null for a null model, so the caller can pass the result straight to
            // setOnClickListener and clear the handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever executeBindings installs this listener, because that
            // happens only after setValue returned this for a non-null model.
            this.value.handleSignupClick(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but clicks on ibFbWrapper are forwarded to the model's
     * handler for that view.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel value;
        public OnClickListenerImpl1 setValue(com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.handleFacebookLoginClick(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding idLoginBtn clicks to handleLoginClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel value;
        public OnClickListenerImpl2 setValue(com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.handleLoginClick(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding idLoginHelpText clicks to
     * handleForgotPasswordClick.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel value;
        public OnClickListenerImpl3 setValue(com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.handleForgotPasswordClick(arg0);
        }
    }
    /**
     * Forwards each completed edit of idLoginEmail, as the live Editable, to
     * handleEmailTextChanged. The inverse listener on the same watcher is what updates mEmail.
     */
    public static class AfterTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel value;
        public AfterTextChangedImpl setValue(com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            this.value.handleEmailTextChanged(arg0);
        }
    }
    /**
     * Same as AfterTextChangedImpl but for idLoginPassword, calling handlePasswordTextChanged.
     */
    public static class AfterTextChangedImpl1 implements android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel value;
        public AfterTextChangedImpl1 setValue(com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            this.value.handlePasswordTextChanged(arg0);
        }
    }
    /**
     * Holds the model for editor actions on idLoginPassword; setValue follows the same null rule
     * as the click listeners.
     */
    public static class OnEditorActionListenerImpl implements android.widget.TextView.OnEditorActionListener{
        private com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel value;
        public OnEditorActionListenerImpl setValue(com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onEditorAction(android.widget.TextView arg0, int arg1, android.view.KeyEvent arg2) {
            // Returns the model's result unchanged. The TextView treats true as meaning the action
            // was handled, and false lets its default handling run.
            return this.value.handleEditorAction(arg0, arg1, arg2);
        }
    }
}
