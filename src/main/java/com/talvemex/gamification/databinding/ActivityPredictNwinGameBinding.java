/*
 * Declares handles for the four views of the prediction game screen, along with static entry
 * points that inflate or bind R.layout.activity_predict_nwin_game. Overloads without a component
 * call DataBindingUtil.getDefaultComponent, discard the result, and forward null to a deprecated
 * overload, which calls the ViewDataBinding helper and casts the result to this type. The
 * constructor just records the views a subclass supplies; all four fields are final.
 */
package com.talvemex.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talvemex.gamification.R;

public abstract class ActivityPredictNwinGameBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RecyclerView predictRecycler;

  @NonNull
  public final ProgressBar progressLoader;

  @NonNull
  public final TextView title;

  /**
   * The views follow _localFieldCount in field-name order: backBtn, predictRecycler,
   * progressLoader, title.
   */
  protected ActivityPredictNwinGameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backBtn, RecyclerView predictRecycler,
      ProgressBar progressLoader, TextView title) {
    // The superclass is set up before any field.
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.predictRecycler = predictRecycler;
    this.progressLoader = progressLoader;
    this.title = title;
  }

  @NonNull
  public static ActivityPredictNwinGameBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is fetched but unused; null is passed along.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ActivityPredictNwinGameBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    // Inflates without attaching; the cast relies on this layout producing this binding type.
    return (ActivityPredictNwinGameBinding)inflateInternal(inflater, R.layout.activity_predict_nwin_game, null, false, _bindingComponent);
  }

  @NonNull
  public static ActivityPredictNwinGameBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot, with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ActivityPredictNwinGameBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    // root becomes the parent only when attachToRoot is true.
    return (ActivityPredictNwinGameBinding)inflateInternal(inflater, R.layout.activity_predict_nwin_game, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static ActivityPredictNwinGameBinding bind(@NonNull View view) {
    // Binds an existing view from activity_predict_nwin_game rather than inflating a new one.
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static ActivityPredictNwinGameBinding bind(@NonNull View view, Object _bindingComponent) {
    // Passes the layout id so the helper builds the matching binding, then casts it.
    return (ActivityPredictNwinGameBinding)bind(_bindingComponent, view, R.layout.activity_predict_nwin_game);
  }
}
