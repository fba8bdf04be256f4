/*
 * Binds the completion dialog layout to DialogCompletionLayoutBinding; there are no variables and
 * no observed fields. The public constructor has mapBindings place the root and nineteen id-tagged
 * views into a twenty-slot array. The private constructor casts and forwards them to the base
 * class, where the root becomes mainContainer. The dirty-flag methods share one field under the
 * instance lock, and executeBindings only clears it.
 */
package com.talvemex.gamification.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

public class DialogCompletionLayoutBindingImpl extends DialogCompletionLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.closeButton, 2);
        sViewsWithIds.put(R.id.backButton, 3);
        sViewsWithIds.put(R.id.predictCloseButton, 4);
        sViewsWithIds.put(R.id.rewardImage, 5);
        sViewsWithIds.put(R.id.successLayout, 6);
        sViewsWithIds.put(R.id.rewardText, 7);
        sViewsWithIds.put(R.id.youWonRewardText, 8);
        sViewsWithIds.put(R.id.successLayoutNew, 9);
        sViewsWithIds.put(R.id.rewardImageNew, 10);
        sViewsWithIds.put(R.id.youWonRewardTextNew, 11);
        sViewsWithIds.put(R.id.rewardTextNew, 12);
        sViewsWithIds.put(R.id.failureLayout, 13);
        sViewsWithIds.put(R.id.failureText, 14);
        sViewsWithIds.put(R.id.predictSuccessLayout, 15);
        sViewsWithIds.put(R.id.predictTitle, 16);
        sViewsWithIds.put(R.id.predictRewardText, 17);
        sViewsWithIds.put(R.id.footerLayout, 18);
        sViewsWithIds.put(R.id.spinAgainBtn, 19);
    }
    /**
     * All bits start set, so a rebind counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public DialogCompletionLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 20 is slot 0 plus ids 1 to 19; a new id at 20 would need this raised to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private DialogCompletionLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go in the base constructor's alphabetical order, so slots are shuffled. For
        // example, title sits in slot 1 but is the 18th view argument, and slot 0, the root, is
        // passed sixth as mainContainer.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[19]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            );
        // The root already has a named field, so its tag is cleared through mainContainer instead
        // of a separate root field; setRootTag then links root back to this binding.
        this.mainContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets only bit 0x1 under the lock, then requestRebind schedules executeBindings for later
        // rather than running it now.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
