/*
 * Gives typed access to the home list's footer layout. The static inflate and bind overloads
 * create or attach the binding for R.layout.layout_homefragment_bottom. The holder set through
 * setViewmodel is kept in mViewmodel for the concrete binding to read. Overloads that take no
 * component use DataBindingUtil.getDefaultComponent().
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
import android.widget.LinearLayout;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.homescreen.home.HomeFooterViewHolder;

/**
 * Binding for the footer of the home list: the loot box and Facebook buttons go to the footer
 * holder, and the Perk apps rows are added to llPerkAppsHomefragment in code.
 */
public abstract class LayoutHomefragmentBottomBinding extends ViewDataBinding {
    /**
     * This is the only footer view exposed as a public field, so outside code can add children to
     * it; the concrete binding keeps the two buttons private.
     */
    @NonNull
    public final LinearLayout llPerkAppsHomefragment;

    /**
     * Stays null until setViewmodel is called; getViewmodel returns it unchanged.
     */
    @Bindable
    protected HomeFooterViewHolder mViewmodel;

    protected LayoutHomefragmentBottomBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout llPerkAppsHomefragment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llPerkAppsHomefragment = llPerkAppsHomefragment;
    }

    /**
     * Takes a HomeFooterViewHolder. In the concrete binding, passing null clears both button
     * listeners on the next pass.
     */
    public abstract void setViewmodel(@Nullable HomeFooterViewHolder viewmodel);

    @Nullable
    public HomeFooterViewHolder getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static LayoutHomefragmentBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutHomefragmentBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the footer is added to root; with false, root only supplies
        // layout parameters.
        return DataBindingUtil.<LayoutHomefragmentBottomBinding>inflate(inflater, R.layout.layout_homefragment_bottom, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutHomefragmentBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutHomefragmentBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the caller must attach the returned root view.
        return DataBindingUtil.<LayoutHomefragmentBottomBinding>inflate(inflater, R.layout.layout_homefragment_bottom, null, false, bindingComponent);
    }

    public static LayoutHomefragmentBottomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutHomefragmentBottomBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of a layout_homefragment_bottom layout for the cast to this
        // type to hold.
        return (LayoutHomefragmentBottomBinding) bind(bindingComponent, view, R.layout.layout_homefragment_bottom);
    }
}
