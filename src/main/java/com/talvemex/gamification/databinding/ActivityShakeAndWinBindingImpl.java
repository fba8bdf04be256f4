/*
 * Creates the concrete binding for the shake-and-win layout. mapBindings walks the tree once into
 * a thirteen-slot array; slots 1 to 12 become the fields of ActivityShakeAndWinBinding, and slot 0
 * is the ScrollView root. With no variables or observed fields, the dirty flag only records a
 * pending rebind, which executeBindings clears without touching any view.
 */
package com.talvemex.gamification.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

public class ActivityShakeAndWinBindingImpl extends ActivityShakeAndWinBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id's number is its slot in the array mapBindings returns, and the private
        // constructor must read the same index; for example, sparkleAnim is slot 9 and is cast to
        // LottieAnimationView.
        sViewsWithIds.put(R.id.backBtn, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.box, 4);
        sViewsWithIds.put(R.id.cap, 5);
        sViewsWithIds.put(R.id.capDown, 6);
        sViewsWithIds.put(R.id.shakeIcon, 7);
        sViewsWithIds.put(R.id.phoneMsg, 8);
        sViewsWithIds.put(R.id.sparkleAnim, 9);
        sViewsWithIds.put(R.id.buttonLayout, 10);
        sViewsWithIds.put(R.id.chancesText, 11);
        sViewsWithIds.put(R.id.playBtn, 12);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    private long mDirtyFlags = -1L;

    public ActivityShakeAndWinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root at 0 plus the twelve ids mapped above. A new id needs both a
        // new entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityShakeAndWinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Reads the 64-bit flag under the same lock that writes it, since plain long reads and
        // writes are not guaranteed atomic in Java.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable fields exist here, so any variableId is reported as set without anything
        // being stored.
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
