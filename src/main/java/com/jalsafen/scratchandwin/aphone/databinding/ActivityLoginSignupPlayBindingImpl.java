/*
 * Implements the login/signup/play binding by turning the view model into click listeners on three
 * views. The constructor maps the layout's four tagged views into slots 0 to 3, with slot 0 as the
 * root, and then calls invalidateAll to schedule the first pass. mDirtyFlags records what changed:
 * bit 0x1 is set by setViewHandler and bit 0x2 by invalidateAll. executeBindings takes and clears
 * those flags under the object lock. When either bit is set, it reuses or creates one forwarding
 * listener per view model method and attaches it, or attaches null when there is no view model.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.authentication.loginsignupplay.LoginSignupPlayViewModel;

public class ActivityLoginSignupPlayBindingImpl extends ActivityLoginSignupPlayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Each listener object is created on first use and then kept, so later passes only retarget it
     * with setValue.
     */
    private OnClickListenerImpl1 mViewHandlerHandleLoginClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewHandlerHandlePlayNowClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl mViewHandlerHandleSignupClickAndroidViewViewOnClickListener;
    /**
     * All bits set, so a binding counts as pending even before invalidateAll replaces this with
     * 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;
    @NonNull
    private final AppCompatButton mboundView2;
    @NonNull
    private final AppCompatButton mboundView3;
    public ActivityLoginSignupPlayBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the four tagged views into an array; with no includes and no id map, only
        // tagged views fill slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityLoginSignupPlayBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields are watched, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag the layout used to locate this view now that it is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AppCompatButton) bindings[3];
        this.mboundView3.setTag(null);
        // Marks the root so a later bind on the same view can find this binding.
        setRootTag(root);
        // Schedules the first executeBindings pass; without it, listeners stay unset until
        // setViewHandler is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so any bits set earlier are replaced by the
                // full-rebind bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass has been requested but executeBindings has not yet consumed
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the same id that setViewHandler passes to notifyPropertyChanged; every other id is
        // reported as not set.
        if (11 == variableId) {
            setViewHandler((com.jalsafen.scratchandwin.aphone.authentication.loginsignupplay.LoginSignupPlayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHandler(@Nullable com.jalsafen.scratchandwin.aphone.authentication.loginsignupplay.LoginSignupPlayViewModel ViewHandler) {
        // The field is written before the dirty bit, so the next pass sees the new model.
        this.mViewHandler = ViewHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        // The rebind is deferred; listeners change only when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing together means a setter that runs during this pass sets a
            // fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single local read keeps all three listeners pointing at the same model even if the
        // field changes mid-pass.
        com.jalsafen.scratchandwin.aphone.authentication.loginsignupplay.LoginSignupPlayViewModel viewHandler = mViewHandler;
        OnClickListenerImpl viewHandlerHandleSignupClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewHandlerHandleLoginClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewHandlerHandlePlayNowClickAndroidViewViewOnClickListener = null;

        // 0x3 covers both bits; for example, right after construction the flags are 0x2, and 0x2 &
        // 0x3 is nonzero, so the listeners are rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {

                    // With a null model the three locals stay null, and the views below get null
                    // listeners.
                    if (viewHandler != null) {
                        // read viewHandler::handleSignupClick
                        viewHandlerHandleSignupClickAndroidViewViewOnClickListener = (((mViewHandlerHandleSignupClickAndroidViewViewOnClickListener == null) ? (mViewHandlerHandleSignupClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewHandlerHandleSignupClickAndroidViewViewOnClickListener).setValue(viewHandler));
                    }

                    if (viewHandler != null) {
                        // read viewHandler::handleLoginClick
                        viewHandlerHandleLoginClickAndroidViewViewOnClickListener = (((mViewHandlerHandleLoginClickAndroidViewViewOnClickListener == null) ? (mViewHandlerHandleLoginClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewHandlerHandleLoginClickAndroidViewViewOnClickListener).setValue(viewHandler));
                    }

                    if (viewHandler != null) {
                        // read viewHandler::handlePlayNowClick
                        viewHandlerHandlePlayNowClickAndroidViewViewOnClickListener = (((mViewHandlerHandlePlayNowClickAndroidViewViewOnClickListener == null) ? (mViewHandlerHandlePlayNowClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewHandlerHandlePlayNowClickAndroidViewViewOnClickListener).setValue(viewHandler));
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Text view slot 1 triggers play-now, button slot 2 login and button slot 3 signup; a
            // null argument removes any listener left from an earlier pass.
            this.mboundView1.setOnClickListener(viewHandlerHandlePlayNowClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(viewHandlerHandleLoginClickAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(viewHandlerHandleSignupClickAndroidViewViewOnClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private LoginSignupPlayViewModel value;
        public OnClickListenerImpl setValue(LoginSignupPlayViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.handleSignupClick(arg0); 
        }
    }
    /**
     * Same pattern as above, forwarding to handleLoginClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private LoginSignupPlayViewModel value;
        public OnClickListenerImpl1 setValue(LoginSignupPlayViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.handleLoginClick(arg0); 
        }
    }
    /**
     * Same pattern as above, forwarding to handlePlayNowClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private LoginSignupPlayViewModel value;
        public OnClickListenerImpl2 setValue(LoginSignupPlayViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.handlePlayNowClick(arg0); 
        }
    }
}
