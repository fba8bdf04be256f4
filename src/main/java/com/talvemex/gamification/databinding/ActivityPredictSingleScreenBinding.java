/*
 * Holds typed, final references to the views of the activity_predict_single_screen layout, so
 * screen code can reach each view without looking it up by id. A concrete subclass finds the views
 * and passes them to the protected constructor, which stores each one once. Callers get an
 * instance only through the static inflate and bind factories. Each public overload calls
 * DataBindingUtil.getDefaultComponent and then hands off to its deprecated twin with a null
 * component. The twin calls into ViewDataBinding with this layout's id.
 */
package com.talvemex.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.talvemex.gamification.R;

/**
 * Abstract, so only a subclass that maps the layout's views into the constructor's arguments can
 * be instantiated; the factories below return that subclass cast to this type.
 */
public abstract class ActivityPredictSingleScreenBinding extends ViewDataBinding {
  /**
   * Every field is public and final and is assigned exactly once, in the constructor, so after
   * construction the references never change for the life of this binding.
   */
  public final ImageView backIcon;

  public final LinearLayout buttonView;

  public final ConstraintLayout container;

  public final ImageView imageView3;

  public final ImageView imageView31;

  public final ImageView imageView4;

  public final ImageView imageView5;

  public final CardView predictACard;

  public final CardView predictBCard;

  public final FrameLayout predictFrameOne;

  public final FrameLayout predictFrameTwo;

  public final ImageView predictImageA;

  public final CardView predictImageACard;

  public final ImageView predictImageB;

  public final CardView predictImageBCard;

  public final ConstraintLayout predictLayout;

  public final TextView predictScoreText;

  public final TextView predictTeamAText;

  public final ImageView predictTeamATick;

  public final TextView predictTeamBText;

  public final ImageView predictTeamBTick;

  public final LinearLayout predictTileOneLayout;

  public final LinearLayout predictTileTwoLayout;

  public final TextView predictTitleOne;

  public final TextView predictTitleTwo;

  public final TextView question;

  public final CardView scoreACard;

  public final CardView scoreBCard;

  public final ConstraintLayout scoreButtonALayout;

  public final ConstraintLayout scoreButtonBLayout;

  public final FrameLayout scoreFrameOne;

  public final FrameLayout scoreFrameTwo;

  public final ImageView scoreImageA;

  public final ImageView scoreImageB;

  public final ConstraintLayout scoreLayout;

  public final TextView scoreTeamAText;

  public final TextView scoreTeamBText;

  public final LinearLayout scoreTileOneLayout;

  public final LinearLayout scoreTileTwoLayout;

  public final TextView scoreTitleOne;

  public final TextView scoreTitleTwo;

  public final Button submit;

  public final CardView teamACard;

  public final ImageView teamAMinusBtn;

  public final ImageView teamAPlusBtn;

  public final TextView teamAScoreText;

  public final CardView teamBCard;

  public final ImageView teamBMinusBtn;

  public final ImageView teamBPlusBtn;

  public final TextView teamBScoreText;

  public final ImageView teamCaptainA;

  public final ImageView teamCaptainB;

  public final TextView textPredictInfo;

  public final CardView tieACard;

  public final CardView tieBCard;

  public final CardView tieCard;

  public final LinearLayout tieDrawLayout;

  public final FrameLayout tieFrameOne;

  public final FrameLayout tieFrameTwo;

  public final ImageView tieImageA;

  public final ImageView tieImageB;

  public final ConstraintLayout tieLayout;

  /**
   * Typed as plain View rather than a widget, so only base View operations such as visibility or
   * background are available on tieLineOne and tieLineTwo without a cast.
   */
  public final View tieLineOne;

  public final View tieLineTwo;

  public final ImageView tieOptionTick;

  public final TextView tieTeamAText;

  public final ImageView tieTeamATick;

  public final TextView tieTeamBText;

  public final ImageView tieTeamBTick;

  public final TextView tieText;

  public final LinearLayout tieTileOneLayout;

  public final LinearLayout tieTileTwoLayout;

  public final TextView tieTitleOne;

  public final TextView tieTitleTwo;

  public final TextView timeFour;

  public final TextView timeOne;

  public final TextView timeThree;

  public final TextView timeTwo;

  public final TextView title;

  /**
   * The parameters must arrive in exactly this order, because the subclass passes views
   * positionally. Two swapped arguments of the same type, such as timeOne and timeTwo, would
   * compile but would point the fields at the wrong views. _localFieldCount is forwarded untouched
   * to ViewDataBinding.
   */
  protected ActivityPredictSingleScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backIcon, LinearLayout buttonView,
      ConstraintLayout container, ImageView imageView3, ImageView imageView31, ImageView imageView4,
      ImageView imageView5, CardView predictACard, CardView predictBCard,
      FrameLayout predictFrameOne, FrameLayout predictFrameTwo, ImageView predictImageA,
      CardView predictImageACard, ImageView predictImageB, CardView predictImageBCard,
      ConstraintLayout predictLayout, TextView predictScoreText, TextView predictTeamAText,
      ImageView predictTeamATick, TextView predictTeamBText, ImageView predictTeamBTick,
      LinearLayout predictTileOneLayout, LinearLayout predictTileTwoLayout,
      TextView predictTitleOne, TextView predictTitleTwo, TextView question, CardView scoreACard,
      CardView scoreBCard, ConstraintLayout scoreButtonALayout,
      ConstraintLayout scoreButtonBLayout, FrameLayout scoreFrameOne, FrameLayout scoreFrameTwo,
      ImageView scoreImageA, ImageView scoreImageB, ConstraintLayout scoreLayout,
      TextView scoreTeamAText, TextView scoreTeamBText, LinearLayout scoreTileOneLayout,
      LinearLayout scoreTileTwoLayout, TextView scoreTitleOne, TextView scoreTitleTwo,
      Button submit, CardView teamACard, ImageView teamAMinusBtn, ImageView teamAPlusBtn,
      TextView teamAScoreText, CardView teamBCard, ImageView teamBMinusBtn,
      ImageView teamBPlusBtn, TextView teamBScoreText, ImageView teamCaptainA,
      ImageView teamCaptainB, TextView textPredictInfo, CardView tieACard, CardView tieBCard,
      CardView tieCard, LinearLayout tieDrawLayout, FrameLayout tieFrameOne,
      FrameLayout tieFrameTwo, ImageView tieImageA, ImageView tieImageB,
      ConstraintLayout tieLayout, View tieLineOne, View tieLineTwo, ImageView tieOptionTick,
      TextView tieTeamAText, ImageView tieTeamATick, TextView tieTeamBText,
      ImageView tieTeamBTick, TextView tieText, LinearLayout tieTileOneLayout,
      LinearLayout tieTileTwoLayout, TextView tieTitleOne, TextView tieTitleTwo,
      TextView timeFour, TextView timeOne, TextView timeThree, TextView timeTwo,
      TextView title) {
    // Java requires the superclass call before any field assignment. It records the binding
    // component, the root view and the local field count that ViewDataBinding uses for its own
    // bookkeeping.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.buttonView = buttonView;
    this.container = container;
    this.imageView3 = imageView3;
    this.imageView31 = imageView31;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.predictACard = predictACard;
    this.predictBCard = predictBCard;
    this.predictFrameOne = predictFrameOne;
    this.predictFrameTwo = predictFrameTwo;
    this.predictImageA = predictImageA;
    this.predictImageACard = predictImageACard;
    this.predictImageB = predictImageB;
    this.predictImageBCard = predictImageBCard;
    this.predictLayout = predictLayout;
    this.predictScoreText = predictScoreText;
    this.predictTeamAText = predictTeamAText;
    this.predictTeamATick = predictTeamATick;
    this.predictTeamBText = predictTeamBText;
    this.predictTeamBTick = predictTeamBTick;
    this.predictTileOneLayout = predictTileOneLayout;
    this.predictTileTwoLayout = predictTileTwoLayout;
    this.predictTitleOne = predictTitleOne;
    this.predictTitleTwo = predictTitleTwo;
    this.question = question;
    this.scoreACard = scoreACard;
    this.scoreBCard = scoreBCard;
    this.scoreButtonALayout = scoreButtonALayout;
    this.scoreButtonBLayout = scoreButtonBLayout;
    this.scoreFrameOne = scoreFrameOne;
    this.scoreFrameTwo = scoreFrameTwo;
    this.scoreImageA = scoreImageA;
    this.scoreImageB = scoreImageB;
    this.scoreLayout = scoreLayout;
    this.scoreTeamAText = scoreTeamAText;
    this.scoreTeamBText = scoreTeamBText;
    this.scoreTileOneLayout = scoreTileOneLayout;
    this.scoreTileTwoLayout = scoreTileTwoLayout;
    this.scoreTitleOne = scoreTitleOne;
    this.scoreTitleTwo = scoreTitleTwo;
    this.submit = submit;
    this.teamACard = teamACard;
    this.teamAMinusBtn = teamAMinusBtn;
    this.teamAPlusBtn = teamAPlusBtn;
    this.teamAScoreText = teamAScoreText;
    this.teamBCard = teamBCard;
    this.teamBMinusBtn = teamBMinusBtn;
    this.teamBPlusBtn = teamBPlusBtn;
    this.teamBScoreText = teamBScoreText;
    this.teamCaptainA = teamCaptainA;
    this.teamCaptainB = teamCaptainB;
    this.textPredictInfo = textPredictInfo;
    this.tieACard = tieACard;
    this.tieBCard = tieBCard;
    this.tieCard = tieCard;
    this.tieDrawLayout = tieDrawLayout;
    this.tieFrameOne = tieFrameOne;
    this.tieFrameTwo = tieFrameTwo;
    this.tieImageA = tieImageA;
    this.tieImageB = tieImageB;
    this.tieLayout = tieLayout;
    this.tieLineOne = tieLineOne;
    this.tieLineTwo = tieLineTwo;
    this.tieOptionTick = tieOptionTick;
    this.tieTeamAText = tieTeamAText;
    this.tieTeamATick = tieTeamATick;
    this.tieTeamBText = tieTeamBText;
    this.tieTeamBTick = tieTeamBTick;
    this.tieText = tieText;
    this.tieTileOneLayout = tieTileOneLayout;
    this.tieTileTwoLayout = tieTileTwoLayout;
    this.tieTitleOne = tieTitleOne;
    this.tieTitleTwo = tieTitleTwo;
    this.timeFour = timeFour;
    this.timeOne = timeOne;
    this.timeThree = timeThree;
    this.timeTwo = timeTwo;
    this.title = title;
  }

  /**
   * Inflates the layout under an optional parent. When attachToRoot is true and root is non-null,
   * LayoutInflater adds the new hierarchy to root. When root is null, attachToRoot has no effect
   * and the layout parameters of the root XML element are not applied.
   */
  public static ActivityPredictSingleScreenBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The returned default component is discarded; the null passed on the next line is what
    // reaches inflateInternal as the binding component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Does the actual work for the three-argument overload. inflateInternal inflates
   * R.layout.activity_predict_single_screen and returns its binding, and the cast succeeds only
   * because that layout's binding is a subclass of this type.
   */
  @Deprecated
  public static ActivityPredictSingleScreenBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (ActivityPredictSingleScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_predict_single_screen, root, attachToRoot, bindingComponent);
  }

  /**
   * Convenience form with no parent view: it delegates to the two-argument overload, which
   * inflates detached.
   */
  public static ActivityPredictSingleScreenBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static ActivityPredictSingleScreenBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself, for example via setContentView in an activity.
    return (ActivityPredictSingleScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_predict_single_screen, null, false, bindingComponent);
  }

  /**
   * Wraps a view tree that is already inflated instead of creating a new one; view must be the
   * root of an activity_predict_single_screen hierarchy.
   */
  public static ActivityPredictSingleScreenBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityPredictSingleScreenBinding bind(View view, Object bindingComponent) {
    // Calls the protected static ViewDataBinding.bind with the layout id. If view was inflated
    // from a different layout, the cast here fails.
    return (ActivityPredictSingleScreenBinding)bind(bindingComponent, view, R.layout.activity_predict_single_screen);
  }
}
