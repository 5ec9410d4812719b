/*
 * Gives typed access to the settings screen's views and view model. The static inflate and bind
 * overloads create or attach the binding for R.layout.activity_settings, and the concrete subclass
 * stores the model set through setViewModel. Every overload that takes no component uses
 * DataBindingUtil.getDefaultComponent().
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
import com.jalsafen.scratchandwin.aphone.settings.SettingsViewModel;

/**
 * Binding for R.layout.activity_settings: the included action bar and the bindable
 * SettingsViewModel whose handlers the six settings rows call.
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {
    @NonNull
    public final ActionBarBinding actionBar;
    /**
     * Only the subclass's setViewModel writes this field. getViewModel returns it as it is, so it
     * stays null until a view model is set.
     */
    @Bindable
    protected SettingsViewModel mViewModel;

    protected ActivitySettingsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        ActionBarBinding actionBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        // Registering the action bar as a contained binding routes its rebind requests through
        // this binding, so both are refreshed in the same pass.
        setContainedBinding(this.actionBar);
    }

    public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

    @Nullable
    public SettingsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return DataBindingUtil.<ActivitySettingsBinding>inflate(inflater, R.layout.activity_settings, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the returned view has default layout parameters and the
        // caller must attach it.
        return DataBindingUtil.<ActivitySettingsBinding>inflate(inflater, R.layout.activity_settings, null, false, bindingComponent);
    }

    public static ActivitySettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySettingsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of an activity_settings layout for the cast to this binding
        // type to hold.
        return (ActivitySettingsBinding)bind(bindingComponent, view, R.layout.activity_settings);
    }
}
