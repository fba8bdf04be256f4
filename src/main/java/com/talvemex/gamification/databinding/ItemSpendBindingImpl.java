/*
 * Creates the ItemSpendBinding for an inflated spend-item tree. mapBindings walks the tree into a
 * 29-slot array using the id table. The private constructor casts each slot in the parameter order
 * ItemSpendBinding expects, then marks the binding dirty and requests a rebind. There are no
 * variables or observed fields, so a binding pass only clears the dirty flags, which are read and
 * written under the instance lock.
 */
package com.talvemex.gamification.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

public class ItemSpendBindingImpl extends ItemSpendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 28 are assigned here, and slot 0 is the root view, passed as optionOneLayout.
        // The size of 29 in the public constructor must stay one above the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activateLayout, 1);
        sViewsWithIds.put(R.id.rewardTitle, 2);
        sViewsWithIds.put(R.id.giftImage, 3);
        sViewsWithIds.put(R.id.rewardText, 4);
        sViewsWithIds.put(R.id.pointsText, 5);
        sViewsWithIds.put(R.id.dot, 6);
        sViewsWithIds.put(R.id.expiresText, 7);
        sViewsWithIds.put(R.id.expiryDate, 8);
        sViewsWithIds.put(R.id.activateReward, 9);
        sViewsWithIds.put(R.id.eventProgressLayout, 10);
        sViewsWithIds.put(R.id.detailsLayout, 11);
        sViewsWithIds.put(R.id.activatedTitle, 12);
        // Example: R.id.activatedGiftImage maps to 13, and bindings[13] is cast to ImageView and
        // passed as activatedGiftImage, the fourth view parameter.
        sViewsWithIds.put(R.id.activatedGiftImage, 13);
        sViewsWithIds.put(R.id.rewardTextContainer, 14);
        sViewsWithIds.put(R.id.activatedRewardText, 15);
        sViewsWithIds.put(R.id.activatedRewardName, 16);
        sViewsWithIds.put(R.id.progressText, 17);
        sViewsWithIds.put(R.id.progressBar, 18);
        sViewsWithIds.put(R.id.activateDetailsLayout, 19);
        sViewsWithIds.put(R.id.timeLeftDot, 20);
        sViewsWithIds.put(R.id.timeLeftText, 21);
        sViewsWithIds.put(R.id.timeLeft, 22);
        sViewsWithIds.put(R.id.spentDot, 23);
        sViewsWithIds.put(R.id.amountSpentText, 24);
        sViewsWithIds.put(R.id.amountSpent, 25);
        sViewsWithIds.put(R.id.claimLayout, 26);
        sViewsWithIds.put(R.id.wonPoints, 27);
        sViewsWithIds.put(R.id.claimNowBtn, 28);
    }
    // all bits set: everything is dirty until the first binding pass
    private long mDirtyFlags = -1L;

    public ItemSpendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans the tree once, before the superclass constructor runs, because that constructor
        // needs the views as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ItemSpendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow ItemSpendBinding's parameter order, not slot order; for example, the first
        // parameter, activateDetailsLayout, takes bindings[19]. If a view in the layout changes
        // type, its cast here must change too, or inflation throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[26]
            , (androidx.appcompat.widget.AppCompatButton) bindings[28]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[27]
            );
        // optionOneLayout is bindings[0], the root. Its tag is cleared, setRootTag records this
        // binding on root, and invalidateAll requests the first pass.
        this.optionOneLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This lock pairs with the ones in hasPendingBindings and executeBindings; requestRebind
        // is called only after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a pass is still due, as it is right after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Takes no variables: the arguments are ignored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass just zeroes the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
