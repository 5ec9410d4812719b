/*
 * Abstract data binding for the login layout. The constructor keeps a reference to each mapped
 * view and to the included action bar binding, and the concrete subclass implements
 * setViewHandler. The static inflate and bind methods create the binding through DataBindingUtil,
 * using the default component unless one is given.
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
import com.jalsafen.scratchandwin.aphone.authentication.login.LoginViewModel;

/**
 * Binding for R.layout.activity_login: the included action bar, the email and password fields,
 * the login, Facebook and help views, and the bindable LoginViewModel.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    /**
     * This is the binding of the included action bar layout, not a view; the constructor registers
     * it as a contained binding.
     */
    @NonNull
    public final ActionBarBinding actionBar;
    @NonNull
    public final AppCompatButton ibFbWrapper;
    @NonNull
    public final AppCompatTextView idCreateAccountText;
    @NonNull
    public final AppCompatButton idLoginBtn;
    @NonNull
    public final AppCompatEditText idLoginEmail;
    @NonNull
    public final AppCompatTextView idLoginErrorTxt;
    @NonNull
    public final AppCompatTextView idLoginHelpText;
    @NonNull
    public final TextInputEditText idLoginPassword;
    @Bindable
    protected LoginViewModel mViewHandler;

    protected ActivityLoginBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        ActionBarBinding actionBar, AppCompatButton ibFbWrapper, AppCompatTextView idCreateAccountText,
        AppCompatButton idLoginBtn, AppCompatEditText idLoginEmail, AppCompatTextView idLoginErrorTxt,
        AppCompatTextView idLoginHelpText, TextInputEditText idLoginPassword) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        // Registering the included binding makes it part of this one, so its pending bindings run
        // when this binding executes.
        setContainedBinding(this.actionBar);
        this.ibFbWrapper = ibFbWrapper;
        this.idCreateAccountText = idCreateAccountText;
        this.idLoginBtn = idLoginBtn;
        this.idLoginEmail = idLoginEmail;
        this.idLoginErrorTxt = idLoginErrorTxt;
        this.idLoginHelpText = idLoginHelpText;
        this.idLoginPassword = idLoginPassword;
    }

    public abstract void setViewHandler(@Nullable LoginViewModel viewHandler);

    /**
     * Returns whatever is stored in mViewHandler, or null if no handler has been set.
     */
    @Nullable
    public LoginViewModel getViewHandler() {
        return mViewHandler;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToRoot true also adds the inflated layout to root; false only uses root for layout
     * params.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent and not attached: the caller must place the root view itself.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, null, false, bindingComponent);
    }

    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated activity_login layout for the cast to this type to
     * hold.
     */
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLoginBinding)bind(bindingComponent, view, R.layout.activity_login);
    }
}
