/*
 * Holds typed references to the views of the item_daily_reward layout and provides static
 * factories that either inflate that layout or wrap an already inflated view of it. Each factory
 * passes R.layout.item_daily_reward to ViewDataBinding.inflateInternal or ViewDataBinding.bind,
 * and gets back an instance of a concrete subclass whose constructor fills the final view fields
 * once. No binding variables are declared, so callers write text, images and visibility straight
 * onto these views.
 */
package com.talvemex.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

/**
 * Abstract, so instances come only from inflate or bind. Every field is final and set once in the
 * constructor, so a binding keeps the same views for its whole life.
 */
public abstract class ItemDailyRewardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView blurBack;

  @NonNull
  public final ConstraintLayout circleLayout;

  @NonNull
  public final ImageView claimed;

  @NonNull
  public final FrameLayout claimedBack;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView dayCount;

  @NonNull
  public final TextView points;

  @NonNull
  public final ImageView rewardImage;

  @NonNull
  public final ConstraintLayout rewardLayout;

  @NonNull
  public final TextView typeText;

  /**
   * Stores the views a subclass passes in and looks nothing up itself. The parameters are in name
   * order, so a subclass must pass them in that order. ViewDataBinding uses _localFieldCount to
   * size its table of observed objects.
   */
  protected ItemDailyRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView blurBack, ConstraintLayout circleLayout, ImageView claimed,
      FrameLayout claimedBack, ConstraintLayout contentLayout, TextView dayCount, TextView points,
      ImageView rewardImage, ConstraintLayout rewardLayout, TextView typeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurBack = blurBack;
    this.circleLayout = circleLayout;
    this.claimed = claimed;
    this.claimedBack = claimedBack;
    this.contentLayout = contentLayout;
    this.dayCount = dayCount;
    this.points = points;
    this.rewardImage = rewardImage;
    this.rewardLayout = rewardLayout;
    this.typeText = typeText;
  }

  @NonNull
  public static ItemDailyRewardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Uses the default DataBindingComponent, which is null unless one was registered through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDailyRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a view
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDailyRewardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDailyRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // The parent supplies layout params for the root. Only when attachToParent is true is the root
    // also added to the parent.
    return ViewDataBinding.<ItemDailyRewardBinding>inflateInternal(inflater, R.layout.item_daily_reward, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemDailyRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDailyRewardBinding>inflateInternal(inflater, R.layout.item_daily_reward, null, false, component);
  }

  @Deprecated
  public static ItemDailyRewardBinding bind(@NonNull View view, @Nullable Object component) {
    // This three-argument call resolves to ViewDataBinding's static bind(Object, View, int), not
    // back to this method, because its parameter types differ. The result is cast to this type.
    return (ItemDailyRewardBinding)bind(component, view, R.layout.item_daily_reward);
  }
}
