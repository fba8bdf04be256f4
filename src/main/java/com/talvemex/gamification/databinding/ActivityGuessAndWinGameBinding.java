/*
 * Typed view holder for activity_guess_and_win_game: final fields for the back button, tab
 * indicator, guess text, logo, two mask buttons, two progress bars, time label and ViewPager2,
 * filled by the Impl subclass from the inflated tree. The layout has no variables, so the class
 * adds nothing beyond the views and the static factories. The inflate and bind overloads all end
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_guess_and_win_game.
 */
package com.talvemex.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.talvemex.gamification.R;

public abstract class ActivityGuessAndWinGameBinding extends ViewDataBinding {
  public final ImageView backBtn;

  public final TabLayout guessIndicator;

  public final TextView guessText;

  public final ImageView logoImage;

  public final Button maskIndicatorView;

  public final Button maskView;

  /**
   * There are two ProgressBar fields; the Impl reads progressBar from slot 3 and progressLoader
   * from slot 10, so they are separate views.
   */
  public final ProgressBar progressBar;

  public final ProgressBar progressLoader;

  public final TextView time;

  public final ViewPager2 viewPager;

  /**
   * Argument order must match the casts in ActivityGuessAndWinGameBindingImpl, which pass ten
   * views after the count.
   */
  protected ActivityGuessAndWinGameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backBtn, TabLayout guessIndicator, TextView guessText,
      ImageView logoImage, Button maskIndicatorView, Button maskView, ProgressBar progressBar,
      ProgressBar progressLoader, TextView time, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.guessIndicator = guessIndicator;
    this.guessText = guessText;
    this.logoImage = logoImage;
    this.maskIndicatorView = maskIndicatorView;
    this.maskView = maskView;
    this.progressBar = progressBar;
    this.progressLoader = progressLoader;
    this.time = time;
    this.viewPager = viewPager;
  }

  public static ActivityGuessAndWinGameBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Reaches the (LayoutInflater, Object) overload with a null component, so the view is inflated
    // with no parent and attachToRoot false.
    return inflate(inflater, null);
  }

  public static ActivityGuessAndWinGameBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ActivityGuessAndWinGameBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ActivityGuessAndWinGameBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_guess_and_win_game, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityGuessAndWinGameBinding inflate(LayoutInflater inflater,
      Object component) {
    return (ActivityGuessAndWinGameBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_guess_and_win_game, null, false, component);
  }

  public static ActivityGuessAndWinGameBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component to bind(View, Object), which binds the given view tree
    // against this layout.
    return bind(view, null);
  }

  @Deprecated
  public static ActivityGuessAndWinGameBinding bind(View view, Object component) {
    return (ActivityGuessAndWinGameBinding)bind(component, view, R.layout.activity_guess_and_win_game);
  }
}
