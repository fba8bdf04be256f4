/*
 * Exposes the views of the item_spend layout as typed final fields and provides static factories
 * to inflate that layout or bind an existing view of it. ItemSpendBindingImpl supplies every view
 * to the constructor, casting each one out of the array built when the tree is scanned. The
 * non-deprecated factories supply DataBindingUtil's default component and forward to deprecated
 * overloads. Those overloads call ViewDataBinding's inflateInternal or bind with
 * R.layout.item_spend.
 */
package com.talvemex.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

public abstract class ItemSpendBinding extends ViewDataBinding {
  /**
   * Each field is assigned once, in the constructor, and never reassigned; the annotation lets
   * callers skip null checks.
   */
  @NonNull
  public final ConstraintLayout activateDetailsLayout;

  @NonNull
  public final ConstraintLayout activateLayout;

  @NonNull
  public final AppCompatButton activateReward;

  @NonNull
  public final ImageView activatedGiftImage;

  @NonNull
  public final TextView activatedRewardName;

  @NonNull
  public final TextView activatedRewardText;

  @NonNull
  public final TextView activatedTitle;

  @NonNull
  public final TextView amountSpent;

  @NonNull
  public final TextView amountSpentText;

  @NonNull
  public final LinearLayout claimLayout;

  @NonNull
  public final AppCompatButton claimNowBtn;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final ConstraintLayout eventProgressLayout;

  @NonNull
  public final TextView expiresText;

  @NonNull
  public final TextView expiryDate;

  @NonNull
  public final ImageView giftImage;

  /**
   * Holds the root of the layout: ItemSpendBindingImpl passes bindings[0] for it and clears its
   * tag.
   */
  @NonNull
  public final ConstraintLayout optionOneLayout;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final LinearLayout rewardTextContainer;

  @NonNull
  public final TextView rewardTitle;

  @NonNull
  public final ImageView spentDot;

  @NonNull
  public final TextView timeLeft;

  @NonNull
  public final ImageView timeLeftDot;

  @NonNull
  public final TextView timeLeftText;

  @NonNull
  public final TextView wonPoints;

  /**
   * Parameters follow alphabetical field order, and many share a type. Swapping two of them in a
   * caller still compiles but points fields at the wrong views, so the order must match the casts
   * in ItemSpendBindingImpl. _localFieldCount goes straight to ViewDataBinding.
   */
  protected ItemSpendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout activateDetailsLayout, ConstraintLayout activateLayout, AppCompatButton activateReward,
      ImageView activatedGiftImage, TextView activatedRewardName, TextView activatedRewardText,
      TextView activatedTitle, TextView amountSpent, TextView amountSpentText, LinearLayout claimLayout,
      AppCompatButton claimNowBtn, LinearLayout detailsLayout, ImageView dot,
      ConstraintLayout eventProgressLayout, TextView expiresText, TextView expiryDate, ImageView giftImage,
      ConstraintLayout optionOneLayout, TextView pointsText, ProgressBar progressBar,
      TextView progressText, TextView rewardText, LinearLayout rewardTextContainer,
      TextView rewardTitle, ImageView spentDot, TextView timeLeft, ImageView timeLeftDot,
      TextView timeLeftText, TextView wonPoints) {
    // The base constructor runs before any view field is assigned, so it cannot see these fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.activateDetailsLayout = activateDetailsLayout;
    this.activateLayout = activateLayout;
    this.activateReward = activateReward;
    this.activatedGiftImage = activatedGiftImage;
    this.activatedRewardName = activatedRewardName;
    this.activatedRewardText = activatedRewardText;
    this.activatedTitle = activatedTitle;
    this.amountSpent = amountSpent;
    this.amountSpentText = amountSpentText;
    this.claimLayout = claimLayout;
    this.claimNowBtn = claimNowBtn;
    this.detailsLayout = detailsLayout;
    this.dot = dot;
    this.eventProgressLayout = eventProgressLayout;
    this.expiresText = expiresText;
    this.expiryDate = expiryDate;
    this.giftImage = giftImage;
    this.optionOneLayout = optionOneLayout;
    this.pointsText = pointsText;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.rewardText = rewardText;
    this.rewardTextContainer = rewardTextContainer;
    this.rewardTitle = rewardTitle;
    this.spentDot = spentDot;
    this.timeLeft = timeLeft;
    this.timeLeftDot = timeLeftDot;
    this.timeLeftText = timeLeftText;
    this.wonPoints = wonPoints;
  }

  /**
   * With attachToRoot true the new view is added to root; with false, root only supplies layout
   * parameters. The default component is filled in here.
   */
  @NonNull
  public static ItemSpendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, through the two-argument deprecated overload.
   */
  @NonNull
  public static ItemSpendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from item_spend instead of inflating a new one.
   */
  @NonNull
  public static ItemSpendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSpendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflating path ends here with the item_spend layout id; a null component is allowed.
    return ViewDataBinding.<ItemSpendBinding>inflateInternal(inflater, R.layout.item_spend, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSpendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent null and attachToRoot false, matching the one-argument inflate.
    return ViewDataBinding.<ItemSpendBinding>inflateInternal(inflater, R.layout.item_spend, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemSpendBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the ViewDataBinding that the base bind returns for item_spend to this type.
    return (ItemSpendBinding)bind(component, view, R.layout.item_spend);
  }
}
