/*
 * Declares the badge dialog's view references and the static factories for R.layout.dialog_badges.
 * The inflate paths converge on ViewDataBinding.inflateInternal, and the bind paths cast the
 * binding found for an existing root view. A subclass passes fifteen views through the protected
 * constructor, which stores them in the same order, so both argument lists must stay aligned.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

public abstract class DialogBadgesBinding extends ViewDataBinding {

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView congratsText;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout expiryDate;

  /**
   * The field is layout_2 while the view's id is layout, as the subclass's id table shows; the
   * binding reaches the view by slot, not by name.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView rewardMsg;

  @NonNull
  public final TextView rewardedWithText;

  @NonNull
  public final CardView scratchCard;

  @NonNull
  public final ConstraintLayout scratchConstraintLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView validTillText;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View view2;

  /**
   * Fifteen views follow _localFieldCount and are assigned one to one into the final fields.
   */
  protected DialogBadgesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, ImageView badgeIcon, TextView badgeText, TextView congratsText,
      CoordinatorLayout coordinatorLayout, LinearLayout expiryDate, LinearLayout layout_2,
      ProgressBar progressBar, TextView rewardMsg, TextView rewardedWithText, CardView scratchCard,
      ConstraintLayout scratchConstraintLayout, TextView title, TextView validTillText,
      View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.badgeIcon = badgeIcon;
    this.badgeText = badgeText;
    this.congratsText = congratsText;
    this.coordinatorLayout = coordinatorLayout;
    this.expiryDate = expiryDate;
    this.layout_2 = layout_2;
    this.progressBar = progressBar;
    this.rewardMsg = rewardMsg;
    this.rewardedWithText = rewardedWithText;
    this.scratchCard = scratchCard;
    this.scratchConstraintLayout = scratchConstraintLayout;
    this.title = title;
    this.validTillText = validTillText;
    this.view2 = view2;
  }

  /**
   * Supplies a null component to the four-argument overload.
   */
  @NonNull
  public static DialogBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Inflates detached from any parent; the caller attaches the returned root.
   */
  @NonNull
  public static DialogBadgesBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static DialogBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBadgesBinding>inflateInternal(inflater, R.layout.dialog_badges, root, attachToRoot, component);
  }

  /**
   * Equivalent to the four-argument overload with a null parent and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static DialogBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogBadgesBinding>inflateInternal(inflater, R.layout.dialog_badges, null, false, component);
  }

  /**
   * Expects the root view of an inflated dialog_badges layout.
   */
  public static DialogBadgesBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * Obtains the binding for view with the dialog_badges layout id and casts it to this type.
   */
  @Deprecated
  public static DialogBadgesBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogBadgesBinding)bind(component, view, R.layout.dialog_badges);
  }
}
