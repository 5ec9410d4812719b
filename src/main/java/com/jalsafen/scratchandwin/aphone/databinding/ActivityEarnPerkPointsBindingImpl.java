/*
 * Wires the earn perk points screen to its views and keeps the included action bar up to date. On
 * construction, mapBindings walks the root once and fills a 19-slot array: slot 0 is the root
 * ConstraintLayout, slot 1 is the included action bar binding and slots 2 to 18 are the views
 * listed in sViewsWithIds. The private constructor casts each slot into the parent's fields. The
 * layout has no variables, so executeBindings only forwards to the action bar. mDirtyFlags bit 0
 * marks an action bar change and bit 1 marks invalidateAll, and every access to the flags locks on
 * this.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.R;

public class ActivityEarnPerkPointsBindingImpl extends ActivityEarnPerkPointsBinding  {

  /**
   * Declares that the root in slot 0 includes one layout, action_bar, whose binding lands in slot
   * 1. The 19 must equal the slot count passed to mapBindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(19);
    sIncludes.setIncludes(0, 
            new String[] {"action_bar"},
            new int[] {1},
            new int[] {R.layout.action_bar});
    // Maps each view id to its slot in the bindings array; for example id_browse_perk_rewards goes
    // to slot 8, which the constructor casts to AppCompatButton.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.id_earn_point_icon_point, 2);
    sViewsWithIds.put(R.id.id_earn_point_text, 3);
    sViewsWithIds.put(R.id.id_earn_point_text1, 4);
    sViewsWithIds.put(R.id.id_earn_point_icon_token, 5);
    sViewsWithIds.put(R.id.id_earn_point_token_text, 6);
    sViewsWithIds.put(R.id.id_earn_point_token_text1, 7);
    sViewsWithIds.put(R.id.id_browse_perk_rewards, 8);
    sViewsWithIds.put(R.id.id_earn_point_icon1, 9);
    sViewsWithIds.put(R.id.id_earn_point_text2, 10);
    sViewsWithIds.put(R.id.id_earn_point_text3, 11);
    sViewsWithIds.put(R.id.id_earn_point_icon2, 12);
    sViewsWithIds.put(R.id.id_earn_point_text4, 13);
    sViewsWithIds.put(R.id.id_earn_point_text5, 14);
    sViewsWithIds.put(R.id.id_earn_point_icon3, 15);
    sViewsWithIds.put(R.id.id_earn_point_text6, 16);
    sViewsWithIds.put(R.id.id_earn_point_text7, 17);
    sViewsWithIds.put(R.id.id_get_more_perk_apps, 18);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public ActivityEarnPerkPointsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings runs before the private constructor, so the views exist when the parent's final
    // fields are assigned.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private ActivityEarnPerkPointsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count: one observed field, the action bar binding, which
    // onFieldChange handles as local field 0.
    super(bindingComponent, root, 1
      , (ActionBarBinding) bindings[1]
      , (AppCompatButton) bindings[8]
      , (AppCompatImageView) bindings[9]
      , (AppCompatImageView) bindings[12]
      , (AppCompatImageView) bindings[15]
      , (AppCompatImageView) bindings[2]
      , (AppCompatImageView) bindings[5]
      , (AppCompatTextView) bindings[3]
      , (AppCompatTextView) bindings[4]
      , (AppCompatTextView) bindings[10]
      , (AppCompatTextView) bindings[11]
      , (AppCompatTextView) bindings[13]
      , (AppCompatTextView) bindings[14]
      , (AppCompatTextView) bindings[16]
      , (AppCompatTextView) bindings[17]
      , (AppCompatTextView) bindings[6]
      , (AppCompatTextView) bindings[7]
      , (AppCompatButton) bindings[18]
      );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the plain tag that marked the root during mapBindings; setRootTag then attaches this
    // binding to the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flags with the invalidate-all bit and schedules the first
    // binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so any pending 0x1 bit is replaced by the single invalidate-all
        // bit 0x2.
        mDirtyFlags = 0x2L;
    }
    // Invalidates the included binding as well, so its bindings are redone in the same pass as
    // this one.
    actionBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Reports pending work if this binding has any bit set, and otherwise asks the included
        // binding, since either can need a pass.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (actionBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Nothing is stored: the value is discarded and true is returned for any variable id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner to the included binding, so both bindings follow one lifecycle.
    actionBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the action bar binding, is observed; any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeActionBar((ActionBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeActionBar(ActionBarBinding ActionBar, int fieldId) {
    // fieldId 0 stands for the whole object changing; only then is bit 0x1 set and true returned
    // so that a rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags under one lock, so a change that arrives during this pass sets
    // fresh bits for the next one instead of being wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // execute the bindings.
    executeBindingsOn(actionBar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): actionBar
      flag 1 (0x2L): null
    flag mapping end*/
}
