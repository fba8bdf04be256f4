/*
 * Holds the three views of one badge item (badgeIcon, description, title) as final fields set once
 * through the protected constructor. The static inflate overloads build R.layout.item_badges
 * through ViewDataBinding.inflateInternal, and the bind overloads wrap a view already built from
 * that layout. Each short overload supplies DataBindingUtil.getDefaultComponent() and forwards to
 * a deprecated overload that takes the component.
 */
package com.talvemex.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

public abstract class ItemBadgesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow alphabetical field order; description and title share a type, so swapping
   * them would still compile.
   */
  protected ItemBadgesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView badgeIcon, TextView description, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeIcon = badgeIcon;
    this.description = description;
    this.title = title;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, leaving attachment to the
   * caller.
   */
  @NonNull
  public static ItemBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach.
   */
  @NonNull
  public static ItemBadgesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing item view without inflating.
   */
  @NonNull
  public static ItemBadgesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses the binding, and the result is typed as this class.
    return ViewDataBinding.<ItemBadgesBinding>inflateInternal(inflater, R.layout.item_badges, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBadgesBinding>inflateInternal(inflater, R.layout.item_badges, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemBadgesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view built from item_badges.
    return (ItemBadgesBinding)bind(component, view, R.layout.item_badges);
  }
}
