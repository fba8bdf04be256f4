/*
 * Holds typed references to the views of the item_guess_options layout and offers static factories
 * that inflate that layout or wrap an existing view of it. The layout has five options, and each
 * option is exposed as three views: a ConstraintLayout container, a TextView label and an
 * ImageView tick. Every factory passes R.layout.item_guess_options to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The library returns a concrete subclass
 * whose constructor fills the fifteen final fields. No binding variables exist, so callers update
 * the labels and ticks directly.
 */
package com.talvemex.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

/**
 * Abstract, so obtain instances only through inflate or bind. The root container is not a field
 * here and is reached through getRoot().
 */
public abstract class ItemGuessOptionsBinding extends ViewDataBinding {
  /**
   * Fields are grouped per option as container, label and tick, and the groups are sorted by name:
   * Five, Four, One, Three, Two.
   */
  @NonNull
  public final ConstraintLayout optionFive;

  @NonNull
  public final TextView optionFiveText;

  @NonNull
  public final ImageView optionFiveTick;

  @NonNull
  public final ConstraintLayout optionFour;

  @NonNull
  public final TextView optionFourText;

  @NonNull
  public final ImageView optionFourTick;

  @NonNull
  public final ConstraintLayout optionOne;

  @NonNull
  public final TextView optionOneText;

  @NonNull
  public final ImageView optionOneTick;

  @NonNull
  public final ConstraintLayout optionThree;

  @NonNull
  public final TextView optionThreeText;

  @NonNull
  public final ImageView optionThreeTick;

  @NonNull
  public final ConstraintLayout optionTwo;

  @NonNull
  public final TextView optionTwoText;

  @NonNull
  public final ImageView optionTwoTick;

  /**
   * Parameters follow the same name order as the fields, not option number order, so option one's
   * three views come seventh to ninth. A subclass that passes them in numeric order would wire the
   * wrong labels and ticks to each option.
   */
  protected ItemGuessOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout optionFive, TextView optionFiveText, ImageView optionFiveTick,
      ConstraintLayout optionFour, TextView optionFourText, ImageView optionFourTick,
      ConstraintLayout optionOne, TextView optionOneText, ImageView optionOneTick,
      ConstraintLayout optionThree, TextView optionThreeText, ImageView optionThreeTick,
      ConstraintLayout optionTwo, TextView optionTwoText, ImageView optionTwoTick) {
    // The local field count is forwarded so ViewDataBinding can size its table of observed
    // objects.
    super(_bindingComponent, _root, _localFieldCount);
    this.optionFive = optionFive;
    this.optionFiveText = optionFiveText;
    this.optionFiveTick = optionFiveTick;
    this.optionFour = optionFour;
    this.optionFourText = optionFourText;
    this.optionFourTick = optionFourTick;
    this.optionOne = optionOne;
    this.optionOneText = optionOneText;
    this.optionOneTick = optionOneTick;
    this.optionThree = optionThree;
    this.optionThreeText = optionThreeText;
    this.optionThreeTick = optionThreeTick;
    this.optionTwo = optionTwo;
    this.optionTwoText = optionTwoText;
    this.optionTwoTick = optionTwoTick;
  }

  @NonNull
  public static ItemGuessOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Fills in the default DataBindingComponent, which is null unless
    // DataBindingUtil.setDefaultComponent registered one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGuessOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with a null parent, so the root gets no parent-derived layout params and
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGuessOptionsBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from item_guess_options, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGuessOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The parent supplies layout params for the root. attachToParent decides whether the root is
    // also added to it.
    return ViewDataBinding.<ItemGuessOptionsBinding>inflateInternal(inflater, R.layout.item_guess_options, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemGuessOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and no attaching.
    return ViewDataBinding.<ItemGuessOptionsBinding>inflateInternal(inflater, R.layout.item_guess_options, null, false, component);
  }

  @Deprecated
  public static ItemGuessOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves to ViewDataBinding's static bind(Object, View, int) because of the argument types,
    // so it does not recurse into this method. The result is cast to this binding type.
    return (ItemGuessOptionsBinding)bind(component, view, R.layout.item_guess_options);
  }
}
