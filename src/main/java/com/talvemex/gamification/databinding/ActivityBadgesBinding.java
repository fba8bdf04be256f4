/*
 * Typed view holder for the activity_badges layout: it exposes the recycler, close icon,
 * empty-state layout, progress loader and title as final fields, which the Impl subclass fills
 * once from the inflated view tree. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_badges, so
 * callers get a bound instance without naming the layout themselves.
 */
package com.talvemex.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talvemex.gamification.R;

public abstract class ActivityBadgesBinding extends ViewDataBinding {
  public final RecyclerView badgesRecycler;

  public final ImageView closeIcon;

  public final LinearLayout noDataLayout;

  public final ProgressBar progressLoader;

  public final TextView title;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the Impl subclass passes 0 because the
   * layout observes no fields.
   */
  protected ActivityBadgesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView badgesRecycler, ImageView closeIcon, LinearLayout noDataLayout,
      ProgressBar progressLoader, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgesRecycler = badgesRecycler;
    this.closeIcon = closeIcon;
    this.noDataLayout = noDataLayout;
    this.progressLoader = progressLoader;
    this.title = title;
  }

  public static ActivityBadgesBinding inflate(LayoutInflater inflater) {
    // The default component returned here is not used; the overload called next passes null as the
    // component.
    DataBindingUtil.getDefaultComponent();
    // Resolves to the (LayoutInflater, Object) overload with a null component, which inflates with
    // no parent and attachToRoot false, so the caller must add the returned root view to a
    // container itself.
    return inflate(inflater, null);
  }

  public static ActivityBadgesBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ActivityBadgesBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ActivityBadgesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_badges, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityBadgesBinding inflate(LayoutInflater inflater,
      Object component) {
    return (ActivityBadgesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_badges, null, false, component);
  }

  /**
   * Wraps an already inflated activity_badges view tree, going through bind(View, Object) with a
   * null component.
   */
  public static ActivityBadgesBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityBadgesBinding bind(View view, Object component) {
    return (ActivityBadgesBinding)bind(component, view, R.layout.activity_badges);
  }
}
