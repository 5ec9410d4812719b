/*
 * Concrete binding for the grand prize result layout, driven by three dirty bits: 0x1 when the
 * view model's notMakingPostCall observable changes, 0x2 when setViewmodel runs, and 0x4 from
 * invalidateAll. executeBindings reads and clears them together and sets the claim button's
 * enabled state on any of them. It reinstalls the two click listeners only on 0x2 or 0x4, so a
 * toggle of the observable leaves the listeners alone.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.resultscreen.ResultscreenViewModel;

/**
 * Grand prize result: the close icon and the claim button go to the view model; the claim button is
 * enabled while no post call is running.
 */
public class ActivityResultscreenGrandprizeBindingImpl extends ActivityResultscreenGrandprizeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get slots 3 to 6. Slots 1 and 2 are the
        // tagged close icon and claim button, and slot 0 is the root, seven slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_party_icon_resultscreen, 3);
        sViewsWithIds.put(R.id.id_grandprize_resultscreen, 4);
        sViewsWithIds.put(R.id.ll_top_container_resultscreen, 5);
        sViewsWithIds.put(R.id.view_orange_banner_resultscreen, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // variables
    private OnClickListenerImpl mViewmodelHandleCloseButtonClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewmodelHandleClaimButtonClickAndroidViewViewOnClickListener;

    public ActivityResultscreenGrandprizeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityResultscreenGrandprizeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0, for the notMakingPostCall observable. The binding slots map
        // onto the base class's view fields; for example, slot 2 is the claim button and slot 1 is
        // the close icon.
        super(bindingComponent, root, 1
            , (AppCompatButton) bindings[2]
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[1]
            , (LinearLayout) bindings[5]
            , (View) bindings[6]
            );
        // Clears the tags that mapBindings used to locate the two bound views.
        this.btnClaimGrandprizeResultscreen.setTag(null);
        this.ivCloseGrandprizeResultscreen.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, which both masks in executeBindings (0x7 and 0x6) match, so
                // everything is rebound.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the variable id of viewmodel, the same id that setViewmodel notifies. Any other id
        // is refused with false.
        if (3 == variableId) {
            setViewmodel((ResultscreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable ResultscreenViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        // The new view model's observable is not registered here; executeBindings swaps the
        // registration when it runs.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelNotMakingPostCall((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelNotMakingPostCall(ObservableBoolean ViewmodelNotMakingPostCall, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole observable changed, which is how a set on an
            // ObservableBoolean is reported. Returning true requests a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is copied once, so the whole pass works on one view model even if setViewmodel
        // runs in the meantime.
        ResultscreenViewModel viewmodel = mViewmodel;
        OnClickListenerImpl viewmodelHandleCloseButtonClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewmodelHandleClaimButtonClickAndroidViewViewOnClickListener = null;
        boolean viewmodelNotMakingPostCallGet = false;

        if ((dirtyFlags & 0x7L) != 0) {
            // Example: after setViewmodel the flags are 0x2, so both listeners are rebuilt from
            // the cached stubs; after only a toggle the flags are 0x1 and this block is skipped.
            if ((dirtyFlags & 0x6L) != 0 && viewmodel != null) {
                    // read viewmodel::handleCloseButtonClick
                    viewmodelHandleCloseButtonClickAndroidViewViewOnClickListener = (((mViewmodelHandleCloseButtonClickAndroidViewViewOnClickListener == null) ? (mViewmodelHandleCloseButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelHandleCloseButtonClickAndroidViewViewOnClickListener).setValue(viewmodel));
                    // read viewmodel::handleClaimButtonClick
                    viewmodelHandleClaimButtonClickAndroidViewViewOnClickListener = (((mViewmodelHandleClaimButtonClickAndroidViewViewOnClickListener == null) ? (mViewmodelHandleClaimButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewmodelHandleClaimButtonClickAndroidViewViewOnClickListener).setValue(viewmodel));
            }

                // read viewmodel.notMakingPostCall
                ObservableBoolean viewmodelNotMakingPostCall = (viewmodel != null) ? viewmodel.getNotMakingPostCall() : null;
                // Registers the current observable in slot 0, replacing any registration from a
                // previous view model, so later toggles reach onFieldChange. A null view model
                // drops the old registration and registers nothing.
                updateRegistration(0, viewmodelNotMakingPostCall);

                // read viewmodel.notMakingPostCall.get()
                viewmodelNotMakingPostCallGet = (viewmodelNotMakingPostCall != null) ? viewmodelNotMakingPostCall.get() : false;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With no view model or no observable the button is disabled, because the value stays
            // false.
            this.btnClaimGrandprizeResultscreen.setEnabled(viewmodelNotMakingPostCallGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null view model leaves both locals null here, which removes the click listeners.
            this.btnClaimGrandprizeResultscreen.setOnClickListener(viewmodelHandleClaimButtonClickAndroidViewViewOnClickListener);
            this.ivCloseGrandprizeResultscreen.setOnClickListener(viewmodelHandleCloseButtonClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private ResultscreenViewModel value;
        /**
         * Returns null for a null model, so no listener is installed that would call through a
         * null reference in onClick.
         */
        public OnClickListenerImpl setValue(ResultscreenViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.handleCloseButtonClick(view); 
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private ResultscreenViewModel value;
        public OnClickListenerImpl1 setValue(ResultscreenViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.handleClaimButtonClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
