/*
 * Holds typed references to the jackpot landing screen's views: a back image, the chances,
 * description and title texts, and a play button. The static inflate and bind methods reach
 * R.layout.activity_jackpot_landing through ViewDataBinding. They use DataBindingUtil's default
 * component unless one is given and cast the result to this type. Each field is final and set
 * once, so it always refers to a view of the layout the binding was made from.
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

public abstract class ActivityJackpotLandingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView chancesText;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button playBtn;

  @NonNull
  public final TextView title;

  /**
   * The views come in alphabetical order of field name, which callers of this constructor must
   * follow. _localFieldCount goes on to ViewDataBinding.
   */
  protected ActivityJackpotLandingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, TextView chancesText, TextView description, Button playBtn, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.chancesText = chancesText;
    this.description = description;
    this.playBtn = playBtn;
    this.title = title;
  }

  @NonNull
  public static ActivityJackpotLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The short forms forward to the overloads that take a component, with the default one, so
    // every path inflates the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityJackpotLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityJackpotLandingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityJackpotLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root, or only takes its layout
    // parameters from it.
    return ViewDataBinding.<ActivityJackpotLandingBinding>inflateInternal(inflater, R.layout.activity_jackpot_landing, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityJackpotLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root, the inflated view gets no parent layout parameters and is attached nowhere.
    return ViewDataBinding.<ActivityJackpotLandingBinding>inflateInternal(inflater, R.layout.activity_jackpot_landing, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityJackpotLandingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_jackpot_landing.
    return (ActivityJackpotLandingBinding)bind(component, view, R.layout.activity_jackpot_landing);
  }
}
