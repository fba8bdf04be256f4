/*
 * Holds the four views of the redeem-completion dialog (description, rewardImage, spinAgainBtn,
 * title) as final fields set once through the protected constructor. The static inflate overloads
 * build R.layout.dialog_redeem_completion through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap a view already built from that layout. Each short overload fills in
 * DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload that takes the
 * component.
 */
package com.talvemex.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

public abstract class DialogRedeemCompletionBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView rewardImage;

  @NonNull
  public final Button spinAgainBtn;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow alphabetical field order, which the subclass must match.
   */
  protected DialogRedeemCompletionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, ImageView rewardImage, Button spinAgainBtn, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.rewardImage = rewardImage;
    this.spinAgainBtn = spinAgainBtn;
    this.title = title;
  }

  /**
   * With attachToRoot false, root only contributes layout parameters and the view stays detached.
   */
  @NonNull
  public static DialogRedeemCompletionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static DialogRedeemCompletionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Only wraps an existing view; nothing is inflated.
   */
  @NonNull
  public static DialogRedeemCompletionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRedeemCompletionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the binding, and the result is returned typed as this class.
    return ViewDataBinding.<DialogRedeemCompletionBinding>inflateInternal(inflater, R.layout.dialog_redeem_completion, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogRedeemCompletionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogRedeemCompletionBinding>inflateInternal(inflater, R.layout.dialog_redeem_completion, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogRedeemCompletionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view built from dialog_redeem_completion.
    return (DialogRedeemCompletionBinding)bind(component, view, R.layout.dialog_redeem_completion);
  }
}
