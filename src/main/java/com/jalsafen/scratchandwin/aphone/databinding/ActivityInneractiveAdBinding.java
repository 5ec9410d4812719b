/*
 * Abstract data binding entry for the Inneractive ad layout. The static inflate and bind methods
 * create or attach the concrete binding through DataBindingUtil, and the overloads without a
 * component use the default one.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsafen.scratchandwin.aphone.R;

/**
 * Binding for R.layout.activity_inneractive_ad: the plain container of the Inneractive
 * interstitial screen, with no bound views and no variables.
 */
public abstract class ActivityInneractiveAdBinding extends ViewDataBinding {

    /**
     * Subclasses pass the number of observable fields they watch; the concrete binding passes
     * zero.
     */
    protected ActivityInneractiveAdBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityInneractiveAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, root still supplies the layout params for the inflated root view;
     * with true, the view is also added to root.
     */
    @NonNull
    public static ActivityInneractiveAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityInneractiveAdBinding>inflate(inflater, R.layout.activity_inneractive_ad, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityInneractiveAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the root view
     * somewhere itself.
     */
    @NonNull
    public static ActivityInneractiveAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityInneractiveAdBinding>inflate(inflater, R.layout.activity_inneractive_ad, null, false, bindingComponent);
    }

    public static ActivityInneractiveAdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view should be the root of this layout, because the result of the generic bind is cast
     * to this type.
     */
    public static ActivityInneractiveAdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityInneractiveAdBinding)bind(bindingComponent, view, R.layout.activity_inneractive_ad);
    }
}
