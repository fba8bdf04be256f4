/*
 * Connects the survey layout's sixteen views that have ids to the ActivitySurveyBinding fields.
 * The static table assigns each view a slot, mapBindings fills an array from the inflated tree,
 * and the private constructor casts each slot into the superclass constructor. The root
 * ConstraintLayout sits in slot 0 and is kept in a private field. The lifecycle methods only track
 * a dirty flag, since the binding holds no variables to write into views.
 */
package com.talvemex.gamification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

public class ActivitySurveyBindingImpl extends ActivitySurveyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.backBtn, 1);
        sViewsWithIds.put(R.id.ratingLayout, 2);
        sViewsWithIds.put(R.id.ratingQuestion, 3);
        sViewsWithIds.put(R.id.ratingBar, 4);
        sViewsWithIds.put(R.id.ratingFeedbackLayout, 5);
        sViewsWithIds.put(R.id.ratingFeedbackQuestion, 6);
        sViewsWithIds.put(R.id.ratingFeedback, 7);
        sViewsWithIds.put(R.id.quizLayout, 8);
        sViewsWithIds.put(R.id.quizQuestion, 9);
        sViewsWithIds.put(R.id.optionRecycler, 10);
        sViewsWithIds.put(R.id.feedbackLayout, 11);
        sViewsWithIds.put(R.id.feedBackQuestion, 12);
        sViewsWithIds.put(R.id.feedbackText, 13);
        sViewsWithIds.put(R.id.buttonLayout, 14);
        sViewsWithIds.put(R.id.previousBtn, 15);
        sViewsWithIds.put(R.id.nextBtn, 16);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ActivitySurveyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root plus the sixteen table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivitySurveyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ActivitySurveyBinding's parameter order, not slot order. The second
        // argument, buttonLayout, comes from slot 14 because the table put R.id.buttonLayout
        // there.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.EditText) bindings[13]
            , (android.widget.Button) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.Button) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.willy.ratingbar.ScaleRatingBar) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can return it from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting bit 0x1 marks the whole binding stale; requestRebind then schedules
        // executeBindings.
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
        // Only clears the flag; with no variables there are no view values to set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
