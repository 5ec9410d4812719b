/*
 * Exposes the views of the activity_home layout as public final fields, including the action bar
 * and navigation menu include bindings. Static factories inflate or bind that layout through
 * DataBindingUtil. A concrete subclass maps the inflated views into slots and passes them to the
 * protected constructor.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ActivityHomeBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.FrameLayout contentFrame;
    @NonNull
    public final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final android.support.v4.widget.DrawerLayout drawerLayout;
    @NonNull
    public final android.view.View idLoadingScreen;
    @NonNull
    public final android.support.design.widget.NavigationView idNavigationView;
    @NonNull
    public final com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding actionBar;
    @NonNull
    public final com.jalsafen.scratchandwin.aphone.databinding.NavMenuBinding leftMenuWrapper;

    /**
     * localFieldCount goes straight to the base class. Each include binding is registered with
     * setContainedBinding right after assignment, which links it as a child of this binding.
     */
    protected ActivityHomeBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding actionBar
            , android.widget.FrameLayout contentFrame
            , android.support.design.widget.CoordinatorLayout coordinatorLayout
            , android.support.v4.widget.DrawerLayout drawerLayout
            , android.view.View idLoadingScreen
            , android.support.design.widget.NavigationView idNavigationView
            , com.jalsafen.scratchandwin.aphone.databinding.NavMenuBinding leftMenuWrapper
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionBar = actionBar;
        setContainedBinding(this.actionBar);
        this.contentFrame = contentFrame;
        this.coordinatorLayout = coordinatorLayout;
        this.drawerLayout = drawerLayout;
        this.idLoadingScreen = idLoadingScreen;
        this.idNavigationView = idNavigationView;
        this.leftMenuWrapper = leftMenuWrapper;
        setContainedBinding(this.leftMenuWrapper);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a DataBindingComponent fall back to DataBindingUtil's default
        // component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passes the activity_home layout id with the caller's parent and attachToRoot flag; the
        // parent may be null.
        return android.databinding.DataBindingUtil.<ActivityHomeBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.activity_home, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller has to add the returned
        // root view to a hierarchy.
        return android.databinding.DataBindingUtil.<ActivityHomeBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.activity_home, null, false, bindingComponent);
    }

    public static ActivityHomeBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityHomeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binds an already-inflated view and casts the result, passing activity_home as the
        // expected layout.
        return (ActivityHomeBinding) bind(bindingComponent, view, com.jalsafen.scratchandwin.aphone.R.layout.activity_home);
    }
}
