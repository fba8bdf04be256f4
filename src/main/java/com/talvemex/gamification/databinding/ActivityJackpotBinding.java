/*
 * Holds typed references to the jackpot screen's views: a Lottie confetti animation and three
 * WheelView slots. The static inflate and bind methods reach R.layout.activity_jackpot through
 * ViewDataBinding. They use DataBindingUtil's default component unless one is given, and they cast
 * the result to this type. The fields are final and set once in the constructor, so a binding
 * always refers to the views of the layout it was made from.
 */
package com.talvemex.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.talvemex.gamification.R;
import com.talvemex.gamification.ui.activity.jackpot.cyclicWheel.WheelView;

public abstract class ActivityJackpotBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView confettiLottie;

  @NonNull
  public final WheelView slot1;

  @NonNull
  public final WheelView slot2;

  @NonNull
  public final WheelView slot3;

  /**
   * _localFieldCount is passed on to ViewDataBinding, which sizes its observed-field tracking from
   * it.
   */
  protected ActivityJackpotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView confettiLottie, WheelView slot1, WheelView slot2, WheelView slot3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confettiLottie = confettiLottie;
    this.slot1 = slot1;
    this.slot2 = slot2;
    this.slot3 = slot3;
  }

  @NonNull
  public static ActivityJackpotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The short forms forward to the overloads that take a component, with the default one, so
    // every path inflates the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityJackpotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityJackpotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityJackpotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root, or only takes its layout
    // parameters from it.
    return ViewDataBinding.<ActivityJackpotBinding>inflateInternal(inflater, R.layout.activity_jackpot, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityJackpotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root, the inflated view gets no parent layout parameters and is attached nowhere.
    return ViewDataBinding.<ActivityJackpotBinding>inflateInternal(inflater, R.layout.activity_jackpot, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityJackpotBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_jackpot.
    return (ActivityJackpotBinding)bind(component, view, R.layout.activity_jackpot);
  }
}
