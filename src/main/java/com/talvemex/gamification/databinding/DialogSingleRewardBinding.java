/*
 * Holds the four views of the single-reward dialog (backIcon, expiryDate, redeemBtn, title) as
 * final fields set once through the protected constructor. The static inflate overloads build
 * R.layout.dialog_single_reward through ViewDataBinding.inflateInternal, and the bind overloads
 * wrap a view already built from that layout. Each short overload looks up
 * DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload that takes the
 * component explicitly.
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

public abstract class DialogSingleRewardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView expiryDate;

  @NonNull
  public final Button redeemBtn;

  @NonNull
  public final TextView title;

  /**
   * Arguments must follow this alphabetical order, not slot order; the two TextViews can be
   * swapped without any compile error.
   */
  protected DialogSingleRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, TextView expiryDate, Button redeemBtn, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.expiryDate = expiryDate;
    this.redeemBtn = redeemBtn;
    this.title = title;
  }

  /**
   * With attachToRoot false, root only provides layout parameters.
   */
  @NonNull
  public static DialogSingleRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and leaves the result detached.
   */
  @NonNull
  public static DialogSingleRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already built view; no inflation is done.
   */
  @NonNull
  public static DialogSingleRewardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSingleRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the binding, and the result is typed as this class.
    return ViewDataBinding.<DialogSingleRewardBinding>inflateInternal(inflater, R.layout.dialog_single_reward, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogSingleRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSingleRewardBinding>inflateInternal(inflater, R.layout.dialog_single_reward, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogSingleRewardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view built from dialog_single_reward.
    return (DialogSingleRewardBinding)bind(component, view, R.layout.dialog_single_reward);
  }
}
