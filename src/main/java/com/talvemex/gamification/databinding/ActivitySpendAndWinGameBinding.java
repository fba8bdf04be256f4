/*
 * Holds typed references to the eight views with ids in the activity_spend_and_win_game layout,
 * among them a SwipeRefreshLayout, a RecyclerView and a ProgressBar, and offers the static calls
 * that inflate or bind that layout. The overloads without a component take DataBindingUtil's
 * default component and forward to the deprecated overloads, which call ViewDataBinding with
 * R.layout.activity_spend_and_win_game. ActivitySpendAndWinGameBindingImpl supplies the fields.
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
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talvemex.gamification.R;

public abstract class ActivitySpendAndWinGameBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout eventsContainer;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView spendDesc;

  @NonNull
  public final RecyclerView spendRecycler;

  /**
   * An AndroidX SwipeRefreshLayout. Its refresh listener and refreshing state are set by whoever
   * holds this binding; nothing here sets them.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView title;

  /**
   * Views arrive in alphabetical field order. ActivitySpendAndWinGameBindingImpl passes slots 1,
   * 4, 7, 8, 5, 6, 3 and 2, in that order.
   */
  protected ActivitySpendAndWinGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, LinearLayout eventsContainer, LinearLayout noDataLayout, ProgressBar progressBar, TextView spendDesc, RecyclerView spendRecycler, SwipeRefreshLayout swipeRefreshLayout, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.eventsContainer = eventsContainer;
    this.noDataLayout = noDataLayout;
    this.progressBar = progressBar;
    this.spendDesc = spendDesc;
    this.spendRecycler = spendRecycler;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
  }

  @NonNull
  public static ActivitySpendAndWinGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySpendAndWinGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySpendAndWinGameBinding bind(@NonNull View view) {
    // Needs the root view of an activity_spend_and_win_game layout; the layout id passed down
    // picks the binding built for it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySpendAndWinGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySpendAndWinGameBinding>inflateInternal(inflater, R.layout.activity_spend_and_win_game, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySpendAndWinGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySpendAndWinGameBinding>inflateInternal(inflater, R.layout.activity_spend_and_win_game, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySpendAndWinGameBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySpendAndWinGameBinding)bind(component, view, R.layout.activity_spend_and_win_game);
  }
}
