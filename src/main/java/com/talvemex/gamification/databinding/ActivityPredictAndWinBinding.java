/*
 * Declares handles for the five views of the predict-and-win screen, along with static inflate and
 * bind entry points for R.layout.activity_predict_and_win. The overloads without a component call
 * DataBindingUtil.getDefaultComponent, ignore its result, and pass null to a deprecated overload,
 * which delegates to ViewDataBinding and casts the result to this type. A subclass supplies the
 * views through the constructor, and they never change afterwards.
 */
package com.talvemex.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.talvemex.gamification.R;

public abstract class ActivityPredictAndWinBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button predictNowBtn;

  @NonNull
  public final TextView title;

  /**
   * The views follow _localFieldCount in field-name order. The two ImageView parameters, backBtn
   * and imageView, are easy to swap without a compile error, so callers must keep this order.
   */
  protected ActivityPredictAndWinBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backBtn, TextView description, ImageView imageView,
      Button predictNowBtn, TextView title) {
    // Must run before the fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.description = description;
    this.imageView = imageView;
    this.predictNowBtn = predictNowBtn;
    this.title = title;
  }

  @NonNull
  public static ActivityPredictAndWinBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is fetched and dropped; null is forwarded.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ActivityPredictAndWinBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    // Inflates detached (null root, attachToRoot false); the cast depends on the layout mapping to
    // this binding type.
    return (ActivityPredictAndWinBinding)inflateInternal(inflater, R.layout.activity_predict_and_win, null, false, _bindingComponent);
  }

  @NonNull
  public static ActivityPredictAndWinBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot pass through unchanged; the component is again null.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ActivityPredictAndWinBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    // With attachToRoot true, the new view is added to root.
    return (ActivityPredictAndWinBinding)inflateInternal(inflater, R.layout.activity_predict_and_win, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static ActivityPredictAndWinBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_predict_and_win, without inflating anything.
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static ActivityPredictAndWinBinding bind(@NonNull View view, Object _bindingComponent) {
    // The layout id tells the helper which binding to build for the view.
    return (ActivityPredictAndWinBinding)bind(_bindingComponent, view, R.layout.activity_predict_and_win);
  }
}
