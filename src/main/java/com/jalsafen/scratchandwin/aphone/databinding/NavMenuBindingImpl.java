/*
 * Concrete nav_menu binding that turns the view model and the User into view state. Setting either
 * variable, or a change reported by the observed User, sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears the flags and updates only the views tied to the
 * bits that are set. Bit 0x1 stands for the user, 0x2 for the view model and 0x4 for a full
 * invalidate, so mask 0x5 means user or everything, and 0x6 means view model or everything.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.SparseIntArray;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.utility.AppUtility;

public class NavMenuBindingImpl extends NavMenuBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These views have no bound expression and take slots 7 and 8, after the root at 0 and the six
    // tagged views at 1 to 6.
    sViewsWithIds.put(R.id.header_wrapper, 7);
    sViewsWithIds.put(R.id.left_menu_list, 8);
  }
  @NonNull
  private final LinearLayoutCompat rootLayout;
  /**
   * Kept between rebinds, so a new view model only re-points the existing listener instead of
   * allocating a new one.
   */
  private com.jalsafen.scratchandwin.aphone.databinding.NavMenuBindingImpl.OnClickListenerImpl mViewmodelHandleSettingsClickAndroidViewViewOnClickListener;
  private com.jalsafen.scratchandwin.aphone.databinding.NavMenuBindingImpl.OnClickListenerImpl1 mViewmodelHandlePerkLogoClickAndroidViewViewOnClickListener;
  /**
   * Every read and write happens inside synchronized(this); invalidateAll in the constructor
   * overwrites the -1 start value.
   */
  private long mDirtyFlags = -1L;

  public NavMenuBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private NavMenuBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed local field (index 0, the User); slots are cast into the base order, for
    // example slot 3 becomes headerPerkIc and slot 1 becomes headerSettingsIc.
    super(bindingComponent, root, 1
        , (android.support.v7.widget.AppCompatImageView) bindings[3]
        , (android.support.v7.widget.AppCompatImageView) bindings[1]
        , (android.support.v7.widget.AppCompatImageView) bindings[2]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.ListView) bindings[8]
        , (android.support.v7.widget.AppCompatTextView) bindings[4]
        , (android.support.v7.widget.AppCompatTextView) bindings[5]
        , (android.support.v7.widget.AppCompatTextView) bindings[6]
        );
    // Tags are cleared only on the six bound views and the root; headerWrapper and leftMenuList,
    // found by id, are left unchanged.
    this.headerPerkIc.setTag(null);
    this.headerSettingsIc.setTag(null);
    this.headerUserImage.setTag(null);
    this.leftMenuUsername.setTag(null);
    this.rootLayout = (LinearLayoutCompat) bindings[0];
    this.rootLayout.setTag(null);
    this.perkPoints.setTag(null);
    this.perkTokens.setTag(null);
    setRootTag(root);
    // The 0x4 bit passes both masks, so the first pass fills every bound view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Ids 3 and 13 are the ones this class notifies for its two variables; any other id is left
    // unhandled and reported as false.
    if (3 == variableId) {
      setViewmodel((com.jalsafen.scratchandwin.aphone.homescreen.NavigationMenuViewModel) variable);
    }
    else if (13 == variableId) {
      setUser((com.jalsafen.scratchandwin.aphone.user.User) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewmodel(@Nullable com.jalsafen.scratchandwin.aphone.homescreen.NavigationMenuViewModel Viewmodel) {
    this.mViewmodel = Viewmodel;
    synchronized(this) {
      // Sets only the view model bit, so the next pass rebuilds the listeners and leaves the user
      // texts alone.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setUser(@Nullable com.jalsafen.scratchandwin.aphone.user.User User) {
    // Moves observation from any previous User to this one as local field 0, so its notifications
    // reach onFieldChange.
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
    // Only field id 0 sets the user bit and returns true; notifications for any other field id
    // change nothing on screen.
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String userProfileImage = null;
    java.lang.String stringValueOfPerks = null;
    java.lang.String stringValueOfTokens = null;
    com.jalsafen.scratchandwin.aphone.homescreen.NavigationMenuViewModel viewmodel = mViewmodel;
    long userAvailablePerks = 0;
    com.jalsafen.scratchandwin.aphone.databinding.NavMenuBindingImpl.OnClickListenerImpl viewmodelHandleSettingsClickAndroidViewViewOnClickListener = null;
    com.jalsafen.scratchandwin.aphone.databinding.NavMenuBindingImpl.OnClickListenerImpl1 viewmodelHandlePerkLogoClickAndroidViewViewOnClickListener = null;
    java.lang.String userProfileName = null;
    long userAvailableTokens = 0;
    com.jalsafen.scratchandwin.aphone.user.User user = mUser;

    // Runs after setViewmodel or invalidateAll; with a null view model both listeners stay null
    // and are removed from the icons below.
    if ((dirtyFlags & 0x6L) != 0) {



        if (viewmodel != null) {
          // read viewmodel::handleSettingsClick
          viewmodelHandleSettingsClickAndroidViewViewOnClickListener = (((mViewmodelHandleSettingsClickAndroidViewViewOnClickListener == null) ? (mViewmodelHandleSettingsClickAndroidViewViewOnClickListener = new com.jalsafen.scratchandwin.aphone.databinding.NavMenuBindingImpl.OnClickListenerImpl()) : mViewmodelHandleSettingsClickAndroidViewViewOnClickListener).setValue(viewmodel));
          // read viewmodel::handlePerkLogoClick
          viewmodelHandlePerkLogoClickAndroidViewViewOnClickListener = (((mViewmodelHandlePerkLogoClickAndroidViewViewOnClickListener == null) ? (mViewmodelHandlePerkLogoClickAndroidViewViewOnClickListener = new com.jalsafen.scratchandwin.aphone.databinding.NavMenuBindingImpl.OnClickListenerImpl1()) : mViewmodelHandlePerkLogoClickAndroidViewViewOnClickListener).setValue(viewmodel));
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {


      // With a null user the counts stay 0 and the name and image stay null, yet both counts are
      // still formatted, so the texts get whatever AppUtility returns for 0.
      if (user != null) {
        // read user.profileImage
        userProfileImage = user.getProfileImage();
        // read user.availablePerks
        userAvailablePerks = user.getAvailablePerks();
        // read user.profileName
        userProfileName = user.getProfileName();
        // read user.availableTokens
        userAvailableTokens = user.getAvailableTokens();
      }


      // read AppUtility.getFormattedWithoutTruncationText(user.availablePerks)
      stringValueOfPerks = AppUtility.getFormattedWithoutTruncationText(userAvailablePerks);
      // read AppUtility.getFormattedWithoutTruncationText(user.availableTokens)
      stringValueOfTokens = AppUtility.getFormattedWithoutTruncationText(userAvailableTokens);
    }
    // For example, setUser alone leaves the flags at 0x1, and 0x1 & 0x6 is 0, so the listeners are
    // left untouched.
    if ((dirtyFlags & 0x6L) != 0) {

      this.headerPerkIc.setOnClickListener(viewmodelHandlePerkLogoClickAndroidViewViewOnClickListener);
      this.headerSettingsIc.setOnClickListener(viewmodelHandleSettingsClickAndroidViewViewOnClickListener);
    }
    // Likewise, setViewmodel alone gives 0x2, and 0x2 & 0x5 is 0, so the header text and image
    // keep their values.
    if ((dirtyFlags & 0x5L) != 0) {

      com.jalsafen.scratchandwin.aphone.winnercircle.WinnersListBinding.setCircleImageUrl(this.headerUserImage, userProfileImage);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.leftMenuUsername, userProfileName);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.perkPoints, stringValueOfPerks);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.perkTokens, stringValueOfTokens);
    }
  }
  /**
   * Forwards clicks on the settings icon to the view model; one cached instance is re-pointed on
   * each rebind.
   */
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private com.jalsafen.scratchandwin.aphone.homescreen.NavigationMenuViewModel value;
    public OnClickListenerImpl setValue(com.jalsafen.scratchandwin.aphone.homescreen.NavigationMenuViewModel value) {
      this.value = value;
      // Returns null for a null view model, so no listener is installed, although the null is
      // still stored.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      value.handleSettingsClick(arg0); 
    }
  }
  /**
   * Same pattern as OnClickListenerImpl, sending clicks to handlePerkLogoClick.
   */
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
    private com.jalsafen.scratchandwin.aphone.homescreen.NavigationMenuViewModel value;
    public OnClickListenerImpl1 setValue(com.jalsafen.scratchandwin.aphone.homescreen.NavigationMenuViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      value.handlePerkLogoClick(arg0); 
    }
  }
}
