/*
 * Typed view holder for activity_guess_and_win_landing: final fields for the back button, the
 * correct-guess and guess texts, the description, the icon and the guess-now button, filled by a
 * subclass from the inflated tree. It declares no variables and no abstract setter, so the static
 * inflate and bind overloads are its only entry points, each ending in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_guess_and_win_landing.
 */
package com.talvemex.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.talvemex.gamification.R;

public abstract class ActivityGuessAndWinLandingBinding extends ViewDataBinding {
  public final ImageView backBtn;

  public final TextView correctGuessText;

  public final TextView guessDescription;

  public final ImageView guessIcon;

  public final Button guessNowBtn;

  public final TextView guessText;

  /**
   * The six view arguments are stored in the order given, so a subclass must pass them in exactly
   * this sequence after the count.
   */
  protected ActivityGuessAndWinLandingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backBtn, TextView correctGuessText,
      TextView guessDescription, ImageView guessIcon, Button guessNowBtn, TextView guessText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.correctGuessText = correctGuessText;
    this.guessDescription = guessDescription;
    this.guessIcon = guessIcon;
    this.guessNowBtn = guessNowBtn;
    this.guessText = guessText;
  }

  public static ActivityGuessAndWinLandingBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component to the (LayoutInflater, Object) overload, which inflates with no
    // parent and attachToRoot false, leaving the caller to attach the root view.
    return inflate(inflater, null);
  }

  public static ActivityGuessAndWinLandingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ActivityGuessAndWinLandingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ActivityGuessAndWinLandingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_guess_and_win_landing, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityGuessAndWinLandingBinding inflate(LayoutInflater inflater,
      Object component) {
    return (ActivityGuessAndWinLandingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_guess_and_win_landing, null, false, component);
  }

  public static ActivityGuessAndWinLandingBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityGuessAndWinLandingBinding bind(View view,
      Object component) {
    // Casts the binding returned for the activity_guess_and_win_landing layout to this type.
    return (ActivityGuessAndWinLandingBinding)bind(component, view, R.layout.activity_guess_and_win_landing);
  }
}
