/*
 * Fills one Perk app row from its PerkAppsViewModel. setViewHandler or invalidateAll sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes those flags under the object's
 * lock, clears them, and reads the icon id, title, description and click target from the model. It
 * pushes those values into the image view, the two text views and the button. A single
 * OnClickListenerImpl is kept and re-pointed at the current model on each bind, so the button
 * always calls the latest handler's onGetButtonClicked.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jalsafen.scratchandwin.aphone.homescreen.home.PerkAppsViewModel;

/**
 * Dirty bit 0x1 marks a new view handler and 0x2 a full invalidation; the handler's values are
 * plain getters, so nothing is observed.
 */
public class LayoutPerkAppsElementBindingImpl extends LayoutPerkAppsElementBinding {

    /**
     * Both are null because the layout has no included layouts and no views looked up by id; all
     * five views are found through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AppCompatImageView mboundView1;
    @NonNull
    private final AppCompatTextView mboundView2;
    @NonNull
    private final AppCompatTextView mboundView3;
    @NonNull
    private final AppCompatButton mboundView4;
    // variables
    private OnClickListenerImpl mViewHandlerOnGetButtonClickedAndroidViewViewOnClickListener;

    public LayoutPerkAppsElementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five is the number of bound views, indexes 0 to 4, which the private constructor casts
        // in order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutPerkAppsElementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tag on each view now that it is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (AppCompatButton) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Schedules the first bind even before any view handler is set, so a row with no model
        // shows empty text, icon id 0 and no click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces any pending flags instead of adding to them;
                // executeBindings treats 0x2 like 0x1, so nothing is lost.
                mDirtyFlags = 0x2L;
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
        // The same id is reported to property listeners in setViewHandler; any other id is left
        // alone and reported back as not set.
        if (11 == variableId) {
            setViewHandler((PerkAppsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewHandler(@Nullable PerkAppsViewModel ViewHandler) {
        this.mViewHandler = ViewHandler;
        synchronized(this) {
            // ORed in so a pending full invalidation survives; for example, flags 0x2 become 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setViewHandler call made during this
        // bind leaves a fresh flag and its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PerkAppsViewModel viewHandler = mViewHandler;
        OnClickListenerImpl viewHandlerOnGetButtonClickedAndroidViewViewOnClickListener = null;
        String viewHandlerTitle = null;
        String viewHandlerDescription = null;
        int viewHandlerIconID = 0;

        // Either bit, 0x1 or 0x2, rereads everything; with a null handler the defaults stay,
        // clearing the row.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewHandler != null) {
                // read viewHandler.iconID
                viewHandlerIconID = viewHandler.getIconID();
                // read viewHandler.title
                viewHandlerTitle = viewHandler.getTitle();
                // read viewHandler.description
                viewHandlerDescription = viewHandler.getDescription();
                // read viewHandler::onGetButtonClicked
                viewHandlerOnGetButtonClickedAndroidViewViewOnClickListener = (((mViewHandlerOnGetButtonClickedAndroidViewViewOnClickListener == null) ? (mViewHandlerOnGetButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewHandlerOnGetButtonClickedAndroidViewViewOnClickListener).setValue(viewHandler));
            }
        }
        // Applied even when the handler is null, so a row reused for no model loses its old text,
        // icon and listener.
        if ((dirtyFlags & 0x3L) != 0) {
            PerkAppsViewModel.setImageResource(this.mboundView1, viewHandlerIconID);
            TextViewBindingAdapter.setText(this.mboundView2, viewHandlerTitle);
            TextViewBindingAdapter.setText(this.mboundView3, viewHandlerDescription);
            this.mboundView4.setOnClickListener(viewHandlerOnGetButtonClickedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * The model the click is forwarded to; setValue is only called with a non-null model here.
         */
        private PerkAppsViewModel value;
        public OnClickListenerImpl setValue(PerkAppsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.onGetButtonClicked(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
