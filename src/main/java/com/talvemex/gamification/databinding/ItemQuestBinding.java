/*
 * Gives typed access to the views of the item_quest layout and can inflate that layout or bind a
 * view already inflated from it. The constructor sets each public field once, and
 * ItemQuestBindingImpl calls it with views pulled out of the inflated tree. The three
 * non-deprecated factories fill in DataBindingUtil's default component and forward to the
 * deprecated overloads. Those overloads pass R.layout.item_quest to ViewDataBinding's
 * inflateInternal or bind.
 */
package com.talvemex.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

public abstract class ItemQuestBinding extends ViewDataBinding {
  /**
   * Every field is final and is assigned only in the constructor; the annotation tells callers
   * they may use it without a null check.
   */
  @NonNull
  public final ConstraintLayout activeLayout;

  @NonNull
  public final LinearLayout activeQuestsLayout;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView completedEventTitle;

  @NonNull
  public final TextView completedLongDesc;

  @NonNull
  public final LinearLayout completedQuestsLayout;

  @NonNull
  public final ImageView emojiIcon;

  @NonNull
  public final ImageView emojiIconCompleted;

  @NonNull
  public final TextView eventDescription;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final LinearLayout expandedLayout;

  @NonNull
  public final ImageView lockedIcon;

  @NonNull
  public final ConstraintLayout lockedLayout;

  @NonNull
  public final TextView lockedText;

  @NonNull
  public final CardView mainContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarCompleted;

  @NonNull
  public final Button viewReward;

  /**
   * Arguments arrive in alphabetical field order, and ItemQuestBindingImpl must cast its slots in
   * this same order. Swapping two arguments of the same type still compiles but points fields at
   * the wrong views. _localFieldCount is passed unchanged to ViewDataBinding.
   */
  protected ItemQuestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout activeLayout, LinearLayout activeQuestsLayout, ImageView checkIcon,
      TextView completedEventTitle, TextView completedLongDesc, LinearLayout completedQuestsLayout,
      ImageView emojiIcon, ImageView emojiIconCompleted, TextView eventDescription,
      TextView eventTitle, ImageView expandIcon, LinearLayout expandedLayout, ImageView lockedIcon,
      ConstraintLayout lockedLayout, TextView lockedText, CardView mainContainer,
      ProgressBar progressBar, ProgressBar progressBarCompleted, Button viewReward) {
    // The base constructor runs before any view field below is assigned, so it cannot see these
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.activeLayout = activeLayout;
    this.activeQuestsLayout = activeQuestsLayout;
    this.checkIcon = checkIcon;
    this.completedEventTitle = completedEventTitle;
    this.completedLongDesc = completedLongDesc;
    this.completedQuestsLayout = completedQuestsLayout;
    this.emojiIcon = emojiIcon;
    this.emojiIconCompleted = emojiIconCompleted;
    this.eventDescription = eventDescription;
    this.eventTitle = eventTitle;
    this.expandIcon = expandIcon;
    this.expandedLayout = expandedLayout;
    this.lockedIcon = lockedIcon;
    this.lockedLayout = lockedLayout;
    this.lockedText = lockedText;
    this.mainContainer = mainContainer;
    this.progressBar = progressBar;
    this.progressBarCompleted = progressBarCompleted;
    this.viewReward = viewReward;
  }

  /**
   * With attachToRoot true the new view is added to root; with false, root only supplies layout
   * parameters. The default component is filled in here.
   */
  @NonNull
  public static ItemQuestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching, through the two-argument deprecated overload.
   */
  @NonNull
  public static ItemQuestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from item_quest rather than inflating a new one.
   */
  @NonNull
  public static ItemQuestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemQuestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflating path ends here with the item_quest layout id; the component may be null.
    return ViewDataBinding.<ItemQuestBinding>inflateInternal(inflater, R.layout.item_quest, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemQuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with a null parent and attachToRoot false.
    return ViewDataBinding.<ItemQuestBinding>inflateInternal(inflater, R.layout.item_quest, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemQuestBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the ViewDataBinding that the base bind returns for item_quest to this type.
    return (ItemQuestBinding)bind(component, view, R.layout.item_quest);
  }
}
