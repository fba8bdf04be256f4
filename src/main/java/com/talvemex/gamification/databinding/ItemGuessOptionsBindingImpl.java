/*
 * Concrete binding for item_guess_options. The static table gives each of the fifteen option views
 * a slot number. The public constructor has mapBindings fill a sixteen-slot array from the
 * inflated tree, and the private constructor casts each slot into the matching superclass field,
 * while slot 0 goes into a private root field. There are no variables or observed objects, so the
 * dirty flag only marks a pending pass, and executeBindings just clears it.
 */
package com.talvemex.gamification.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

public class ItemGuessOptionsBindingImpl extends ItemGuessOptionsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run 1 to 15 because index 0 holds the root. For example, R.id.optionThreeTick is
        // slot 9, so bindings[9] is cast to ImageView and passed as the twelfth view argument,
        // becoming optionThreeTick.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.optionOne, 1);
        sViewsWithIds.put(R.id.optionOneText, 2);
        sViewsWithIds.put(R.id.optionOneTick, 3);
        sViewsWithIds.put(R.id.optionTwo, 4);
        sViewsWithIds.put(R.id.optionTwoText, 5);
        sViewsWithIds.put(R.id.optionTwoTick, 6);
        sViewsWithIds.put(R.id.optionThree, 7);
        sViewsWithIds.put(R.id.optionThreeText, 8);
        sViewsWithIds.put(R.id.optionThreeTick, 9);
        sViewsWithIds.put(R.id.optionFour, 10);
        sViewsWithIds.put(R.id.optionFourText, 11);
        sViewsWithIds.put(R.id.optionFourTick, 12);
        sViewsWithIds.put(R.id.optionFive, 13);
        sViewsWithIds.put(R.id.optionFiveText, 14);
        sViewsWithIds.put(R.id.optionFiveTick, 15);
    }
    // root view of the layout
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemGuessOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array length: the root plus fifteen registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemGuessOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in the superclass's name order, which is why the slot numbers jump from 13
        // to 10 to 1. Each cast must match the real view type, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        // The root is kept privately because the superclass declares no field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding, so
        // DataBindingUtil.getBinding can later find the binding from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializers, so the all-ones start value of mDirtyFlags becomes 1,
        // and the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there is a single thing to mark dirty.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Synchronized with the writers, so a pass that has just run and cleared the flags is
            // seen correctly.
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
        // Nothing is observed, so no change notification can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so no view is touched. The pass consists only of clearing the
            // flags.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
