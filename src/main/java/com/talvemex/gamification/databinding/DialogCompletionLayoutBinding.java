/*
 * Holds the twenty views of the completion dialog as final fields, set once through the protected
 * constructor by DialogCompletionLayoutBindingImpl. The views are several alternative content
 * panels (successLayout, successLayoutNew, failureLayout, predictSuccessLayout, each with its own
 * texts or images), closeButton, backButton and predictCloseButton, and a footerLayout with
 * spinAgainBtn. The static inflate overloads build R.layout.dialog_completion_layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view already built from it. The
 * short overloads supply DataBindingUtil.getDefaultComponent() and forward to the deprecated forms
 * that take an explicit component.
 */
package com.talvemex.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

public abstract class DialogCompletionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout failureLayout;

  @NonNull
  public final TextView failureText;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * DialogCompletionLayoutBindingImpl fills this from slot 0, so it is the dialog's root view.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ImageView predictCloseButton;

  @NonNull
  public final TextView predictRewardText;

  @NonNull
  public final LinearLayout predictSuccessLayout;

  @NonNull
  public final TextView predictTitle;

  @NonNull
  public final ImageView rewardImage;

  @NonNull
  public final ImageView rewardImageNew;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final TextView rewardTextNew;

  @NonNull
  public final Button spinAgainBtn;

  @NonNull
  public final LinearLayout successLayout;

  /**
   * The "New" fields (successLayoutNew, rewardImageNew, rewardTextNew, youWonRewardTextNew) are
   * separate views from their unsuffixed counterparts, with their own slots.
   */
  @NonNull
  public final LinearLayout successLayoutNew;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView youWonRewardText;

  @NonNull
  public final TextView youWonRewardTextNew;

  /**
   * Arguments must follow this alphabetical field order, not the slot numbers the subclass
   * assigns; swapping two views of the same type would compile and silently bind the wrong view.
   */
  protected DialogCompletionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ImageView closeButton, LinearLayout failureLayout, TextView failureText, LinearLayout footerLayout, ConstraintLayout mainContainer, ImageView predictCloseButton, TextView predictRewardText, LinearLayout predictSuccessLayout, TextView predictTitle, ImageView rewardImage, ImageView rewardImageNew, TextView rewardText, TextView rewardTextNew, Button spinAgainBtn, LinearLayout successLayout, LinearLayout successLayoutNew, TextView title, TextView youWonRewardText, TextView youWonRewardTextNew) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.failureLayout = failureLayout;
    this.failureText = failureText;
    this.footerLayout = footerLayout;
    this.mainContainer = mainContainer;
    this.predictCloseButton = predictCloseButton;
    this.predictRewardText = predictRewardText;
    this.predictSuccessLayout = predictSuccessLayout;
    this.predictTitle = predictTitle;
    this.rewardImage = rewardImage;
    this.rewardImageNew = rewardImageNew;
    this.rewardText = rewardText;
    this.rewardTextNew = rewardTextNew;
    this.spinAgainBtn = spinAgainBtn;
    this.successLayout = successLayout;
    this.successLayoutNew = successLayoutNew;
    this.title = title;
    this.youWonRewardText = youWonRewardText;
    this.youWonRewardTextNew = youWonRewardTextNew;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; otherwise root only provides layout
   * parameters.
   */
  @NonNull
  public static DialogCompletionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent view and does not attach the result.
   */
  @NonNull
  public static DialogCompletionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Only wraps an existing view tree; no inflation happens.
   */
  @NonNull
  public static DialogCompletionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCompletionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the data binding library which binding to create, and the result is
    // typed as this class.
    return ViewDataBinding.<DialogCompletionLayoutBinding>inflateInternal(inflater, R.layout.dialog_completion_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogCompletionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<DialogCompletionLayoutBinding>inflateInternal(inflater, R.layout.dialog_completion_layout, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogCompletionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view built from dialog_completion_layout, since the lookup is
    // keyed by that layout id.
    return (DialogCompletionLayoutBinding)bind(component, view, R.layout.dialog_completion_layout);
  }
}
