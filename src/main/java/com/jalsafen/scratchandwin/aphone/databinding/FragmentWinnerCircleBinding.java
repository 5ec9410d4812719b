/*
 * Typed access to fragment_winner_circle: a play button, a bottom bar and a list, plus a
 * WinnerCircleViewModel as the bindable model. Static factories inflate the layout or wrap an
 * already inflated tree through DataBindingUtil, which builds the concrete subclass. Overloads
 * without a component fall back to the default one. setViewModel is left to that subclass, while
 * getViewModel just reads the stored field.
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
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.winnercircle.WinnerCircleViewModel;

public abstract class FragmentWinnerCircleBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton idBottomPlayNow;
    @NonNull
    public final LinearLayoutCompat idWinnerCircleBottomBarLayout;
    @NonNull
    public final RecyclerView idWinnerCircleRecyclerView;
    @Bindable
    protected WinnerCircleViewModel mViewModel;
    /**
     * The subclass hands in views it has already found, and they are stored in final fields, so
     * they stay fixed for the binding's life.
     */
    protected FragmentWinnerCircleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, AppCompatButton idBottomPlayNow, LinearLayoutCompat idWinnerCircleBottomBarLayout, RecyclerView idWinnerCircleRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idBottomPlayNow = idBottomPlayNow;
        this.idWinnerCircleBottomBarLayout = idWinnerCircleBottomBarLayout;
        this.idWinnerCircleRecyclerView = idWinnerCircleRecyclerView;
    }
    public abstract void setViewModel(@Nullable WinnerCircleViewModel viewModel);
    @Nullable
    public WinnerCircleViewModel getViewModel() {
        // Returns null until a model has been set.
        return mViewModel;
    }
    @NonNull
    public static FragmentWinnerCircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWinnerCircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentWinnerCircleBinding>inflate(inflater, R.layout.fragment_winner_circle, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentWinnerCircleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWinnerCircleBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable DataBindingComponent bindingComponent) {
        // A null parent and false inflate the layout detached, so the caller has to add the
        // returned root to a container.
        return DataBindingUtil.<FragmentWinnerCircleBinding>inflate(inflater, R.layout.fragment_winner_circle, null, false, bindingComponent);
    }
    public static FragmentWinnerCircleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWinnerCircleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast is from the general binding type that the base bind returns; the overload above
        // supplies the default component.
        return (FragmentWinnerCircleBinding)bind(bindingComponent, view, R.layout.fragment_winner_circle);
    }
}
