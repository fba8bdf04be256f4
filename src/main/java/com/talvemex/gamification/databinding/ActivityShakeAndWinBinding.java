/*
 * Holds typed references to the twelve views with ids in the activity_shake_and_win layout,
 * including a LottieAnimationView from the Lottie library, and offers the static calls that
 * inflate or bind it. Overloads without a component look up DataBindingUtil's default component
 * and forward to the deprecated forms, which pass R.layout.activity_shake_and_win to
 * ViewDataBinding. ActivityShakeAndWinBindingImpl fills the fields from the inflated tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.talvemex.gamification.R;

public abstract class ActivityShakeAndWinBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView box;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final ImageView cap;

  @NonNull
  public final ImageView capDown;

  @NonNull
  public final TextView chancesText;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView phoneMsg;

  @NonNull
  public final Button playBtn;

  @NonNull
  public final ImageView shakeIcon;

  /**
   * Typed as LottieAnimationView, so the layout element must be that class from the
   * com.airbnb.lottie library for the subclass cast to succeed.
   */
  @NonNull
  public final LottieAnimationView sparkleAnim;

  @NonNull
  public final TextView title;

  /**
   * View parameters run in alphabetical field order. ActivityShakeAndWinBindingImpl reads them
   * from slots 1, 4, 10, 5, 6, 11, 3, 8, 12, 7, 9 and 2 of its binding array.
   */
  protected ActivityShakeAndWinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, ImageView box, ConstraintLayout buttonLayout, ImageView cap, ImageView capDown, TextView chancesText, TextView description, TextView phoneMsg, Button playBtn, ImageView shakeIcon, LottieAnimationView sparkleAnim, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.box = box;
    this.buttonLayout = buttonLayout;
    this.cap = cap;
    this.capDown = capDown;
    this.chancesText = chancesText;
    this.description = description;
    this.phoneMsg = phoneMsg;
    this.playBtn = playBtn;
    this.shakeIcon = shakeIcon;
    this.sparkleAnim = sparkleAnim;
    this.title = title;
  }

  @NonNull
  public static ActivityShakeAndWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated four-argument inflate with the default component. The parent
    // supplies layout params and receives the root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityShakeAndWinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityShakeAndWinBinding bind(@NonNull View view) {
    // The view must be the root of an activity_shake_and_win layout, since the layout id passed
    // down selects the binding built for it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShakeAndWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShakeAndWinBinding>inflateInternal(inflater, R.layout.activity_shake_and_win, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityShakeAndWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityShakeAndWinBinding>inflateInternal(inflater, R.layout.activity_shake_and_win, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityShakeAndWinBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityShakeAndWinBinding)bind(component, view, R.layout.activity_shake_and_win);
  }
}
