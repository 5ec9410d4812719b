/*
 * Gives typed access to the views of the activity_tabbed layout: the included action bar, held as
 * its own binding, and the content frame. The inflate overloads build the view tree and its
 * binding in one step, while bind wraps a tree already inflated from that layout. Overloads
 * without a component argument fall back to the default binding component.
 * ActivityTabbedBindingImpl supplies the view references to the constructor and does the binding
 * work.
 */
package com.jalsafen.scratchandwin.aphone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalsafen.scratchandwin.aphone.R;

public abstract class ActivityTabbedBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarBinding actionBar;

  @NonNull
  public final FrameLayout contentFrame;

  protected ActivityTabbedBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ActionBarBinding actionBar, FrameLayout contentFrame) {
    super( _bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    // Links the action bar binding to this one as its container, so rebind requests raised by the
    // action bar are routed through this binding.
    setContainedBinding(this.actionBar);
    this.contentFrame = contentFrame;
  }

  @NonNull
  public static ActivityTabbedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTabbedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityTabbedBinding)DataBindingUtil.<ActivityTabbedBinding>inflate(inflater, R.layout.activity_tabbed, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityTabbedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTabbedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a parent itself.
    return (ActivityTabbedBinding)DataBindingUtil.<ActivityTabbedBinding>inflate(inflater, R.layout.activity_tabbed, null, false, bindingComponent);
  }

  public static ActivityTabbedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityTabbedBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityTabbedBinding)bind(bindingComponent, view, R.layout.activity_tabbed);
  }
}
