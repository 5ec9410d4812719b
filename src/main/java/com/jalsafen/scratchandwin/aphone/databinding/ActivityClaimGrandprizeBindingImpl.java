/*
 * Binds the grand-prize claim screen's views to a ClaimGrandprizeViewModel in both directions.
 * Each observable field on the view model (first name, last name, email, phone, submit-enabled
 * flag, confirmation-page flag) gets a change callback. That callback ORs one bit into mDirtyFlags
 * and requests a rebind. executeBindings then takes a snapshot of those bits, clears them, and
 * pushes only the affected values into the views. Typing into the four edit fields runs the
 * inverse listeners, which write the text back into the matching ObservableField and so re-enter
 * the same dirty-bit path. Clicks and text-changed events pass through small stub classes to the
 * current view model, and the included action bar binding is invalidated, bound and given the
 * lifecycle owner along with this one.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.claimgrandprize.ClaimGrandprizeViewModel;
import com.jalsafen.scratchandwin.aphone.winnercircle.WinnersListBinding;

public class ActivityClaimGrandprizeBindingImpl extends ActivityClaimGrandprizeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve binding slots are mapped from the layout. Slot 0, the root, includes the
        // action_bar layout, whose binding lands in slot 11; the private constructor casts that
        // slot to ActionBarBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"action_bar"},
            new int[] {11},
            new int[] {R.layout.action_bar});
        // No views are mapped by id alone, so every view in the bindings array comes from the
        // layout's binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Header text that switches between two string resources as the confirmation-page flag
     * changes.
     */
    @NonNull
    private final AppCompatTextView mboundView1;
    /**
     * Container hidden on the confirmation page and shown otherwise, the reverse of mboundView9.
     */
    @NonNull
    private final LinearLayoutCompat mboundView2;
    /**
     * Shown only on the confirmation page; its text is set only on a full invalidate, not when
     * view-model fields change.
     */
    @NonNull
    private final AppCompatTextView mboundView9;
    // variables
    private OnClickListenerImpl mViewModelHandleOkClickAndroidViewViewOnClickListener;
    /**
     * The listener stubs are cached in these fields and reused. A pass that sees a new view model
     * only points the existing stubs at it instead of allocating new ones.
     */
    private OnClickListenerImpl1 mViewModelHandleSubmitClickAndroidViewViewOnClickListener;
    private AfterTextChangedImpl mViewModelHandleTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    // Inverse Binding Event Handlers
    private InverseBindingListener idClaimprizeEmailandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the email input's text changes: reads the text and stores it in
        // viewModel.mEmail. If either the view model or that field is null, the text is dropped. A
        // set that changes the value fires the field's callback, which marks bit 0x2 and leads to
        // the text being bound back.
        @Override
        public void onChange() {
            // Inverse of viewModel.mEmail.get()
            //         is viewModel.mEmail.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(idClaimprizeEmail);
            // localize variables for thread safety
            // viewModel
            ClaimGrandprizeViewModel viewModel = mViewModel;
            // viewModel.mEmail
            ObservableField<java.lang.String> viewModelMEmail = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mEmail != null
            boolean viewModelMEmailJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelMEmail = viewModel.mEmail;

                viewModelMEmailJavaLangObjectNull = (viewModelMEmail) != (null);
                if (viewModelMEmailJavaLangObjectNull) {
                    viewModelMEmail.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as for email, into viewModel.mFirstName; a stored change marks bit 0x40.
     */
    private InverseBindingListener idClaimprizeFirstnameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mFirstName.get()
            //         is viewModel.mFirstName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(idClaimprizeFirstname);
            // localize variables for thread safety
            // viewModel
            ClaimGrandprizeViewModel viewModel = mViewModel;
            // viewModel.mFirstName
            ObservableField<java.lang.String> viewModelMFirstName = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mFirstName != null
            boolean viewModelMFirstNameJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelMFirstName = viewModel.mFirstName;

                viewModelMFirstNameJavaLangObjectNull = (viewModelMFirstName) != (null);
                if (viewModelMFirstNameJavaLangObjectNull) {
                    viewModelMFirstName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as for email, into viewModel.mLastName; a stored change marks bit 0x10.
     */
    private InverseBindingListener idClaimprizeLastnameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mLastName.get()
            //         is viewModel.mLastName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(idClaimprizeLastname);
            // localize variables for thread safety
            // viewModel
            ClaimGrandprizeViewModel viewModel = mViewModel;
            // viewModel.mLastName
            ObservableField<java.lang.String> viewModelMLastName = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mLastName != null
            boolean viewModelMLastNameJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelMLastName = viewModel.mLastName;

                viewModelMLastNameJavaLangObjectNull = (viewModelMLastName) != (null);
                if (viewModelMLastNameJavaLangObjectNull) {
                    viewModelMLastName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as for email, into viewModel.mPhoneNumber; a stored change marks bit 0x1.
     */
    private InverseBindingListener idClaimprizePhonenumberandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mPhoneNumber.get()
            //         is viewModel.mPhoneNumber.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(idClaimprizePhonenumber);
            // localize variables for thread safety
            // viewModel
            ClaimGrandprizeViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mPhoneNumber
            ObservableField<java.lang.String> viewModelMPhoneNumber = null;
            // viewModel.mPhoneNumber != null
            boolean viewModelMPhoneNumberJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelMPhoneNumber = viewModel.mPhoneNumber;

                viewModelMPhoneNumberJavaLangObjectNull = (viewModelMPhoneNumber) != (null);
                if (viewModelMPhoneNumberJavaLangObjectNull) {
                    viewModelMPhoneNumber.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Multi-Push Dirty Flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityClaimGrandprizeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the root's 12 tagged views and the include into an array first, then hands that
        // array to the private constructor, which picks the views out by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityClaimGrandprizeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of local observable slots, ids 0 to 6, that updateRegistration and
        // onFieldChange use; slot 11 is the action bar binding and slots 10, 8 and 7 the three
        // buttons.
        super(bindingComponent, root, 7
            , (ActionBarBinding) bindings[11]
            , (AppCompatButton) bindings[10]
            , (AppCompatButton) bindings[8]
            , (AppCompatEditText) bindings[5]
            , (AppCompatEditText) bindings[3]
            , (AppCompatEditText) bindings[4]
            , (AppCompatEditText) bindings[6]
            , (AppCompatButton) bindings[7]
            );
        // Each view's binding tag is cleared once the view is captured, so the tags no longer hold
        // mapping data.
        this.idClaimprizeBtn.setTag(null);
        this.idClaimprizeConfirmEmailBtn.setTag(null);
        this.idClaimprizeEmail.setTag(null);
        this.idClaimprizeFirstname.setTag(null);
        this.idClaimprizeLastname.setTag(null);
        this.idClaimprizePhonenumber.setTag(null);
        this.idClaimprizeSubmitBtn.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayoutCompat) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView9 = (AppCompatTextView) bindings[9];
        this.mboundView9.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        // Starts with a full invalidate so the first executeBindings pushes every value; this
        // replaces the all-ones starting value of mDirtyFlags with 0x100.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, because 0x100 alone already reaches every
                // block. Every mask in executeBindings includes it, e.g. 0x181 for phone, 0x1c0
                // for first name and 0x100 on its own for the confirmation email text.
                mDirtyFlags = 0x100L;
        }
        // The included action bar keeps its own dirty state, so it has to be invalidated
        // separately.
        actionBar.invalidateAll();
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setters and change callbacks use to write
        // them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included action bar counts as pending for this binding as well.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the id of the viewModel variable
        if (10 == variableId) {
            setViewModel((ClaimGrandprizeViewModel) variable);
        }
        else {
            // Any other id is not a variable of this layout; returning false tells the caller the
            // value was ignored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ClaimGrandprizeViewModel ViewModel) {
        // Bit 0x80 marks the view model as replaced. Every field mask in executeBindings includes
        // 0x80, so the next pass re-reads and re-registers all six observables and rebuilds the
        // listener stubs. Passing null leaves every read value null or false and the listeners
        // null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Tells observers of this binding that variable 10, the view model, changed.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included action bar binding observes LiveData with the same owner.
        actionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 phone, 1 email, 2
        // submit-enabled, 3 confirmation page, 4 last name, 5 action bar, 6 first name. The
        // matching handlers set bits 0x1, 0x2, 0x4, 0x8, 0x10, 0x20 and 0x40, and return true to
        // ask for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMPhoneNumber((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMEmail((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMEnableSubmitButton((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelMConfirmationPage((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelMLastName((ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeActionBar((ActionBarBinding) object, fieldId);
            case 6 :
                return onChangeViewModelMFirstName((ObservableField<java.lang.String>) object, fieldId);
        }
        // A slot outside 0 to 6 causes no rebind.
        return false;
    }
    private boolean onChangeViewModelMPhoneNumber(ObservableField<java.lang.String> ViewModelMPhoneNumber, int fieldId) {
        // fieldId 0 is the whole-value notification that ObservableField and ObservableBoolean
        // send from set. Any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMEmail(ObservableField<java.lang.String> ViewModelMEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMEnableSubmitButton(ObservableBoolean ViewModelMEnableSubmitButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMConfirmationPage(ObservableBoolean ViewModelMConfirmationPage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMLastName(ObservableField<java.lang.String> ViewModelMLastName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionBar(ActionBarBinding ActionBar, int fieldId) {
        // 0x20 lies outside every mask below, so a change here leads to a pass whose only effect
        // is executeBindingsOn(actionBar) at the end.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMFirstName(ObservableField<java.lang.String> ViewModelMFirstName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the snapshot and clearing it under the lock means a change that arrives while
            // views are being updated sets fresh bits in mDirtyFlags. That change is handled by
            // the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field names
        java.lang.String viewModelMPhoneNumberGet = null;
        java.lang.String viewModelMEmailGet = null;
        boolean viewModelMEnableSubmitButtonGet = false;
        boolean viewModelMConfirmationPageGet = false;
        int viewModelMConfirmationPageBooleanViewVISIBLEViewGONE = 0;
        int viewModelMConfirmationPageBooleanViewGONEViewVISIBLE = 0;
        java.lang.String viewModelMLastNameGet = null;
        java.lang.String viewModelMFirstNameGet = null;
        java.lang.String viewModelMConfirmationPageBooleanMboundView1AndroidStringClaimGrandprizeConfirmationTxtMboundView1AndroidStringClaimGrandprizeTxt = null;

        // localize variables for thread safety
        // viewModel
        ClaimGrandprizeViewModel viewModel = mViewModel;
        // viewModel.handleTextChanged(*)
        AfterTextChangedImpl viewModelHandleTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;
        // viewModel.handleOkClick(*)
        OnClickListenerImpl viewModelHandleOkClickAndroidViewViewOnClickListener = null;
        // viewModel.handleSubmitClick(*)
        OnClickListenerImpl1 viewModelHandleSubmitClickAndroidViewViewOnClickListener = null;
        // viewModel.mPhoneNumber
        ObservableField<java.lang.String> viewModelMPhoneNumber = null;
        // viewModel.mEmail
        ObservableField<java.lang.String> viewModelMEmail = null;
        // viewModel.mEnableSubmitButton
        ObservableBoolean viewModelMEnableSubmitButton = null;
        // viewModel.mConfirmationPage
        ObservableBoolean viewModelMConfirmationPage = null;
        // viewModel.mLastName
        ObservableField<java.lang.String> viewModelMLastName = null;
        // viewModel.mFirstName
        ObservableField<java.lang.String> viewModelMFirstName = null;

        // 0x1df is every bit that needs a view-model read, which is all but the action bar bit
        // 0x20. For example, a phone edit gives dirtyFlags 0x1: it enters here, passes only the
        // 0x181 test, and later updates only the phone input.
        if ((dirtyFlags & 0x1dfL) != 0) {

            // Stubs are rebuilt only for a new view model or a full invalidate (0x80 or 0x100).
            // With a null view model the locals stay null, so the click and text-changed listeners
            // are cleared below.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                // read viewModel.handleTextChanged(*)
                viewModelHandleTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = (((mViewModelHandleTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mViewModelHandleTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new AfterTextChangedImpl()) : mViewModelHandleTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(viewModel));
                // read viewModel.handleOkClick(*)
                viewModelHandleOkClickAndroidViewViewOnClickListener = (((mViewModelHandleOkClickAndroidViewViewOnClickListener == null) ? (mViewModelHandleOkClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelHandleOkClickAndroidViewViewOnClickListener).setValue(viewModel));
                // read viewModel.handleSubmitClick(*)
                viewModelHandleSubmitClickAndroidViewViewOnClickListener = (((mViewModelHandleSubmitClickAndroidViewViewOnClickListener == null) ? (mViewModelHandleSubmitClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelHandleSubmitClickAndroidViewViewOnClickListener).setValue(viewModel));
            }
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mPhoneNumber
                        viewModelMPhoneNumber = viewModel.mPhoneNumber;
                    }
                    // Re-registering slot 0 moves the change callback onto the current field
                    // object, or drops it when that is null. The slot must stay equal to case 0 in
                    // onFieldChange or phone changes would mark the wrong bit.
                    updateRegistration(0, viewModelMPhoneNumber);


                    // A missing view model or field leaves the value null, so the phone input is
                    // set to null text.
                    if (viewModelMPhoneNumber != null) {
                        // read viewModel.mPhoneNumber.get()
                        viewModelMPhoneNumberGet = viewModelMPhoneNumber.get();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mEmail
                        viewModelMEmail = viewModel.mEmail;
                    }
                    // Slot 1 must match case 1 in onFieldChange (email, bit 0x2).
                    updateRegistration(1, viewModelMEmail);


                    if (viewModelMEmail != null) {
                        // read viewModel.mEmail.get()
                        viewModelMEmailGet = viewModelMEmail.get();
                    }
            }
            // A missing view model or flag reads as false, which disables the submit button below.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mEnableSubmitButton
                        viewModelMEnableSubmitButton = viewModel.mEnableSubmitButton;
                    }
                    // Slot 2 must match case 2 in onFieldChange (submit-enabled, bit 0x4).
                    updateRegistration(2, viewModelMEnableSubmitButton);


                    if (viewModelMEnableSubmitButton != null) {
                        // read viewModel.mEnableSubmitButton.get()
                        viewModelMEnableSubmitButtonGet = viewModelMEnableSubmitButton.get();
                    }

                    if((dirtyFlags & 0x184L) != 0) {
                        if(viewModelMEnableSubmitButtonGet) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
            }
            // With the confirmation-page flag true, the OK button, the confirm-email button and
            // mboundView9 are VISIBLE, while the submit button and the mboundView2 container are
            // GONE, and the header shows claim_grandprize_confirmation_txt. With it false
            // everything is reversed and the header shows claim_grandprize_txt. A null view model
            // or flag reads as false, which gives the form layout.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mConfirmationPage
                        viewModelMConfirmationPage = viewModel.mConfirmationPage;
                    }
                    // Slot 3 must match case 3 in onFieldChange (confirmation page, bit 0x8).
                    updateRegistration(3, viewModelMConfirmationPage);


                    if (viewModelMConfirmationPage != null) {
                        // read viewModel.mConfirmationPage.get()
                        viewModelMConfirmationPageGet = viewModelMConfirmationPage.get();
                    }

                    if((dirtyFlags & 0x188L) != 0) {
                        if(viewModelMConfirmationPageGet) {
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x8000L;
                        }
                    }


                    // read viewModel.mConfirmationPage.get() ? View.VISIBLE : View.GONE
                    viewModelMConfirmationPageBooleanViewVISIBLEViewGONE = ((viewModelMConfirmationPageGet) ? (View.VISIBLE) : (View.GONE));
                    // read viewModel.mConfirmationPage.get() ? View.GONE : View.VISIBLE
                    viewModelMConfirmationPageBooleanViewGONEViewVISIBLE = ((viewModelMConfirmationPageGet) ? (View.GONE) : (View.VISIBLE));
                    // read viewModel.mConfirmationPage.get() ? @string/claim_grandprize_confirmation_txt : @string/claim_grandprize_txt
                    viewModelMConfirmationPageBooleanMboundView1AndroidStringClaimGrandprizeConfirmationTxtMboundView1AndroidStringClaimGrandprizeTxt = ((viewModelMConfirmationPageGet) ? (mboundView1.getResources().getString(R.string.claim_grandprize_confirmation_txt)) : (mboundView1.getResources().getString(R.string.claim_grandprize_txt)));
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mLastName
                        viewModelMLastName = viewModel.mLastName;
                    }
                    // Slot 4 must match case 4 in onFieldChange (last name, bit 0x10).
                    updateRegistration(4, viewModelMLastName);


                    if (viewModelMLastName != null) {
                        // read viewModel.mLastName.get()
                        viewModelMLastNameGet = viewModelMLastName.get();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mFirstName
                        viewModelMFirstName = viewModel.mFirstName;
                    }
                    // Slot 6, not 5, because slot 5 belongs to the action bar; it must match case
                    // 6 (first name, bit 0x40).
                    updateRegistration(6, viewModelMFirstName);


                    if (viewModelMFirstName != null) {
                        // read viewModel.mFirstName.get()
                        viewModelMFirstNameGet = viewModelMFirstName.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x180L) != 0) {

            // All four inputs share one after-text-changed stub that forwards to
            // handleTextChanged. Each input also gets its own inverse listener, so its text is
            // written to the right field.
            this.idClaimprizeBtn.setOnClickListener(viewModelHandleOkClickAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setTextWatcher(this.idClaimprizeEmail, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, viewModelHandleTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged
                , idClaimprizeEmailandroidTextAttrChanged);
                TextViewBindingAdapter.setTextWatcher(this.idClaimprizeFirstname, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, viewModelHandleTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged
                , idClaimprizeFirstnameandroidTextAttrChanged);
                TextViewBindingAdapter.setTextWatcher(this.idClaimprizeLastname, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, viewModelHandleTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged
                , idClaimprizeLastnameandroidTextAttrChanged);
                TextViewBindingAdapter.setTextWatcher(this.idClaimprizePhonenumber, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, viewModelHandleTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterAfterTextChanged
                , idClaimprizePhonenumberandroidTextAttrChanged);
            this.idClaimprizeSubmitBtn.setOnClickListener(viewModelHandleSubmitClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // The three views that appear on the confirmation page get one visibility value, and
            // the two that hide there get the opposite one.
            this.idClaimprizeBtn.setVisibility(viewModelMConfirmationPageBooleanViewVISIBLEViewGONE);
            this.idClaimprizeConfirmEmailBtn.setVisibility(viewModelMConfirmationPageBooleanViewVISIBLEViewGONE);
            this.idClaimprizeSubmitBtn.setVisibility(viewModelMConfirmationPageBooleanViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.mboundView1, viewModelMConfirmationPageBooleanMboundView1AndroidStringClaimGrandprizeConfirmationTxtMboundView1AndroidStringClaimGrandprizeTxt);
            this.mboundView2.setVisibility(viewModelMConfirmationPageBooleanViewGONEViewVISIBLE);
            this.mboundView9.setVisibility(viewModelMConfirmationPageBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // The email value fills both the email input and the confirm-email button's label, so
            // after any pass with bit 0x2, 0x80 or 0x100 the two show the same text.
            TextViewBindingAdapter.setText(this.idClaimprizeConfirmEmailBtn, viewModelMEmailGet);
            TextViewBindingAdapter.setText(this.idClaimprizeEmail, viewModelMEmailGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // Setting the text here re-triggers the inverse listener only if the adapter actually
            // changes the view's text.
            TextViewBindingAdapter.setText(this.idClaimprizeFirstname, viewModelMFirstNameGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            TextViewBindingAdapter.setText(this.idClaimprizeLastname, viewModelMLastNameGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.idClaimprizePhonenumber, viewModelMPhoneNumberGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // On a pass without bit 0x4, 0x80 or 0x100, the button keeps its previous enabled
            // state.
            this.idClaimprizeSubmitBtn.setEnabled(viewModelMEnableSubmitButtonGet);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // Only a full invalidate reaches this block, so the text is applied on the first pass
            // and after invalidateAll, not on view-model or field changes.
            WinnersListBinding.setText(this.mboundView9, this.mboundView9.getResources().getString(R.string.claim_prize_confirmation_email_txt), (java.lang.String) null);
        }
        // Runs the included action bar's pending bindings after this layout's own views are
        // updated.
        executeBindingsOn(actionBar);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private ClaimGrandprizeViewModel value;
        /**
         * Returns null for a null view model, so the caller installs no listener at all instead of
         * a stub with nothing to call.
         */
        public OnClickListenerImpl1 setValue(ClaimGrandprizeViewModel value) {
            this.value = value;
            
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) { 
            // value is non-null here, because the stub is only installed after setValue with a
            // non-null view model; it forwards the clicked view to handleSubmitClick.
            this.value.handleSubmitClick(arg0);
        }
    }
    public static class OnClickListenerImpl implements View.OnClickListener{
        private ClaimGrandprizeViewModel value;
        /**
         * Same contract as OnClickListenerImpl1.setValue: a null view model yields null and no
         * listener.
         */
        public OnClickListenerImpl setValue(ClaimGrandprizeViewModel value) {
            this.value = value;
            
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) { 
            // Forwards the OK button's click, with the clicked view, to handleOkClick on the view
            // model last passed to setValue.
            this.value.handleOkClick(arg0);
        }
    }
    public static class AfterTextChangedImpl implements TextViewBindingAdapter.AfterTextChanged{
        private ClaimGrandprizeViewModel value;
        /**
         * Same contract as the click stubs: a null view model yields null, so no text-changed
         * callback is installed.
         */
        public AfterTextChangedImpl setValue(ClaimGrandprizeViewModel value) {
            this.value = value;
            
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(Editable arg0) { 
            // One instance serves all four inputs, so handleTextChanged receives the edited text
            // but not which field it came from.
            this.value.handleTextChanged(arg0);
        }
    }
}
