/*
 * Holds typed references to the twenty-eight views of the item_predict layout and offers static
 * factories that inflate that layout or wrap an existing view of it. The views cover a match
 * title, location and time, two team cards with image, name, score, text and tick, a tie section,
 * result texts and a view-rewards button. Each factory passes R.layout.item_predict to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind and receives a concrete subclass that
 * fills the final fields in its constructor. No binding variables are declared, so callers write
 * to these views directly.
 */
package com.talvemex.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

/**
 * Abstract, so obtain instances through inflate or bind only. The fields are final and keep the
 * same views for the binding's life.
 */
public abstract class ItemPredictBinding extends ViewDataBinding {
  @NonNull
  public final TextView congratsText;

  /**
   * matchLoactionText and matchLocation are two separate TextViews, so a change meant for one does
   * not reach the other.
   */
  @NonNull
  public final TextView matchLoactionText;

  @NonNull
  public final TextView matchLocation;

  @NonNull
  public final LinearLayout matchLocationLayout;

  @NonNull
  public final TextView matchTieText;

  @NonNull
  public final TextView matchTitle;

  @NonNull
  public final LinearLayout matchWinnerLayout;

  @NonNull
  public final ConstraintLayout optionOneLayout;

  @NonNull
  public final TextView scorePredictedText;

  /**
   * teamA and teamB each get the same six views, a CardView, two ImageViews and three TextViews,
   * so code that updates one team can mirror the other field by field.
   */
  @NonNull
  public final CardView teamACard;

  @NonNull
  public final ImageView teamAImage;

  @NonNull
  public final TextView teamAName;

  @NonNull
  public final TextView teamAScore;

  @NonNull
  public final TextView teamAText;

  @NonNull
  public final ImageView teamAtick;

  @NonNull
  public final CardView teamBCard;

  @NonNull
  public final ImageView teamBImage;

  @NonNull
  public final TextView teamBName;

  @NonNull
  public final TextView teamBScore;

  @NonNull
  public final TextView teamBText;

  @NonNull
  public final ImageView teamBtick;

  @NonNull
  public final LinearLayout tieCaseLayout;

  @NonNull
  public final TextView tiePredictedText;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeLeftText;

  /**
   * Typed as AppCompatButton, so click listeners and button methods are available without a cast.
   */
  @NonNull
  public final AppCompatButton viewRewardsBtn;

  @NonNull
  public final ImageView vsImage;

  @NonNull
  public final TextView youWonRewardText;

  /**
   * All twenty-eight parameters are sorted by name, and the case-sensitive ordering puts teamAText
   * before teamAtick. A subclass must pass views in exactly this order. Many parameters share the
   * TextView type, so a misordered argument would still compile and would wire the wrong view.
   */
  protected ItemPredictBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView congratsText, TextView matchLoactionText, TextView matchLocation,
      LinearLayout matchLocationLayout, TextView matchTieText, TextView matchTitle,
      LinearLayout matchWinnerLayout, ConstraintLayout optionOneLayout,
      TextView scorePredictedText, CardView teamACard, ImageView teamAImage, TextView teamAName,
      TextView teamAScore, TextView teamAText, ImageView teamAtick, CardView teamBCard,
      ImageView teamBImage, TextView teamBName, TextView teamBScore, TextView teamBText,
      ImageView teamBtick, LinearLayout tieCaseLayout, TextView tiePredictedText, TextView time,
      TextView timeLeftText, AppCompatButton viewRewardsBtn, ImageView vsImage,
      TextView youWonRewardText) {
    // Forwards the local field count so ViewDataBinding sizes its table of observed objects before
    // the view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.congratsText = congratsText;
    this.matchLoactionText = matchLoactionText;
    this.matchLocation = matchLocation;
    this.matchLocationLayout = matchLocationLayout;
    this.matchTieText = matchTieText;
    this.matchTitle = matchTitle;
    this.matchWinnerLayout = matchWinnerLayout;
    this.optionOneLayout = optionOneLayout;
    this.scorePredictedText = scorePredictedText;
    this.teamACard = teamACard;
    this.teamAImage = teamAImage;
    this.teamAName = teamAName;
    this.teamAScore = teamAScore;
    this.teamAText = teamAText;
    this.teamAtick = teamAtick;
    this.teamBCard = teamBCard;
    this.teamBImage = teamBImage;
    this.teamBName = teamBName;
    this.teamBScore = teamBScore;
    this.teamBText = teamBText;
    this.teamBtick = teamBtick;
    this.tieCaseLayout = tieCaseLayout;
    this.tiePredictedText = tiePredictedText;
    this.time = time;
    this.timeLeftText = timeLeftText;
    this.viewRewardsBtn = viewRewardsBtn;
    this.vsImage = vsImage;
    this.youWonRewardText = youWonRewardText;
  }

  @NonNull
  public static ItemPredictBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Uses the default DataBindingComponent, which is null unless
    // DataBindingUtil.setDefaultComponent registered one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPredictBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with a null parent, so the root gets no parent-derived layout params and
    // must be added to a hierarchy by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPredictBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_predict, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPredictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The parent supplies layout params for the root. When attachToParent is true, the root is
    // also added to the parent.
    return ViewDataBinding.<ItemPredictBinding>inflateInternal(inflater, R.layout.item_predict, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemPredictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument overload with a null parent and no attaching.
    return ViewDataBinding.<ItemPredictBinding>inflateInternal(inflater, R.layout.item_predict, null, false, component);
  }

  @Deprecated
  public static ItemPredictBinding bind(@NonNull View view, @Nullable Object component) {
    // The three-argument call resolves to ViewDataBinding's static bind(Object, View, int) by its
    // parameter types, so it does not recurse. The returned binding is cast to this type.
    return (ItemPredictBinding)bind(component, view, R.layout.item_predict);
  }
}
