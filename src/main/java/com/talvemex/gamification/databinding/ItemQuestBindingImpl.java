/*
 * Builds an ItemQuestBinding for an inflated quest-item tree. mapBindings places each view by id
 * into a 19-slot array, and the private constructor casts the slots into the abstract class's
 * fields. The binding is then marked dirty. With no variables and no observed fields, a binding
 * pass only clears the dirty flags, and every method that touches them does so under the instance
 * lock.
 */
package com.talvemex.gamification.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

public class ItemQuestBindingImpl extends ItemQuestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 18 come from this table, and slot 0 holds mainContainer, which the
        // constructor takes from bindings[0]. The size of 19 in the public constructor must cover
        // the highest slot. For example, R.id.lockedText maps to 3, so bindings[3] becomes the
        // lockedText field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activeQuestsLayout, 1);
        sViewsWithIds.put(R.id.lockedLayout, 2);
        sViewsWithIds.put(R.id.lockedText, 3);
        sViewsWithIds.put(R.id.lockedIcon, 4);
        sViewsWithIds.put(R.id.activeLayout, 5);
        sViewsWithIds.put(R.id.emojiIcon, 6);
        sViewsWithIds.put(R.id.eventTitle, 7);
        sViewsWithIds.put(R.id.expandIcon, 8);
        sViewsWithIds.put(R.id.expandedLayout, 9);
        sViewsWithIds.put(R.id.eventDescription, 10);
        sViewsWithIds.put(R.id.progressBar, 11);
        sViewsWithIds.put(R.id.completedQuestsLayout, 12);
        sViewsWithIds.put(R.id.emojiIconCompleted, 13);
        sViewsWithIds.put(R.id.completedEventTitle, 14);
        sViewsWithIds.put(R.id.checkIcon, 15);
        sViewsWithIds.put(R.id.completedLongDesc, 16);
        sViewsWithIds.put(R.id.progressBarCompleted, 17);
        sViewsWithIds.put(R.id.viewReward, 18);
    }
    // all bits set: everything is dirty until the first binding pass
    private long mDirtyFlags = -1L;

    public ItemQuestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Runs mapBindings before any field exists, because the superclass constructor needs the
        // views as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ItemQuestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the id table entry for the parameter it feeds. For example,
        // activeLayout comes first and takes slot 5, because R.id.activeLayout maps to 5.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.Button) bindings[18]
            );
        // mainContainer, in slot 0, has its tag cleared before setRootTag tags root with this
        // binding; invalidateAll then requests the first pass.
        this.mainContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 1 under the lock, replacing any pending flag value, and then asks for a
                // rebind outside the lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value without storing them and always returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the count is 0, so this always reports no
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags; afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
