/*
 * Turns an inflated prediction-item view tree into a binding whose view references come from a
 * fixed id-to-slot table. The public constructor has mapBindings walk the tree into a 28-slot
 * array. The private constructor casts each slot and hands it to the ItemPredictBinding
 * constructor, then marks the binding dirty. There are no layout variables or observed fields, so
 * a binding pass only clears the dirty flags under the instance lock.
 */
package com.talvemex.gamification.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

public class ItemPredictBindingImpl extends ItemPredictBinding {

    /**
     * No included layouts, so null is what mapBindings receives for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to the array slot where mapBindings stores that view. Slots run from 1
        // to 27 and slot 0 is not listed, so the size of 28 in the public constructor must stay
        // one above the highest slot. Adding a view needs a new entry here, a larger size and a
        // matching cast in the private constructor.
        sViewsWithIds = new SparseIntArray();
        // Example: the view with R.id.matchTitle lands in bindings[1], which the private
        // constructor casts to TextView and passes as its sixth view argument.
        sViewsWithIds.put(R.id.matchTitle, 1);
        sViewsWithIds.put(R.id.scorePredictedText, 2);
        sViewsWithIds.put(R.id.teamACard, 3);
        sViewsWithIds.put(R.id.teamAImage, 4);
        sViewsWithIds.put(R.id.teamAScore, 5);
        sViewsWithIds.put(R.id.teamAtick, 6);
        sViewsWithIds.put(R.id.teamAText, 7);
        sViewsWithIds.put(R.id.teamAName, 8);
        sViewsWithIds.put(R.id.vs_image, 9);
        sViewsWithIds.put(R.id.tieCaseLayout, 10);
        sViewsWithIds.put(R.id.tiePredictedText, 11);
        sViewsWithIds.put(R.id.matchTieText, 12);
        sViewsWithIds.put(R.id.teamBCard, 13);
        sViewsWithIds.put(R.id.teamBImage, 14);
        sViewsWithIds.put(R.id.teamBScore, 15);
        sViewsWithIds.put(R.id.teamBtick, 16);
        sViewsWithIds.put(R.id.teamBText, 17);
        sViewsWithIds.put(R.id.teamBName, 18);
        sViewsWithIds.put(R.id.matchLocationLayout, 19);
        sViewsWithIds.put(R.id.matchLoactionText, 20);
        sViewsWithIds.put(R.id.matchLocation, 21);
        sViewsWithIds.put(R.id.timeLeftText, 22);
        sViewsWithIds.put(R.id.time, 23);
        sViewsWithIds.put(R.id.matchWinnerLayout, 24);
        sViewsWithIds.put(R.id.congratsText, 25);
        sViewsWithIds.put(R.id.youWonRewardText, 26);
        sViewsWithIds.put(R.id.viewRewardsBtn, 27);
    }
    // all bits set: everything is dirty until the first binding pass
    private long mDirtyFlags = -1L;

    /**
     * mapBindings scans the tree under root once and returns the filled array before the private
     * constructor reads it, because the superclass constructor needs the views as arguments.
     */
    public ItemPredictBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Casts follow the parameter order of the superclass constructor, not slot order; for example
     * the first view argument takes bindings[25]. A wrong index or type here throws
     * ClassCastException at inflation. The 0 is the count of observed local fields.
     */
    private ItemPredictBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatButton) bindings[27]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[26]
            );
        // Clears the tag on optionOneLayout before setRootTag records this binding on root;
        // invalidateAll then schedules the first pass.
        this.optionOneLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writing the flags under the lock keeps hasPendingBindings and executeBindings from
        // reading them mid-update; requestRebind runs after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit means a pass is due. After executeBindings this returns false until
            // invalidateAll runs again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The id and value are ignored and nothing is stored; every call reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields there is nothing to react to, so no field change requests a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions are bound, so the pass only resets the flags to 0, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
