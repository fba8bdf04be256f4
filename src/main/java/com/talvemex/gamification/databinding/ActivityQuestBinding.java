/*
 * Gives screen code typed, final references to eight views of the activity_quest layout, two of
 * them RecyclerViews and one a NestedScrollView. A concrete subclass supplies the views to the
 * protected constructor. Instances come only from the static inflate and bind factories, whose
 * public overloads pass a null component to the deprecated ones.
 */
package com.talvemex.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talvemex.gamification.R;

public abstract class ActivityQuestBinding extends ViewDataBinding {
  public final ImageView backBtn;

  public final TextView completedText;

  public final TextView hide;

  public final RecyclerView questCompletedRecycler;

  public final RecyclerView questRecycler;

  public final NestedScrollView scrollView;

  public final LinearLayout showHideLayout;

  public final TextView title;

  /**
   * Arguments must keep this order because they are passed positionally; hide, completedText and
   * title are all TextView, so swapping them would still compile.
   */
  protected ActivityQuestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, TextView completedText, TextView hide,
      RecyclerView questCompletedRecycler, RecyclerView questRecycler,
      NestedScrollView scrollView, LinearLayout showHideLayout, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.completedText = completedText;
    this.hide = hide;
    this.questCompletedRecycler = questCompletedRecycler;
    this.questRecycler = questRecycler;
    this.scrollView = scrollView;
    this.showHideLayout = showHideLayout;
    this.title = title;
  }

  /**
   * With attachToRoot true and a non-null root, the inflated hierarchy is added to root.
   */
  public static ActivityQuestBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ActivityQuestBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // The cast holds only because R.layout.activity_quest produces a binding of this type.
    return (ActivityQuestBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_quest, root, attachToRoot, bindingComponent);
  }

  public static ActivityQuestBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static ActivityQuestBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    return (ActivityQuestBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_quest, null, false, bindingComponent);
  }

  /**
   * For a view tree already inflated from activity_quest; any other layout fails the cast in the
   * overload below.
   */
  public static ActivityQuestBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityQuestBinding bind(View view, Object bindingComponent) {
    return (ActivityQuestBinding)bind(bindingComponent, view, R.layout.activity_quest);
  }
}
