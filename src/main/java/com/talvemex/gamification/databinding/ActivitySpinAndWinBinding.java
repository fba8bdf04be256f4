/*
 * Holds the twelve views of the spin-and-win screen, including a LuckyWheelView, a
 * LottieAnimationView and a MotionLayout, as final fields set once by a subclass through the
 * protected constructor. The static inflate overloads build R.layout.activity_spin_and_win through
 * ViewDataBinding.inflateInternal. The bind overloads wrap a view already inflated from that
 * layout. Each short overload looks up DataBindingUtil.getDefaultComponent() and forwards to the
 * deprecated overload that takes the component explicitly.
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
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.talvemex.gamification.R;
import rubikstudio.library.LuckyWheelView;

public abstract class ActivitySpinAndWinBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final TextView chancesText;

  @NonNull
  public final LottieAnimationView confettiLottie;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ImageView rippleImage;

  @NonNull
  public final Button spinBtn;

  @NonNull
  public final TextView spinDescription;

  @NonNull
  public final TextView spinText;

  @NonNull
  public final LuckyWheelView spinWheel;

  @NonNull
  public final ImageView wheelPointer;

  /**
   * Stores each reference exactly as received. Views must arrive in this parameter order, which is
   * alphabetical by field name, and _localFieldCount tells the base class how many observable
   * fields the subclass watches.
   */
  protected ActivitySpinAndWinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, ConstraintLayout buttonLayout, TextView chancesText, LottieAnimationView confettiLottie, ConstraintLayout mainContainer, MotionLayout motionLayout, ImageView rippleImage, Button spinBtn, TextView spinDescription, TextView spinText, LuckyWheelView spinWheel, ImageView wheelPointer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.buttonLayout = buttonLayout;
    this.chancesText = chancesText;
    this.confettiLottie = confettiLottie;
    this.mainContainer = mainContainer;
    this.motionLayout = motionLayout;
    this.rippleImage = rippleImage;
    this.spinBtn = spinBtn;
    this.spinDescription = spinDescription;
    this.spinText = spinText;
    this.spinWheel = spinWheel;
    this.wheelPointer = wheelPointer;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters. The default component is fetched again on every call.
   */
  @NonNull
  public static ActivitySpinAndWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the new root is not attached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static ActivitySpinAndWinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does not inflate anything; it only wraps an existing view tree of this layout.
   */
  @NonNull
  public static ActivitySpinAndWinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySpinAndWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing R.layout.activity_spin_and_win lets the data binding library pick the binding class
    // for that layout, and the result is typed as this class.
    return ViewDataBinding.<ActivitySpinAndWinBinding>inflateInternal(inflater, R.layout.activity_spin_and_win, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySpinAndWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<ActivitySpinAndWinBinding>inflateInternal(inflater, R.layout.activity_spin_and_win, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySpinAndWinBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view came from activity_spin_and_win, because the lookup is keyed
    // by that layout id.
    return (ActivitySpinAndWinBinding)bind(component, view, R.layout.activity_spin_and_win);
  }
}
