/*
 * Declares the typed view handle for the version update screen layout: one final field per view
 * with an id, plus the bindable view model that the layout reads. Instances come from the inflate
 * overloads, which pass the version update layout resource to DataBindingUtil and cast the result
 * to this type, or from bind for a view tree that is already inflated. The subclass supplies
 * setViewModel and the rebinding logic. The view fields are assigned once in the constructor and
 * never change afterwards, so callers may keep references to them.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsafen.scratchandwin.aphone.appupdate.VersionCheckActivity;

public abstract class ActivityVersionUpdateBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout idVersionUpdateBgView;

    @NonNull
    public final AppCompatButton idVersionUpdateBtn;

    @NonNull
    public final AppCompatImageView idVersionUpdateCloseBtn;

    @NonNull
    public final AppCompatTextView idVersionUpdateTxt1;

    @NonNull
    public final AppCompatTextView idVersionUpdateTxt2;

    @NonNull
    public final AppCompatTextView idVersionUpdateTxt3;

    @NonNull
    public final AppCompatTextView idVersionUpdateWelcomeTxt;

    @Bindable
    protected VersionCheckActivity mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass registers listeners for. The
     * view arguments have already been located in the inflated tree by the subclass.
     */
    protected ActivityVersionUpdateBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout idVersionUpdateBgView, AppCompatButton idVersionUpdateBtn,
        AppCompatImageView idVersionUpdateCloseBtn, AppCompatTextView idVersionUpdateTxt1,
        AppCompatTextView idVersionUpdateTxt2, AppCompatTextView idVersionUpdateTxt3,
        AppCompatTextView idVersionUpdateWelcomeTxt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idVersionUpdateBgView = idVersionUpdateBgView;
        this.idVersionUpdateBtn = idVersionUpdateBtn;
        this.idVersionUpdateCloseBtn = idVersionUpdateCloseBtn;
        this.idVersionUpdateTxt1 = idVersionUpdateTxt1;
        this.idVersionUpdateTxt2 = idVersionUpdateTxt2;
        this.idVersionUpdateTxt3 = idVersionUpdateTxt3;
        this.idVersionUpdateWelcomeTxt = idVersionUpdateWelcomeTxt;
    }

    /**
     * Implemented by the subclass. The annotation allows null, which the subclass's rebinding code
     * handles.
     */
    public abstract void setViewModel(@Nullable VersionCheckActivity viewModel);

    @Nullable
    public VersionCheckActivity getViewModel() {
        // Returns whatever setViewModel last stored.
        return mViewModel;
    }

    @NonNull
    public static ActivityVersionUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVersionUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent component) {
        // attachToRoot follows LayoutInflater rules: true adds the inflated tree to root, and
        // false uses root only to create layout parameters.
        return (ActivityVersionUpdateBinding)DataBindingUtil.<ActivityVersionUpdateBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.activity_version_update, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityVersionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVersionUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching, so the caller is responsible for placing
        // the returned root view.
        return (ActivityVersionUpdateBinding)DataBindingUtil.<ActivityVersionUpdateBinding>inflate(inflater, com.jalsafen.scratchandwin.aphone.R.layout.activity_version_update, null, false, component);
    }

    public static ActivityVersionUpdateBinding bind(@NonNull View view) {
        // Wraps a view tree of this layout that is already inflated, instead of inflating a new
        // one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityVersionUpdateBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast is needed because ViewDataBinding.bind returns the base type.
        return (ActivityVersionUpdateBinding)bind(component, view, com.jalsafen.scratchandwin.aphone.R.layout.activity_version_update);
    }
}
