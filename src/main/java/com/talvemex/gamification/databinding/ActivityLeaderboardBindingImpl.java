/*
 * Connects the leaderboard layout's views to the fields of ActivityLeaderboardBinding in one pass
 * over the view tree: 24 views found by id, plus the root. The static table gives each view id a
 * slot in the array that mapBindings fills, and the private constructor casts each slot and passes
 * it to the superclass. A single dirty flag drives the rebind cycle. invalidateAll sets it and
 * requests a rebind, hasPendingBindings reports it, and executeBindings clears it without touching
 * any view, because this binding holds no variables or observed fields.
 */
package com.talvemex.gamification.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

public class ActivityLeaderboardBindingImpl extends ActivityLeaderboardBinding {

    /**
     * No included layouts, so null is passed straight to mapBindings and no nested bindings are
     * created.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot in the bindings array. Slots run from 1 to 24 with no repeats,
     * leaving slot 0 for the root view, which has no entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.closeIcon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.podiumLayout, 3);
        sViewsWithIds.put(R.id.secondLayoutLb, 4);
        sViewsWithIds.put(R.id.secondNameLb, 5);
        sViewsWithIds.put(R.id.secondRankLb, 6);
        sViewsWithIds.put(R.id.secondPointLb, 7);
        sViewsWithIds.put(R.id.secondAcronym, 8);
        sViewsWithIds.put(R.id.thirdLayoutLb, 9);
        sViewsWithIds.put(R.id.thirdNameLb, 10);
        sViewsWithIds.put(R.id.thirdRankLb, 11);
        sViewsWithIds.put(R.id.thirdPointLb, 12);
        sViewsWithIds.put(R.id.thirdAcronym, 13);
        sViewsWithIds.put(R.id.firstLayoutLb, 14);
        sViewsWithIds.put(R.id.firstNameLb, 15);
        sViewsWithIds.put(R.id.firstRankLb, 16);
        sViewsWithIds.put(R.id.firstPointLb, 17);
        sViewsWithIds.put(R.id.firstAcronym, 18);
        sViewsWithIds.put(R.id.guideline2, 19);
        sViewsWithIds.put(R.id.guideline3, 20);
        sViewsWithIds.put(R.id.spaceSecondToFirst, 21);
        sViewsWithIds.put(R.id.spaceThirdToFirst, 22);
        sViewsWithIds.put(R.id.leaderBoardRecycler, 23);
        sViewsWithIds.put(R.id.noDataLayout, 24);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView rootScrollView;

    public ActivityLeaderboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 25 is the array length: one more than the highest slot (24) in sViewsWithIds, so
        // every mapped view has room.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityLeaderboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which matches onFieldChange never
        // reacting. Each cast must match the view's real type: slot 1 is filled from
        // R.id.closeIcon and cast to ImageView, so a different widget type for that id would throw
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Space) bindings[21]
            , (android.widget.Space) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 is the root, the only slot with no entry in sViewsWithIds.
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        // Stores this binding on the root view so later lookups on the same view return this
        // instance.
        setRootTag(root);
        // Leaves the flag dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock pairs with those in hasPendingBindings and executeBindings, so the flag is set,
        // read and reset consistently.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; it asks the library to run executeBindings later rather than at
        // once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from construction or invalidateAll until executeBindings resets the flag to
        // 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is accepted, the value is dropped, and the caller always
        // gets true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields there is nothing to watch, so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag. There is nothing to write to the views, so the all-ones starting
        // value and the 0x1 set by invalidateAll end the same way.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
