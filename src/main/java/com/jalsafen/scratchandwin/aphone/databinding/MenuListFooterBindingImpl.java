/*
 * Concrete footer binding with no variables and no observed data: it finds its views once, and a
 * rebind only clears the dirty flag.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.R;

public class MenuListFooterBindingImpl extends MenuListFooterBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Id-mapped views take slots 1 to 3, because slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.id_perk_logo, 1);
    sViewsWithIds.put(R.id.id_app_version, 2);
    sViewsWithIds.put(R.id.id_copyright_text, 3);
  }
  private long mDirtyFlags = -1L;

  public MenuListFooterBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an array of 4 slots, one for the root and one for each id listed in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private MenuListFooterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to the base constructor's order; for example, slot 2 (id_app_version)
    // becomes idAppVersion.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.support.v7.widget.AppCompatTextView) bindings[3]
        , (android.support.v7.widget.AppCompatImageView) bindings[1]
        , (android.support.constraint.ConstraintLayout) bindings[0]
        );
    // Only the root's tag is cleared; the three id-mapped views keep theirs.
    this.lnrMenuFooter.setTag(null);
    setRootTag(root);
    // Replaces the -1 start value with the single 0x1 bit and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      // Any variable id is accepted, its value is ignored, and it is reported as set.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing under the lock makes hasPendingBindings return false; there are no views to
      // update.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
