/*
 * Typed access to the fragment_walkthrough layout: a guideline, a bottom view, a top image and two
 * text views, plus a WalkthroughFragment held as the bindable view model. Static factories inflate
 * the layout or attach to an existing view tree through DataBindingUtil, which builds the concrete
 * subclass. That subclass stores the model in setViewModel and derives the image, padding and
 * texts from it. Callers inflate first and then call setViewModel, after which the views follow
 * the model's selected position.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.walkthrough.WalkthroughFragment;

public abstract class FragmentWalkthroughBinding extends ViewDataBinding {
    @NonNull
    public final Guideline idWalkthroughBottomGuideline;
    @NonNull
    public final View idWalkthroughBottomLayout;
    @NonNull
    public final AppCompatImageView idWalkthroughTopLayout;
    @NonNull
    public final AppCompatTextView idWalkthroughTxt1;
    @NonNull
    public final AppCompatTextView idWalkthroughTxt2;
    @Bindable
    protected WalkthroughFragment mViewModel;
    protected FragmentWalkthroughBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Guideline idWalkthroughBottomGuideline, View idWalkthroughBottomLayout, AppCompatImageView idWalkthroughTopLayout, AppCompatTextView idWalkthroughTxt1, AppCompatTextView idWalkthroughTxt2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idWalkthroughBottomGuideline = idWalkthroughBottomGuideline;
        this.idWalkthroughBottomLayout = idWalkthroughBottomLayout;
        this.idWalkthroughTopLayout = idWalkthroughTopLayout;
        this.idWalkthroughTxt1 = idWalkthroughTxt1;
        this.idWalkthroughTxt2 = idWalkthroughTxt2;
    }
    /**
     * Implemented by the subclass, which also marks the binding dirty and schedules a rebind;
     * writing the field directly would skip both steps.
     */
    public abstract void setViewModel(@Nullable WalkthroughFragment viewModel);
    @Nullable
    public WalkthroughFragment getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentWalkthroughBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWalkthroughBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentWalkthroughBinding>inflate(inflater, R.layout.fragment_walkthrough, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentWalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable DataBindingComponent bindingComponent) {
        // A null parent and false inflate the layout detached, without a parent's layout params.
        return DataBindingUtil.<FragmentWalkthroughBinding>inflate(inflater, R.layout.fragment_walkthrough, null, false, bindingComponent);
    }
    public static FragmentWalkthroughBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWalkthroughBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast is from the general binding type that the base bind returns.
        return (FragmentWalkthroughBinding)bind(bindingComponent, view, R.layout.fragment_walkthrough);
    }
}
