/*
 * Holds typed references to the seven views with ids in the activity_landing layout and offers the
 * static entry points that create a binding for it. The inflate and bind calls without a component
 * pass DataBindingUtil's default component to the deprecated overloads, which hand
 * R.layout.activity_landing to ViewDataBinding. ActivityLandingBindingImpl is the subclass that
 * fills these fields from the inflated tree.
 */
package com.talvemex.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvemex.gamification.R;

public abstract class ActivityLandingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout badgesLayout;

  @NonNull
  public final RecyclerView gamesRecycler;

  @NonNull
  public final LinearLayout leaderboard;

  @NonNull
  public final ProgressBar loadProgress;

  @NonNull
  public final LinearLayout myRewards;

  @NonNull
  public final LinearLayout noDataLayout;

  /**
   * Fields are final and assigned once here. _localFieldCount is the number of observable fields
   * the subclass tracks, and ActivityLandingBindingImpl passes 0.
   */
  protected ActivityLandingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, LinearLayout badgesLayout, RecyclerView gamesRecycler, LinearLayout leaderboard, ProgressBar loadProgress, LinearLayout myRewards, LinearLayout noDataLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.badgesLayout = badgesLayout;
    this.gamesRecycler = gamesRecycler;
    this.leaderboard = leaderboard;
    this.loadProgress = loadProgress;
    this.myRewards = myRewards;
    this.noDataLayout = noDataLayout;
  }

  @NonNull
  public static ActivityLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLandingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLandingBinding>inflateInternal(inflater, R.layout.activity_landing, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLandingBinding>inflateInternal(inflater, R.layout.activity_landing, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLandingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLandingBinding)bind(component, view, R.layout.activity_landing);
  }
}
