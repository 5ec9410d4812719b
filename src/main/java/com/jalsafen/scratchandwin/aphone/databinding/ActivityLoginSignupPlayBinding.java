/*
 * Declares the typed binding for the activity_login_signup_play layout, with one bindable
 * variable, a LoginSignupPlayViewModel, held in a protected field that getViewHandler reads and
 * that a subclass's setViewHandler writes. Every inflate and bind overload ends in a
 * DataBindingUtil or ViewDataBinding call keyed on this layout id. The two-argument bind and the
 * inflate overloads without a component first fetch DataBindingUtil's default component and then
 * delegate.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.authentication.loginsignupplay.LoginSignupPlayViewModel;

public abstract class ActivityLoginSignupPlayBinding extends ViewDataBinding {

    /**
     * Stays null until setViewHandler runs; the implementation class reads it once per binding
     * pass to build its click listeners.
     */
    @Bindable
    protected LoginSignupPlayViewModel mViewHandler;

    protected ActivityLoginSignupPlayBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The implementation stores the value, marks it dirty and schedules a rebind; passing null
     * clears the click listeners on the next pass.
     */
    public abstract void setViewHandler(@Nullable LoginSignupPlayViewModel viewHandler);

    @Nullable
    public LoginSignupPlayViewModel getViewHandler() {
        return mViewHandler;
    }

    @NonNull
    public static ActivityLoginSignupPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplies DataBindingUtil's default component so callers need not pass one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginSignupPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout under parent, attaching only when attachToParent is true; a null
        // parent means layout params are not taken from any container.
        return (ActivityLoginSignupPlayBinding)DataBindingUtil.<ActivityLoginSignupPlayBinding>inflate(inflater, R.layout.activity_login_signup_play, parent, attachToParent, bindingComponent);
    }
    @NonNull
    public static ActivityLoginSignupPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginSignupPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // to a hierarchy.
        return (ActivityLoginSignupPlayBinding)DataBindingUtil.<ActivityLoginSignupPlayBinding>inflate(inflater, R.layout.activity_login_signup_play, null, false, bindingComponent);
    }
    public static ActivityLoginSignupPlayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginSignupPlayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // For a view already inflated from this layout; the layout id lets the base class pick the
        // matching binding type.
        return (ActivityLoginSignupPlayBinding)bind(bindingComponent, view, R.layout.activity_login_signup_play);
    }
}
