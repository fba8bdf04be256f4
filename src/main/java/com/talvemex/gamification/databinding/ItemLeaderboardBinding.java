/*
 * Holds typed references to the seven views of the item_leaderboard layout and offers static
 * factories that inflate the layout or wrap an existing view of it. The factories pass
 * R.layout.item_leaderboard to ViewDataBinding.inflateInternal or ViewDataBinding.bind, and the
 * resulting concrete subclass fills the final fields in its constructor. With no binding variables
 * declared, callers set the rank, name and points text directly.
 */
package com.talvemex.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

/**
 * Abstract, so instances come only from inflate or bind. The image field is typed as a
 * FrameLayout, so ImageView methods cannot be called on it.
 */
public abstract class ItemLeaderboardBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout endContainer;

  @NonNull
  public final FrameLayout image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView rank;

  /**
   * Parameters are in name order, so a subclass must pass container, endContainer, image, name,
   * nameText, points and rank in that sequence. Mixing up name and nameText would not fail at
   * runtime, since both are TextViews.
   */
  protected ItemLeaderboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, FrameLayout endContainer, FrameLayout image, TextView name,
      TextView nameText, TextView points, TextView rank) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.endContainer = endContainer;
    this.image = image;
    this.name = name;
    this.nameText = nameText;
    this.points = points;
    this.rank = rank;
  }

  @NonNull
  public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Supplies the default DataBindingComponent, which is null unless
    // DataBindingUtil.setDefaultComponent registered one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The caller adds getRoot() to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLeaderboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The parent supplies layout params. attachToParent decides whether the root is also added as
    // its child.
    return ViewDataBinding.<ItemLeaderboardBinding>inflateInternal(inflater, R.layout.item_leaderboard, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLeaderboardBinding>inflateInternal(inflater, R.layout.item_leaderboard, null, false, component);
  }

  @Deprecated
  public static ItemLeaderboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The three-argument call resolves to ViewDataBinding's static bind(Object, View, int), not to
    // this method, and the result is cast here.
    return (ItemLeaderboardBinding)bind(component, view, R.layout.item_leaderboard);
  }
}
