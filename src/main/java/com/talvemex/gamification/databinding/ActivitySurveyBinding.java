/*
 * Declares the survey screen's view references and the static entry points that produce a binding
 * for R.layout.activity_survey. The inflate overloads end in ViewDataBinding.inflateInternal,
 * which inflates the layout and returns the concrete binding. The bind overloads wrap a root view
 * that is already inflated. A subclass fills the final view fields through the protected
 * constructor, so its argument order must match the parameter order here.
 */
package com.talvemex.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvemex.gamification.R;
import com.willy.ratingbar.ScaleRatingBar;

public abstract class ActivitySurveyBinding extends ViewDataBinding {

  /**
   * Each public field is assigned once in the constructor and points at a view inside the inflated
   * layout, so callers reach views without findViewById.
   */
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView feedBackQuestion;

  @NonNull
  public final ConstraintLayout feedbackLayout;

  @NonNull
  public final EditText feedbackText;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final RecyclerView optionRecycler;

  @NonNull
  public final Button previousBtn;

  @NonNull
  public final ConstraintLayout quizLayout;

  @NonNull
  public final TextView quizQuestion;

  @NonNull
  public final ScaleRatingBar ratingBar;

  @NonNull
  public final EditText ratingFeedback;

  @NonNull
  public final LinearLayout ratingFeedbackLayout;

  @NonNull
  public final TextView ratingFeedbackQuestion;

  @NonNull
  public final ConstraintLayout ratingLayout;

  @NonNull
  public final TextView ratingQuestion;

  /**
   * _localFieldCount tells the base class how many observable slots to track; the views after it
   * are stored in the same order as the fields are declared.
   */
  protected ActivitySurveyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, LinearLayout buttonLayout, TextView feedBackQuestion,
      ConstraintLayout feedbackLayout, EditText feedbackText, Button nextBtn,
      RecyclerView optionRecycler, Button previousBtn, ConstraintLayout quizLayout,
      TextView quizQuestion, ScaleRatingBar ratingBar, EditText ratingFeedback,
      LinearLayout ratingFeedbackLayout, TextView ratingFeedbackQuestion,
      ConstraintLayout ratingLayout, TextView ratingQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.buttonLayout = buttonLayout;
    this.feedBackQuestion = feedBackQuestion;
    this.feedbackLayout = feedbackLayout;
    this.feedbackText = feedbackText;
    this.nextBtn = nextBtn;
    this.optionRecycler = optionRecycler;
    this.previousBtn = previousBtn;
    this.quizLayout = quizLayout;
    this.quizQuestion = quizQuestion;
    this.ratingBar = ratingBar;
    this.ratingFeedback = ratingFeedback;
    this.ratingFeedbackLayout = ratingFeedbackLayout;
    this.ratingFeedbackQuestion = ratingFeedbackQuestion;
    this.ratingLayout = ratingLayout;
    this.ratingQuestion = ratingQuestion;
  }

  /**
   * Delegates with a null component to the four-argument overload; when attachToRoot is true the
   * inflated layout is added to root, following LayoutInflater.
   */
  @NonNull
  public static ActivitySurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Inflates without a parent, so layout params on the layout's root element are not resolved
   * against any parent.
   */
  @NonNull
  public static ActivitySurveyBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivitySurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySurveyBinding>inflateInternal(inflater, R.layout.activity_survey, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with no parent and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static ActivitySurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySurveyBinding>inflateInternal(inflater, R.layout.activity_survey, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_survey layout; the result is cast to this
   * type.
   */
  public static ActivitySurveyBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivitySurveyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySurveyBinding)bind(component, view, R.layout.activity_survey);
  }
}
