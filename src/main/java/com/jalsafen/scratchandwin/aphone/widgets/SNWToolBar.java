package com.jalsafen.scratchandwin.aphone.widgets;

import android.content.Context;
import android.databinding.Observable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.databinding.ActionBarBinding;
import com.jalsafen.scratchandwin.aphone.user.PerkUserManager;
import com.jalsafen.scratchandwin.aphone.user.User;
import com.jalsafen.util.PerkLogger;

/**
 * <p>Custom ToolBar bound through {@code setActionBarBinding}, which must be called first so the
 * toolbar is properly initialized to defaults</p>
 * <p>setToolbarTitle(String title)</p>
 * <p>setToolbarMode(ToolbarMode mode) where mode is either</p>
 * <ul>
 * <li>ToolbarMode.TITLE</li>
 * <li>ToolbarMode.NO_TITLE</li>
 * <li>ToolbarMode.NO_TITLE_AND_LEFT_ICON</li>
 * </ul>
 */
public class SNWToolBar extends Toolbar {

  private static final String LOG_TAG = "SNWToolBar";

  /**
   * Exception thrown when toolbar methods are called before the binding is set.
   */
  private static class SNWToolbarNotBindedException extends RuntimeException {

    SNWToolbarNotBindedException(String newMessage) {
      super(newMessage);
    }
  }

  public enum ToolbarMode {
    TITLE,
    NO_TITLE,
    NO_TITLE_AND_LEFT_ICON,
  }

  private ActionBarBinding mActionBarBinding;
  private ToolbarMode mToolbarMode;

  public SNWToolBar(Context context) {
    super(context);
  }

  public SNWToolBar(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public SNWToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Method which binds the view of the custom toolbar layout object.
   * This method needs to be called when setting up the screen.
   *
   * @param actionBarBinding The binding used to hold the reference.
   */
  public void setActionBarBinding(ActionBarBinding actionBarBinding) {
    if(actionBarBinding != null) {
      this.mActionBarBinding = actionBarBinding;
      PerkLogger.d("xyz", "user at tool bar " + PerkUserManager.INSTANCE.getUser(getContext()));
      actionBarBinding.setUser(PerkUserManager.INSTANCE.getUser(getContext()));
      // Binding a new layout always lands in NO_TITLE, so any mode set on an earlier binding is
      // replaced; callers wanting another mode must set it afterwards.
      setToolbarMode(SNWToolBar.ToolbarMode.NO_TITLE);
    }
  }

  /**
   * Sets the title shown in the toolbar, falling back to the app name when empty.
   *
   * @param title string title to be displayed in toolbar
   * @throws SNWToolbarNotBindedException throw if the binding hasn't been set first.
   */
  public void setToolbarTitle(String title) {
    if (mActionBarBinding == null) {
      throw new SNWToolbarNotBindedException(
          "ActionBarBinding needs to be set before calling this method");
    }

    TextView toolbarTitle = mActionBarBinding.toolbarTitle;
    if (toolbarTitle != null) {
      toolbarTitle.setText(
          TextUtils.isEmpty(title) ? getContext().getString(R.string.scratch_and_win) : title);
    }
  }

  /**
   * Sets a valid toolbar mode: {@code ToolbarMode.TITLE}, {@code ToolbarMode.NO_TITLE}
   * which will show the app logo, or {@code ToolbarMode.NO_TITLE_AND_LEFT_ICON} which will
   * show the close icon.
   *
   * @param toolbarMode valid toolbar mode
   */
  public void setToolbarMode(@NonNull ToolbarMode toolbarMode) {
    if (mActionBarBinding == null) {
      throw new SNWToolbarNotBindedException(
          "ActionBarBinding needs to be set before calling this method");
    }

    // Re-selecting the current mode is a no-op, which also skips the user refresh that the
    // non-title modes would otherwise trigger.
    if (toolbarMode.equals(mToolbarMode)) {
      return;
    }

    mToolbarMode = toolbarMode;

    PerkLogger.d(LOG_TAG, "ToolbarMode set to: " + mToolbarMode);
    // Only TITLE hides the actions container; the other two modes differ solely in the image given
    // to appNameLogo.
    if (mToolbarMode == ToolbarMode.TITLE) {
      mActionBarBinding.toolbarTitle.setVisibility(VISIBLE);
      mActionBarBinding.toolbarLogo.setVisibility(VISIBLE);
      mActionBarBinding.toolbarActionsContainer.setVisibility(GONE);
    } else if(mToolbarMode == ToolbarMode.NO_TITLE_AND_LEFT_ICON) {
      mActionBarBinding.toolbarTitle.setVisibility(GONE);
      mActionBarBinding.toolbarLogo.setVisibility(GONE);
      // The close icon reuses the appNameLogo view, so switching back to NO_TITLE must reset its
      // image, as the else branch does.
      mActionBarBinding.appNameLogo.setImageResource(R.drawable.ic_close_icon);
      mActionBarBinding.toolbarActionsContainer.setVisibility(VISIBLE);
      updatePointsAndTokens();
    } else {
      mActionBarBinding.toolbarTitle.setVisibility(GONE);
      mActionBarBinding.toolbarLogo.setVisibility(GONE);
      mActionBarBinding.appNameLogo.setImageResource(R.drawable.ic_scratch_win);
      mActionBarBinding.toolbarActionsContainer.setVisibility(VISIBLE);
      updatePointsAndTokens();
    }

  }

  /**
   * Updates the points and tokens in the custom toolbar from the current user.
   * No operation performed if the binding has not been set (is null).
   */
  private void updatePointsAndTokens() {
    // Unlike the public setters, this returns silently without a binding, because the user-changed
    // callback can fire before setActionBarBinding runs.
    if (mActionBarBinding == null) {
      return;
    }

      User user = PerkUserManager.INSTANCE.getUser(getContext());

    // A null user leaves the last bound user in place rather than clearing the toolbar.
    if(user != null) {
      mActionBarBinding.setUser(user);
      PerkLogger.d("xyz", "user later at snw tool bar " + user);
    }
  }

  /**
   * Any property change on the user manager, whatever its id, triggers a full refresh of the bound
   * user.
   */
  private final Observable.OnPropertyChangedCallback mUserUpdateCallback = new Observable.OnPropertyChangedCallback() {
    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
      PerkLogger.d("xyz", "got callback");
      updatePointsAndTokens();
    }
  };

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registration is tied to window attachment so the manager drops its reference to this view
    // once it is detached.
    PerkUserManager.INSTANCE.addUserChangedCallback(mUserUpdateCallback);
    // A user that arrived after setActionBarBinding and before this call fired no callback here.
    updatePointsAndTokens();
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    PerkUserManager.INSTANCE.removeUserChangedCallback(mUserUpdateCallback);
  }
}
