/*
 * Holds the three views of the item_survey_option layout, a ConstraintLayout, an ImageView and a
 * TextView, as final fields. Static factories either inflate that layout or bind a view already
 * inflated from it. The non-deprecated factories add DataBindingUtil's default component and
 * forward to the deprecated overloads, which call ViewDataBinding's inflateInternal or bind with
 * R.layout.item_survey_option.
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

public abstract class ItemSurveyOptionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout option;

  @NonNull
  public final ImageView optionOneTick;

  @NonNull
  public final TextView optionText;

  /**
   * The fields are set once here, after the base constructor returns; _localFieldCount is passed
   * unchanged to ViewDataBinding.
   */
  protected ItemSurveyOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout option, ImageView optionOneTick, TextView optionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.option = option;
    this.optionOneTick = optionOneTick;
    this.optionText = optionText;
  }

  @NonNull
  public static ItemSurveyOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSurveyOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSurveyOptionBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_survey_option.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSurveyOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflating path reaches inflateInternal with this layout id; the component may be null.
    return ViewDataBinding.<ItemSurveyOptionBinding>inflateInternal(inflater, R.layout.item_survey_option, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSurveyOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSurveyOptionBinding>inflateInternal(inflater, R.layout.item_survey_option, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemSurveyOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the result of the base bind for item_survey_option to this type.
    return (ItemSurveyOptionBinding)bind(component, view, R.layout.item_survey_option);
  }
}
