/*
 * Ties layout_perk_apps_element to a typed binding with one bindable variable, the
 * PerkAppsViewModel for a row. Callers get an instance either by inflating the layout through one
 * of the inflate overloads or by binding a view that already holds it. Every overload without a
 * DataBindingComponent falls back to DataBindingUtil's default component. The concrete subclass
 * supplies setViewHandler, which stores the model in mViewHandler and schedules a rebind.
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
import com.jalsafen.scratchandwin.aphone.homescreen.home.PerkAppsViewModel;

/**
 * Binding for one Perk app row of the home footer: icon, title, description and a get button, all
 * read from the PerkAppsViewModel.
 */
public abstract class LayoutPerkAppsElementBinding extends ViewDataBinding {

    /**
     * Written only by the subclass's setViewHandler; getViewHandler returns it unchanged, so it is
     * null until a model is set.
     */
    @Bindable
    protected PerkAppsViewModel mViewHandler;

    protected LayoutPerkAppsElementBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations store the model and mark the binding dirty so the row's views are refreshed
     * on the next rebind.
     */
    public abstract void setViewHandler(@Nullable PerkAppsViewModel viewHandler);

    @Nullable
    public PerkAppsViewModel getViewHandler() {
        return mViewHandler;
    }

    @NonNull
    public static LayoutPerkAppsElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutPerkAppsElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated row is added to root; otherwise root only
        // supplies layout parameters.
        return DataBindingUtil.<LayoutPerkAppsElementBinding>inflate(inflater, R.layout.layout_perk_apps_element, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutPerkAppsElementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutPerkAppsElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return DataBindingUtil.<LayoutPerkAppsElementBinding>inflate(inflater, R.layout.layout_perk_apps_element, null, false, bindingComponent);
    }

    public static LayoutPerkAppsElementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutPerkAppsElementBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of layout_perk_apps_element, because the result is cast to
        // this binding type.
        return (LayoutPerkAppsElementBinding) bind(bindingComponent, view, R.layout.layout_perk_apps_element);
    }
}
