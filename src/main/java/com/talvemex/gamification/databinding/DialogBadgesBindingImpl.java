/*
 * Fills the DialogBadgesBinding fields from the badge dialog's view tree using a fixed id-to-slot
 * table, and marks itself dirty once on construction. It keeps no separate root field: slot 0, the
 * root ConstraintLayout, becomes the scratchConstraintLayout field, and its tag is cleared through
 * that field. The binding pass only resets the dirty flag.
 */
package com.talvemex.gamification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

public class DialogBadgesBindingImpl extends DialogBadgesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(R.id.backIcon, 2);
        sViewsWithIds.put(R.id.scratchCard, 3);
        sViewsWithIds.put(R.id.badgeIcon, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.badgeText, 6);
        sViewsWithIds.put(R.id.expiryDate, 7);
        sViewsWithIds.put(R.id.validTillText, 8);
        sViewsWithIds.put(R.id.coordinatorLayout, 9);
        // R.id.layout goes to slot 10, which the constructor passes into the layout_2 field.
        sViewsWithIds.put(R.id.layout, 10);
        sViewsWithIds.put(R.id.congratsText, 11);
        sViewsWithIds.put(R.id.rewardedWithText, 12);
        sViewsWithIds.put(R.id.rewardMsg, 13);
        sViewsWithIds.put(R.id.view2, 14);
    }

    private long mDirtyFlags = -1L;

    public DialogBadgesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root at 0 plus fourteen table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DialogBadgesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order; progressBar, the eighth argument, reads
        // slot 1, and slot 0 supplies scratchConstraintLayout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[14]
            );
        // This relies on the super call above having already assigned scratchConstraintLayout from
        // slot 0.
        this.scratchConstraintLayout.setTag(null);
        setRootTag(root);
        // Sets the flag and requests a rebind so executeBindings runs once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable fields exist, so nothing is stored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flag to 0, making hasPendingBindings false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
