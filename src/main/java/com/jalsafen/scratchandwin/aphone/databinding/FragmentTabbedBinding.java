/*
 * Typed access to the views of the fragment_tabbed layout, a tab strip and a paging container,
 * with static factories that either inflate that layout or attach to a view tree already inflated
 * from it. Every factory funnels into DataBindingUtil, which builds the concrete binding and runs
 * its constructor. Overloads without a component pass the default component, so callers need not
 * supply one.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsafen.scratchandwin.aphone.R;

public abstract class FragmentTabbedBinding extends ViewDataBinding {
    @NonNull
    public final TabLayout idSlidingTabs;
    @NonNull
    public final ViewPager idViewpager;
    /**
     * Receives views the subclass has already located in the inflated tree, so both fields are set
     * once and stay fixed for the binding's life.
     */
    protected FragmentTabbedBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TabLayout idSlidingTabs, ViewPager idViewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idSlidingTabs = idSlidingTabs;
        this.idViewpager = idViewpager;
    }
    @NonNull
    public static FragmentTabbedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabbedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentTabbedBinding>inflate(inflater, R.layout.fragment_tabbed, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTabbedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTabbedBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable DataBindingComponent bindingComponent) {
        // A null parent and false mean the root is inflated detached, with no parent layout params
        // applied, and the caller adds the root view itself.
        return DataBindingUtil.<FragmentTabbedBinding>inflate(inflater, R.layout.fragment_tabbed, null, false, bindingComponent);
    }
    public static FragmentTabbedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTabbedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast is needed because the base bind returns the general binding type.
        return (FragmentTabbedBinding)bind(bindingComponent, view, R.layout.fragment_tabbed);
    }
}
