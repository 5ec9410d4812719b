/*
 * Typed view handle for the webview screen layout. It exposes the nested action bar binding and
 * the relative layout used as the fragment container. The inflate and bind overloads pass the
 * webview layout resource to DataBindingUtil. There is no view model variable here, and the
 * subclass's work is to keep the nested action bar binding in step with this one.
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
import android.widget.RelativeLayout;

import com.jalsafen.scratchandwin.aphone.R;

public abstract class ActivityWebviewBinding extends ViewDataBinding {
    /**
     * Holds the binding of an included layout rather than a plain view, so the action bar's own
     * views are reached through it.
     */
    @NonNull
    public final ActionBarBinding actionBar;
    @NonNull
    public final RelativeLayout fragmentContainer;

    protected ActivityWebviewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ActionBarBinding actionBar, RelativeLayout fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        // Registers the action bar as a contained binding, so rebind requests coming from it are
        // routed through this binding.
        setContainedBinding(this.actionBar);
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot false, root is used only to create layout parameters.
        return (ActivityWebviewBinding)DataBindingUtil.<ActivityWebviewBinding>inflate(inflater, R.layout.activity_webview, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching, leaving placement to the caller.
        return (ActivityWebviewBinding)DataBindingUtil.<ActivityWebviewBinding>inflate(inflater, R.layout.activity_webview, null, false, component);
    }

    public static ActivityWebviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWebviewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Wraps an existing view tree instead of inflating a new one.
        return (ActivityWebviewBinding)bind(component, view, R.layout.activity_webview);
    }
}
