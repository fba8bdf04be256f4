/*
 * Declares typed handles for the rewards screen's twelve views and the static entry points that
 * inflate or attach R.layout.activity_my_rewards. Each public inflate or bind that takes no
 * component first calls DataBindingUtil.getDefaultComponent, discards the result, and forwards a
 * null component to its deprecated overload. That overload calls the ViewDataBinding helper and
 * casts the result to this type. The constructor only stores the views a subclass passes in, so
 * every field is fixed once construction finishes.
 */
package com.talvemex.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talvemex.gamification.R;

public abstract class ActivityMyRewardsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RecyclerView expiredRecyclerView;

  @NonNull
  public final TextView hide;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final ProgressBar paginationLoader;

  @NonNull
  public final ProgressBar progressLoader;

  @NonNull
  public final LinearLayout redeemedExpiredLayout;

  @NonNull
  public final TextView redeemedOrExpiredLabel;

  @NonNull
  public final LinearLayout rewardsContainer;

  @NonNull
  public final RecyclerView rewardsRecycler;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title;

  /**
   * The views arrive in field-name order after _localFieldCount, which goes to ViewDataBinding
   * unchanged; ActivityMyRewardsBindingImpl passes 0. Callers must match this order exactly,
   * because adjacent parameters share types: swapping paginationLoader and progressLoader would
   * still compile but bind the wrong ProgressBar.
   */
  protected ActivityMyRewardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, RecyclerView expiredRecyclerView, TextView hide, LinearLayout noDataLayout,
      ProgressBar paginationLoader, ProgressBar progressLoader, LinearLayout redeemedExpiredLayout,
      TextView redeemedOrExpiredLabel, LinearLayout rewardsContainer, RecyclerView rewardsRecycler,
      NestedScrollView scrollView, TextView title) {
    // The superclass must be constructed before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.expiredRecyclerView = expiredRecyclerView;
    this.hide = hide;
    this.noDataLayout = noDataLayout;
    this.paginationLoader = paginationLoader;
    this.progressLoader = progressLoader;
    this.redeemedExpiredLayout = redeemedExpiredLayout;
    this.redeemedOrExpiredLabel = redeemedOrExpiredLabel;
    this.rewardsContainer = rewardsContainer;
    this.rewardsRecycler = rewardsRecycler;
    this.scrollView = scrollView;
    this.title = title;
  }

  @NonNull
  public static ActivityMyRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is fetched and ignored; null is what reaches inflateInternal.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ActivityMyRewardsBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    // Passing null and false inflates the layout detached from any parent. The cast holds only
    // because R.layout.activity_my_rewards resolves to a binding of this type.
    return (ActivityMyRewardsBinding)inflateInternal(inflater, R.layout.activity_my_rewards, null, false, _bindingComponent);
  }

  @NonNull
  public static ActivityMyRewardsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The default component is discarded here too; root and attachToRoot are forwarded unchanged.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ActivityMyRewardsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object _bindingComponent) {
    // When attachToRoot is true, the inflated view is added to root. When it is false, root only
    // supplies layout parameters.
    return (ActivityMyRewardsBinding)inflateInternal(inflater, R.layout.activity_my_rewards, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static ActivityMyRewardsBinding bind(@NonNull View view) {
    // Use this for a view already inflated from activity_my_rewards; no new views are created.
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static ActivityMyRewardsBinding bind(@NonNull View view, Object _bindingComponent) {
    // The layout id is passed so the helper builds the binding for that layout, and the result is
    // cast to this type.
    return (ActivityMyRewardsBinding)bind(_bindingComponent, view, R.layout.activity_my_rewards);
  }
}
