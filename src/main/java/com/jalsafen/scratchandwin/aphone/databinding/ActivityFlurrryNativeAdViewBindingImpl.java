/*
 * Wires the native ad view layout to its views, with no bound data. mapBindings walks the root
 * once into an 11-slot array: slot 0 is the root ConstraintLayout and slots 1 to 10 are the ids in
 * sViewsWithIds. The private constructor casts each slot into the parent's fields. The single
 * dirty bit only records that a pass was requested, and executeBindings clears it without updating
 * any view.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jalsafen.scratchandwin.aphone.R;

public class ActivityFlurrryNativeAdViewBindingImpl extends ActivityFlurrryNativeAdViewBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Null because this layout includes no other layouts, so no nested bindings exist.
    sIncludes = null;
    // Maps each view id to its slot; for example flurry_ad_progress goes to slot 10, which the
    // constructor casts to ProgressBar.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_flurry_ad, 1);
    sViewsWithIds.put(R.id.iv_flurry_ad_banner, 2);
    sViewsWithIds.put(R.id.tv_flurry_ad_title, 3);
    sViewsWithIds.put(R.id.tv_flurry_ad_provider, 4);
    sViewsWithIds.put(R.id.tv_flurry_ad_desc, 5);
    sViewsWithIds.put(R.id.iv_flurry_ad_sponsored, 6);
    sViewsWithIds.put(R.id.tv_flurry_ad_sponsored, 7);
    sViewsWithIds.put(R.id.iv_flurry_ad_close, 8);
    sViewsWithIds.put(R.id.view_flurry_ad_parent, 9);
    sViewsWithIds.put(R.id.flurry_ad_progress, 10);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public ActivityFlurrryNativeAdViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the root plus ten mapped views, one more than the highest slot, 10, in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ActivityFlurrryNativeAdViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed, which matches the empty switch in
    // onFieldChange.
    super(bindingComponent, root, 0
      , (ProgressBar) bindings[10]
      , (AppCompatImageView) bindings[2]
      , (AppCompatImageView) bindings[8]
      , (AppCompatImageView) bindings[6]
      , (RelativeLayout) bindings[1]
      , (AppCompatTextView) bindings[5]
      , (AppCompatTextView) bindings[4]
      , (AppCompatTextView) bindings[7]
      , (AppCompatTextView) bindings[3]
      , (View) bindings[9]
      );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the plain tag used to find the root during mapping, before setRootTag attaches this
    // binding to it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag; it keeps hasPendingBindings true until executeBindings clears it.
        mDirtyFlags = 0x1L;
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
    // The value is discarded and true is returned for any variable id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local field is observed, so every change reports false and schedules no rebind.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Clearing the flags under the lock is all this pass does, since there are no bound
    // expressions.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
