/*
 * Gives typed access to the views of the activity_game layout and holds two bound variables, a
 * GameActivityViewModel and a Game. The static inflate and bind overloads pass the layout id to
 * the data binding library, which creates the concrete subclass. That subclass resolves the views
 * and hands them to the protected constructor, which stores them in final fields and registers the
 * included action bar as a contained binding. Callers assign the variables through the abstract
 * setters, which the concrete binding implements. The getters here only read the stored fields.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.game.GameActivityViewModel;
import com.jalsafen.scratchandwin.aphone.game.GameScratchView;
import com.jalsafen.scratchandwin.aphone.homescreen.home.model.Game;

public abstract class ActivityGameBinding extends ViewDataBinding {
  /**
   * Holds a nested binding for the included action bar layout rather than a plain view.
   */
  @NonNull
  public final ActionBarBinding actionBar;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView idGameDescription;

  @NonNull
  public final AppCompatImageView idGamescreenBgImg;

  @NonNull
  public final AppCompatImageView idGamescreenGametypeIcon;

  @NonNull
  public final RecyclerView idGamescreenGridView;

  @NonNull
  public final AppCompatImageView idGamescreenHandIcon;

  @NonNull
  public final ProgressBar idGamescreenProgressBar;

  @NonNull
  public final GameScratchView idGamescreenScratchView;

  @NonNull
  public final AppCompatTextView idGamescreenTitle;

  @NonNull
  public final AppCompatTextView idGamescreenTurboScratchIcon;

  /**
   * Typed as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View idLoadingScreen;

  /**
   * Stays null until a value is stored through setViewModel; getViewModel reads it directly.
   */
  @Bindable
  protected GameActivityViewModel mViewModel;

  /**
   * Stays null until a value is stored through setGame; getGame reads it directly.
   */
  @Bindable
  protected Game mGame;

  /**
   * The views must already be resolved from the inflated root, because each field is final and set
   * only here.
   */
  protected ActivityGameBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ActionBarBinding actionBar, Guideline guideline,
      AppCompatTextView idGameDescription, AppCompatImageView idGamescreenBgImg,
      AppCompatImageView idGamescreenGametypeIcon, RecyclerView idGamescreenGridView,
      AppCompatImageView idGamescreenHandIcon, ProgressBar idGamescreenProgressBar,
      GameScratchView idGamescreenScratchView, AppCompatTextView idGamescreenTitle,
      AppCompatTextView idGamescreenTurboScratchIcon, View idLoadingScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    // Makes this binding the container of the action bar binding, so the included layout's rebinds
    // are coordinated through this one.
    setContainedBinding(this.actionBar);
    this.guideline = guideline;
    this.idGameDescription = idGameDescription;
    this.idGamescreenBgImg = idGamescreenBgImg;
    this.idGamescreenGametypeIcon = idGamescreenGametypeIcon;
    this.idGamescreenGridView = idGamescreenGridView;
    this.idGamescreenHandIcon = idGamescreenHandIcon;
    this.idGamescreenProgressBar = idGamescreenProgressBar;
    this.idGamescreenScratchView = idGamescreenScratchView;
    this.idGamescreenTitle = idGamescreenTitle;
    this.idGamescreenTurboScratchIcon = idGamescreenTurboScratchIcon;
    this.idLoadingScreen = idLoadingScreen;
  }

  /**
   * Implemented by the concrete binding; the annotation allows null.
   */
  public abstract void setViewModel(@Nullable GameActivityViewModel viewModel);

  @Nullable
  public GameActivityViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implemented by the concrete binding; a null Game is allowed by the annotation.
   */
  public abstract void setGame(@Nullable Game game);

  @Nullable
  public Game getGame() {
    return mGame;
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component set on DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds only because the library maps R.layout.activity_game to this binding class;
    // attachToRoot true also adds the root view to root.
    return (ActivityGameBinding)DataBindingUtil.<ActivityGameBinding>inflate(inflater, R.layout.activity_game, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attach, so the caller must add the returned root view itself.
    return (ActivityGameBinding)DataBindingUtil.<ActivityGameBinding>inflate(inflater, R.layout.activity_game, null, false, component);
  }

  public static ActivityGameBinding bind(@NonNull View view) {
    // Binds a hierarchy already inflated from activity_game, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityGameBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id selects the binding class, so the view must be the root of activity_game for
    // the cast to match.
    return (ActivityGameBinding)bind(component, view, R.layout.activity_game);
  }
}
