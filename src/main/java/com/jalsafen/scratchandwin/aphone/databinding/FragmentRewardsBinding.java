/*
 * Declares the rewards screen's binding. It holds three views from the fragment_rewards layout as
 * final fields, plus a bindable RewardsFragmentViewModel, and offers static factories that either
 * inflate that layout or bind to a view already inflated from it. A concrete subclass implements
 * setViewModel and performs the view updates. The overloads without a DataBindingComponent fall
 * back to DataBindingUtil's default component.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.rewards.RewardsFragmentViewModel;

public abstract class FragmentRewardsBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final AppCompatButton idRewardsBottomPlayNow;
    @NonNull
    public final LinearLayoutCompat idRewardsBottomBarLayout;
    /**
     * Protected so that a subclass's setViewModel can store into it; getViewModel returns whatever
     * was stored last, or null before any call.
     */
    @Bindable
    protected RewardsFragmentViewModel mViewModel;

    protected FragmentRewardsBinding(DataBindingComponent bindingComponent,
                                     View root,
                                     int localbindingic,
                                     FrameLayout fragmentContainer,
                                     LinearLayoutCompat idRewardsBottomBarLayout,
                                     AppCompatButton idRewardsBottomPlayNow) {
        // localbindingic is passed straight to ViewDataBinding; a subclass that observes no fields
        // passes 0.
        super(bindingComponent, root, localbindingic);
        this.fragmentContainer = fragmentContainer;
        this.idRewardsBottomBarLayout = idRewardsBottomBarLayout;
        this.idRewardsBottomPlayNow = idRewardsBottomPlayNow;
    }

    @Nullable
    public RewardsFragmentViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable RewardsFragmentViewModel viewModel);

    @NonNull
    public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated layout is added to root; with false, root only
        // supplies layout parameters.
        return (FragmentRewardsBinding) DataBindingUtil.<FragmentRewardsBinding>inflate(inflater, R.layout.fragment_rewards, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent is given, so the inflated views are not attached anywhere and the caller must
        // add the root view itself.
        return (FragmentRewardsBinding) DataBindingUtil.<FragmentRewardsBinding>inflate(inflater, R.layout.fragment_rewards, null, false, component);
    }

    public static FragmentRewardsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentRewardsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Wraps a view that was already inflated from fragment_rewards instead of inflating a new
        // one.
        return (FragmentRewardsBinding) bind(component, view, R.layout.fragment_rewards);
    }
}
