/*
 * Holds typed references to the 24 views with ids in the activity_leaderboard layout, along with
 * the static calls that inflate or bind it. Three parallel groups, named first, second and third,
 * each have a ConstraintLayout container and rank, name, point and acronym TextViews, beside a
 * list, a no-data layout, guidelines and spacers. Every inflate and bind overload without a
 * component fetches DataBindingUtil's default one and ends in ViewDataBinding with
 * R.layout.activity_leaderboard, which builds the concrete binding for that layout.
 */
package com.talvemex.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvemex.gamification.R;

public abstract class ActivityLeaderboardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView firstAcronym;

  /**
   * Each group's container is a ConstraintLayout, while its rank, name, point and acronym fields
   * are TextViews; the layout must keep those element types for the casts made when the binding is
   * built.
   */
  @NonNull
  public final ConstraintLayout firstLayoutLb;

  @NonNull
  public final TextView firstNameLb;

  @NonNull
  public final TextView firstPointLb;

  @NonNull
  public final TextView firstRankLb;

  /**
   * Guideline is a ConstraintLayout helper that is not drawn; it still needs an id in the layout
   * to receive a field here.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final RecyclerView leaderBoardRecycler;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final ConstraintLayout podiumLayout;

  @NonNull
  public final TextView secondAcronym;

  @NonNull
  public final ConstraintLayout secondLayoutLb;

  @NonNull
  public final TextView secondNameLb;

  @NonNull
  public final TextView secondPointLb;

  @NonNull
  public final TextView secondRankLb;

  /**
   * Both Space fields are plain android.widget.Space views, which take room in the layout but draw
   * nothing.
   */
  @NonNull
  public final Space spaceSecondToFirst;

  @NonNull
  public final Space spaceThirdToFirst;

  @NonNull
  public final TextView thirdAcronym;

  @NonNull
  public final ConstraintLayout thirdLayoutLb;

  @NonNull
  public final TextView thirdNameLb;

  @NonNull
  public final TextView thirdPointLb;

  @NonNull
  public final TextView thirdRankLb;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow the alphabetical order of the field names, so a subclass must pass views in
   * that order; for example, podiumLayout is the eleventh view argument and title is the last.
   */
  protected ActivityLeaderboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIcon, TextView firstAcronym, ConstraintLayout firstLayoutLb, TextView firstNameLb, TextView firstPointLb, TextView firstRankLb, Guideline guideline2, Guideline guideline3, RecyclerView leaderBoardRecycler, LinearLayout noDataLayout, ConstraintLayout podiumLayout, TextView secondAcronym, ConstraintLayout secondLayoutLb, TextView secondNameLb, TextView secondPointLb, TextView secondRankLb, Space spaceSecondToFirst, Space spaceThirdToFirst, TextView thirdAcronym, ConstraintLayout thirdLayoutLb, TextView thirdNameLb, TextView thirdPointLb, TextView thirdRankLb, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.firstAcronym = firstAcronym;
    this.firstLayoutLb = firstLayoutLb;
    this.firstNameLb = firstNameLb;
    this.firstPointLb = firstPointLb;
    this.firstRankLb = firstRankLb;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.leaderBoardRecycler = leaderBoardRecycler;
    this.noDataLayout = noDataLayout;
    this.podiumLayout = podiumLayout;
    this.secondAcronym = secondAcronym;
    this.secondLayoutLb = secondLayoutLb;
    this.secondNameLb = secondNameLb;
    this.secondPointLb = secondPointLb;
    this.secondRankLb = secondRankLb;
    this.spaceSecondToFirst = spaceSecondToFirst;
    this.spaceThirdToFirst = spaceThirdToFirst;
    this.thirdAcronym = thirdAcronym;
    this.thirdLayoutLb = thirdLayoutLb;
    this.thirdNameLb = thirdNameLb;
    this.thirdPointLb = thirdPointLb;
    this.thirdRankLb = thirdRankLb;
    this.title = title;
  }

  @NonNull
  public static ActivityLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLeaderboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLeaderboardBinding>inflateInternal(inflater, R.layout.activity_leaderboard, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLeaderboardBinding>inflateInternal(inflater, R.layout.activity_leaderboard, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLeaderboardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLeaderboardBinding)bind(component, view, R.layout.activity_leaderboard);
  }
}
