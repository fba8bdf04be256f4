/*
 * Declares the view references for R.layout.activity_survey_win_landing and the static factories
 * that inflate or bind that layout. Every inflate path ends in ViewDataBinding.inflateInternal
 * with this layout id, and bind casts the binding for an existing root view. Subclass constructors
 * supply the seven views in the constructor's parameter order.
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

import com.talvemex.gamification.R;

public abstract class ActivitySurveyWinLandingBinding extends ViewDataBinding {

  /**
   * Public final handles to views in the landing layout, each marked non-null by its annotation.
   */
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final TextView chancesText;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button guessNowBtn;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView title;

  /**
   * Assigns the seven view fields in declaration order after the base class is set up with the
   * observable field count.
   */
  protected ActivitySurveyWinLandingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backBtn, ConstraintLayout buttonLayout, TextView chancesText,
      TextView description, Button guessNowBtn, ImageView imageView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.buttonLayout = buttonLayout;
    this.chancesText = chancesText;
    this.description = description;
    this.guessNowBtn = guessNowBtn;
    this.imageView = imageView;
    this.title = title;
  }

  /**
   * Passes a null component on to the four-argument form, which inflates with the given parent and
   * attach choice.
   */
  @NonNull
  public static ActivitySurveyWinLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ActivitySurveyWinLandingBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivitySurveyWinLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySurveyWinLandingBinding>inflateInternal(inflater, R.layout.activity_survey_win_landing, root, attachToRoot, component);
  }

  /**
   * No parent and no attach: the caller must add the returned root view itself.
   */
  @NonNull
  @Deprecated
  public static ActivitySurveyWinLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySurveyWinLandingBinding>inflateInternal(inflater, R.layout.activity_survey_win_landing, null, false, component);
  }

  /**
   * Works only on the root of this layout; the cast assumes the returned binding was made for
   * activity_survey_win_landing.
   */
  public static ActivitySurveyWinLandingBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivitySurveyWinLandingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySurveyWinLandingBinding)bind(component, view, R.layout.activity_survey_win_landing);
  }
}
