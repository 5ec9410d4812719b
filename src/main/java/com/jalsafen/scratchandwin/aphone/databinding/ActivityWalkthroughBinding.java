/*
 * Typed view handle for the walkthrough layout. It exposes as final fields the pager, its circle
 * indicator, the login and signup buttons, the guideline and a plain View, together with the
 * bindable view model. Instances come from the inflate overloads, which pass the walkthrough
 * layout resource to DataBindingUtil, or from bind for an existing view tree. The subclass
 * supplies setViewModel and wires the two buttons' click handling. The view fields are set once in
 * the constructor and are never reassigned.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsafen.scratchandwin.aphone.walkthrough.CirclePageIndicator;
import com.jalsafen.scratchandwin.aphone.walkthrough.WalkthroughActivity;

public abstract class ActivityWalkthroughBinding extends ViewDataBinding {

    @NonNull
    public final CirclePageIndicator idWalkthroughCircleIndicator;

    @NonNull
    public final Guideline idWalkthroughGuideline;

    @NonNull
    public final AppCompatButton idWalkthroughLogin;

    @NonNull
    public final View idWalkthroughOrangeLayout;

    @NonNull
    public final AppCompatButton idWalkthroughSignup;

    @NonNull
    public final ViewPager idWalkthroughViewPager;

    /**
     * Read by the subclass when it rebinds. While this is null, the buttons are given null click
     * listeners.
     */
    @Bindable
    protected WalkthroughActivity mViewModel;

    /**
     * _localFieldCount sizes the observable-listener slots. The views arrive here already found in
     * the inflated tree.
     */
    protected ActivityWalkthroughBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        CirclePageIndicator idWalkthroughCircleIndicator, Guideline idWalkthroughGuideline,
        AppCompatButton idWalkthroughLogin, View idWalkthroughOrangeLayout,
        AppCompatButton idWalkthroughSignup, ViewPager idWalkthroughViewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idWalkthroughCircleIndicator = idWalkthroughCircleIndicator;
        this.idWalkthroughGuideline = idWalkthroughGuideline;
        this.idWalkthroughLogin = idWalkthroughLogin;
        this.idWalkthroughOrangeLayout = idWalkthroughOrangeLayout;
        this.idWalkthroughSignup = idWalkthroughSignup;
        this.idWalkthroughViewPager = idWalkthroughViewPager;
    }

    /**
     * Implemented by the subclass, which stores the model and schedules a rebind; the annotation
     * allows null.
     */
    public abstract void setViewModel(@Nullable WalkthroughActivity viewModel);

    @Nullable
    public WalkthroughActivity getViewModel() {
        // Returns the model last stored by setViewModel.
        return mViewModel;
    }

    @NonNull
    public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component for this overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent component) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // view itself.
        return (ActivityWalkthroughBinding)DataBindingUtil.<ActivityWalkthroughBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.activity_walkthrough, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates without any parent, so the returned root has no container layout parameters.
        return (ActivityWalkthroughBinding)DataBindingUtil.<ActivityWalkthroughBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.activity_walkthrough, null, false, component);
    }

    public static ActivityWalkthroughBinding bind(@NonNull View view) {
        // Wraps an already inflated walkthrough view tree instead of creating one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWalkthroughBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Casts because the inherited bind returns the base binding type.
        return (ActivityWalkthroughBinding)bind(component, view, com.jalsafen.scratchandwin.aphone.R.layout.activity_walkthrough);
    }
}
