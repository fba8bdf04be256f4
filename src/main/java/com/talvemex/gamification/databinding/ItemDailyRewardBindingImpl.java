/*
 * Concrete binding for item_daily_reward. A static table gives each view with an id a slot number.
 * The public constructor has mapBindings fill a ten-slot array from the inflated tree, and the
 * private constructor casts each slot into the matching superclass field. There are no variables
 * or observed objects, so mDirtyFlags only records that a binding pass is pending, and
 * executeBindings simply clears it.
 */
package com.talvemex.gamification.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

public class ItemDailyRewardBindingImpl extends ItemDailyRewardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because mapBindings puts the root view at index 0. For example,
        // R.id.claimed gets slot 9, so bindings[9] is cast to ImageView and becomes the claimed
        // field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentLayout, 1);
        sViewsWithIds.put(R.id.dayCount, 2);
        sViewsWithIds.put(R.id.circleLayout, 3);
        sViewsWithIds.put(R.id.points, 4);
        sViewsWithIds.put(R.id.rewardImage, 5);
        sViewsWithIds.put(R.id.typeText, 6);
        sViewsWithIds.put(R.id.claimedBack, 7);
        sViewsWithIds.put(R.id.blurBack, 8);
        sViewsWithIds.put(R.id.claimed, 9);
    }

    public ItemDailyRewardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array length: the root at index 0 plus the nine ids registered in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemDailyRewardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot order. The root in
        // bindings[0] becomes rewardLayout. Each cast must match the view type in the layout, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the root's plain view tag. setRootTag then attaches this binding to the root so
        // DataBindingUtil.getBinding can find it from the view.
        this.rewardLayout.setTag(null);
        setRootTag(root);
        // Field initializers run right after super() returns, so this call replaces the all-ones
        // starting value of mDirtyFlags with 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for later instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use to write
        // them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No objects are observed, so no change notification ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views. Clearing the flags is the whole pass, and
            // afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
