/*
 * Holds typed references to the four views with ids in the activity_spend_and_win_landing layout.
 * Its static inflate and bind calls fill in DataBindingUtil's default component when none is given
 * and forward to ViewDataBinding with R.layout.activity_spend_and_win_landing, which creates the
 * concrete binding.
 */
package com.talvemex.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

public abstract class ActivitySpendAndWinLandingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button guessNowBtn;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow alphabetical field order, so a subclass passes backBtn, description,
   * guessNowBtn, then title.
   */
  protected ActivitySpendAndWinLandingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, TextView description, Button guessNowBtn, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.description = description;
    this.guessNowBtn = guessNowBtn;
    this.title = title;
  }

  @NonNull
  public static ActivitySpendAndWinLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout params for the root, and the root is added to it only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySpendAndWinLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySpendAndWinLandingBinding bind(@NonNull View view) {
    // The view must be the root of an activity_spend_and_win_landing layout, since the layout id
    // passed down selects the binding built for it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySpendAndWinLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySpendAndWinLandingBinding>inflateInternal(inflater, R.layout.activity_spend_and_win_landing, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySpendAndWinLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root comes back detached.
    return ViewDataBinding.<ActivitySpendAndWinLandingBinding>inflateInternal(inflater, R.layout.activity_spend_and_win_landing, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySpendAndWinLandingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySpendAndWinLandingBinding)bind(component, view, R.layout.activity_spend_and_win_landing);
  }
}
