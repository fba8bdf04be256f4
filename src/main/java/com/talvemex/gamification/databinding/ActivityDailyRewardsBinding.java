/*
 * Typed view holder for activity_daily_rewards: final fields for the close icon, rewards recycler,
 * description, expiry labels, empty-state text, progress bar and title, filled by the Impl
 * subclass from the inflated tree. It also carries one layout variable, an OnClickListener kept in
 * mListener, which subclasses set through setListener and callers read with getListener. The
 * static inflate and bind overloads all finish in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_daily_rewards.
 */
package com.talvemex.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talvemex.gamification.R;

public abstract class ActivityDailyRewardsBinding extends ViewDataBinding {
  public final ImageView close;

  public final RecyclerView dailyRewardsRecycler;

  public final TextView description;

  public final TextView expiresText;

  public final TextView expiryDate;

  public final TextView noRewards;

  public final ProgressBar progressBar;

  public final TextView title;

  /**
   * Null until setListener, or setVariable with BR.listener, stores a value.
   */
  protected View.OnClickListener mListener;

  protected ActivityDailyRewardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, RecyclerView dailyRewardsRecycler, TextView description,
      TextView expiresText, TextView expiryDate, TextView noRewards, ProgressBar progressBar,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.dailyRewardsRecycler = dailyRewardsRecycler;
    this.description = description;
    this.expiresText = expiresText;
    this.expiryDate = expiryDate;
    this.noRewards = noRewards;
    this.progressBar = progressBar;
    this.title = title;
  }

  /**
   * Implemented in ActivityDailyRewardsBindingImpl, where it only assigns mListener.
   */
  public abstract void setListener(View.OnClickListener listener);

  public View.OnClickListener getListener() {
    return mListener;
  }

  public static ActivityDailyRewardsBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Goes to the (LayoutInflater, Object) overload with a null component, which inflates without
    // a parent and with attachToRoot false, leaving the caller to attach the root view.
    return inflate(inflater, null);
  }

  public static ActivityDailyRewardsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ActivityDailyRewardsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ActivityDailyRewardsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_daily_rewards, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityDailyRewardsBinding inflate(LayoutInflater inflater,
      Object component) {
    return (ActivityDailyRewardsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_daily_rewards, null, false, component);
  }

  public static ActivityDailyRewardsBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityDailyRewardsBinding bind(View view, Object component) {
    // Binds an existing view tree against the activity_daily_rewards layout and casts the result
    // to this type.
    return (ActivityDailyRewardsBinding)bind(component, view, R.layout.activity_daily_rewards);
  }
}
