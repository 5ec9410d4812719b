/*
 * Exposes the sign-up screen's views as final fields and holds the SignupViewModel set through
 * setViewHandler. The static inflate and bind overloads create or attach the binding for
 * R.layout.activity_signup. The constructor receives each view once and registers the action bar
 * as a contained binding. The fields cannot be reassigned afterwards, so adding or removing a view
 * in the layout means changing this constructor's parameters. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.authentication.signup.SignupViewModel;

/**
 * Binding for R.layout.activity_signup: the included action bar, the email, password, date of
 * birth and gender fields, the sign-up and Facebook buttons, and the bindable SignupViewModel.
 * The sign-up button and the login link keep the login screen's ids (idLoginBtn, idLoginText).
 */
public abstract class ActivitySignupBinding extends ViewDataBinding {
    @NonNull
    public final ActionBarBinding actionBar;
    @NonNull
    public final AppCompatButton ibSignupFbWrapper;
    @NonNull
    public final AppCompatButton idLoginBtn;
    @NonNull
    public final AppCompatTextView idLoginText;
    /**
     * Date of birth and gender are AppCompatTextView fields, unlike the editable email and
     * password fields.
     */
    @NonNull
    public final AppCompatTextView idSignupDob;
    @NonNull
    public final AppCompatEditText idSignupEmail;
    @NonNull
    public final AppCompatTextView idSignupGender;
    /**
     * The password is a TextInputEditText, while the email field is an AppCompatEditText.
     */
    @NonNull
    public final TextInputEditText idSignupPassword;
    @NonNull
    public final AppCompatTextView idSignupTermsText;
    /**
     * Stays null until the concrete subclass's setViewHandler runs; getViewHandler returns it
     * unchanged.
     */
    @Bindable
    protected SignupViewModel mViewHandler;

    protected ActivitySignupBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        ActionBarBinding actionBar, AppCompatButton ibSignupFbWrapper, AppCompatButton idLoginBtn,
        AppCompatTextView idLoginText, AppCompatTextView idSignupDob, AppCompatEditText idSignupEmail,
        AppCompatTextView idSignupGender, TextInputEditText idSignupPassword, AppCompatTextView idSignupTermsText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        // Registered as a contained binding so that rebind requests from the action bar pass
        // through this binding.
        setContainedBinding(this.actionBar);
        this.ibSignupFbWrapper = ibSignupFbWrapper;
        this.idLoginBtn = idLoginBtn;
        this.idLoginText = idLoginText;
        this.idSignupDob = idSignupDob;
        this.idSignupEmail = idSignupEmail;
        this.idSignupGender = idSignupGender;
        this.idSignupPassword = idSignupPassword;
        this.idSignupTermsText = idSignupTermsText;
    }

    /**
     * The setter is named for the layout variable, not for its type, so callers use
     * setViewHandler, not setViewModel.
     */
    public abstract void setViewHandler(@Nullable SignupViewModel viewHandler);

    @Nullable
    public SignupViewModel getViewHandler() {
        return mViewHandler;
    }

    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the new view is added to root; with false, root only supplies
        // layout parameters.
        return DataBindingUtil.<ActivitySignupBinding>inflate(inflater, R.layout.activity_signup, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the caller must attach the returned view.
        return DataBindingUtil.<ActivitySignupBinding>inflate(inflater, R.layout.activity_signup, null, false, bindingComponent);
    }

    public static ActivitySignupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySignupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of an activity_signup layout for the cast to this type to
        // hold.
        return (ActivitySignupBinding)bind(bindingComponent, view, R.layout.activity_signup);
    }
}
