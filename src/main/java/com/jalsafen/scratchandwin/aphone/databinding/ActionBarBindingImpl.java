/*
 * Keeps the points and tokens text views in step with the bound User. setUser and change callbacks
 * from the observed user set bits in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings later takes and clears those bits in one locked step, formats only the counts
 * whose bits are set, and writes them to the views. Bit 0x1 means the whole user changed, 0x2 the
 * perks count, 0x4 the tokens count and 0x8 a full refresh.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActionBarBindingImpl extends ActionBarBinding  {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to slots 3 to 9 of the bindings array; slots 0 to 2 are the root and the two
    // text views, found by their tags instead.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.jalsafen.scratchandwin.aphone.R.id.tool_bar, 3);
    sViewsWithIds.put(com.jalsafen.scratchandwin.aphone.R.id.toolbar_title, 4);
    sViewsWithIds.put(com.jalsafen.scratchandwin.aphone.R.id.toolbar_actions_container, 5);
    sViewsWithIds.put(com.jalsafen.scratchandwin.aphone.R.id.app_name_logo, 6);
    sViewsWithIds.put(com.jalsafen.scratchandwin.aphone.R.id.id_game_cost_image, 7);
    sViewsWithIds.put(com.jalsafen.scratchandwin.aphone.R.id.blank_space, 8);
    sViewsWithIds.put(com.jalsafen.scratchandwin.aphone.R.id.toolbar_logo, 9);
  }

  public ActionBarBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Looks up all ten views once and hands them to the private constructor, which casts each slot
    // to its field type.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActionBarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is tracked: the User, registered at slot 0 by setUser.
    super(bindingComponent, root, 1
        , (android.support.constraint.ConstraintLayout) bindings[0]
        , (android.support.v7.widget.AppCompatImageView) bindings[6]
        , (android.widget.Space) bindings[8]
        , (android.support.v7.widget.AppCompatTextView) bindings[7]
        , (android.support.v7.widget.AppCompatTextView) bindings[1]
        , (android.support.v7.widget.AppCompatTextView) bindings[2]
        , (com.jalsafen.scratchandwin.aphone.widgets.SNWToolBar) bindings[3]
        , (android.support.v7.widget.LinearLayoutCompat) bindings[5]
        , (android.support.v7.widget.AppCompatImageView) bindings[9]
        , (android.support.v7.widget.AppCompatTextView) bindings[4]
        );
    // Clears the tags used to find these views, now that they are stored in fields.
    this.actionBar.setTag(null);
    this.perkPoints.setTag(null);
    this.perkTokens.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass fills both text views even before a user is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces rather than ORs the flags: 0x8 alone matches both masks in executeBindings (0x8
        // & 0xb and 0x8 & 0xd are nonzero), so both views refresh.
        mDirtyFlags = 0x8L;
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
    // 13: the "user" variable id
    if (13 == variableId) {
      setUser((com.jalsafen.scratchandwin.aphone.user.User) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUser(@Nullable com.jalsafen.scratchandwin.aphone.user.User User) {
    // Moves the change listener at slot 0 to the new user, so its property changes arrive in
    // onFieldChange case 0.
    updateRegistration(0, User);
    this.mUser = User;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeUser((com.jalsafen.scratchandwin.aphone.user.User) object, fieldId);
    }
    return false;
  }
  private boolean onChangeUser(com.jalsafen.scratchandwin.aphone.user.User User, int fieldId) {
    // 0: whole object, 4: availablePerks, 14: availableTokens
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 4) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 14) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Reads and zeroes the flags in one locked block, so a change flagged during this pass lands
    // in the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.jalsafen.scratchandwin.aphone.user.User user = mUser;
    java.lang.String userAvailablePerksInPerkPointsUtilsGetFormattedPointsUserAvailablePerks = null;
    java.lang.String userAvailableTokensInPerkPointsUtilsGetFormattedPointsUserAvailableTokens = null;

    if ((dirtyFlags & 0xfL) != 0) {
            // 0xd covers user, tokens and full refresh: a perks-only change gives 0x2 & 0xd = 0
            // and skips this, while a tokens change gives 0x4 & 0xd = 0x4 and reformats.
            if ((dirtyFlags & 0xdL) != 0) {
                // read AppUtility.getFormattedPoints(user.availableTokens)
                userAvailableTokensInPerkPointsUtilsGetFormattedPointsUserAvailableTokens = com.jalsafen.scratchandwin.aphone.utility.AppUtility.getFormattedPoints(user != null ? user.getAvailableTokens() : 0L);
            }
            // 0xb covers user, perks and full refresh, so a tokens-only change (0x4 & 0xb = 0)
            // leaves the perks text alone.
            if ((dirtyFlags & 0xbL) != 0) {
                // read AppUtility.getFormattedPoints(user.availablePerks)
                userAvailablePerksInPerkPointsUtilsGetFormattedPointsUserAvailablePerks = com.jalsafen.scratchandwin.aphone.utility.AppUtility.getFormattedPoints(user != null ? user.getAvailablePerks() : 0L);
            }
    }
    // Same mask as the formatting step, so a view is written only when its string was just
    // computed.
    if ((dirtyFlags & 0xbL) != 0) {
        android.databinding.adapters.TextViewBindingAdapter.setText(this.perkPoints, userAvailablePerksInPerkPointsUtilsGetFormattedPointsUserAvailablePerks);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        android.databinding.adapters.TextViewBindingAdapter.setText(this.perkTokens, userAvailableTokensInPerkPointsUtilsGetFormattedPointsUserAvailableTokens);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): user
      flag 1 (0x2L): user.availablePerks
      flag 2 (0x4L): user.availableTokens
      flag 3 (0x8L): null
    flag mapping end*/
}
