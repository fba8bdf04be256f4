/*
 * Builds the concrete binding for activity_predict_single_screen by finding every view with an id
 * in one pass over the inflated tree. The static table assigns each view id a slot index.
 * mapBindings fills an 80-element array from the tree using that table. The private constructor
 * casts each slot to its widget type and passes them in order to the superclass, keeping slot 0,
 * the root ScrollView, for itself. The layout declares no variables or observed fields, so binding
 * state is just mDirtyFlags, read and written under synchronized(this). A rebind does nothing
 * beyond clearing that flag.
 */
package com.talvemex.gamification.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.R;

import androidx.databinding.DataBindingComponent;

public class ActivityPredictSingleScreenBindingImpl extends ActivityPredictSingleScreenBinding  {

    /**
     * Null because no included layouts are mapped, so mapBindings handles only views of this
     * layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each R.id value to its slot in the bindings array. Slot 0 is absent because it is the
     * root, which mapBindings places without an id lookup.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run 1 through 79, and together with root slot 0 that makes the 80 passed to
        // mapBindings. Example: R.id.backIcon maps to 5, so the view found with that id lands in
        // bindings[5] and becomes the backIcon field. A new id needs both a new slot here and a
        // larger count below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView5, 1);
        sViewsWithIds.put(R.id.teamCaptainA, 2);
        sViewsWithIds.put(R.id.teamCaptainB, 3);
        sViewsWithIds.put(R.id.question, 4);
        sViewsWithIds.put(R.id.backIcon, 5);
        sViewsWithIds.put(R.id.timeOne, 6);
        sViewsWithIds.put(R.id.timeTwo, 7);
        sViewsWithIds.put(R.id.timeThree, 8);
        sViewsWithIds.put(R.id.timeFour, 9);
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(R.id.container, 11);
        sViewsWithIds.put(R.id.predictLayout, 12);
        sViewsWithIds.put(R.id.predictFrameOne, 13);
        sViewsWithIds.put(R.id.predictACard, 14);
        sViewsWithIds.put(R.id.predictTileOneLayout, 15);
        sViewsWithIds.put(R.id.predictImageACard, 16);
        sViewsWithIds.put(R.id.predictImageA, 17);
        sViewsWithIds.put(R.id.predictTeamAText, 18);
        sViewsWithIds.put(R.id.predictTitleOne, 19);
        sViewsWithIds.put(R.id.imageView31, 20);
        sViewsWithIds.put(R.id.predictFrameTwo, 21);
        sViewsWithIds.put(R.id.predictBCard, 22);
        sViewsWithIds.put(R.id.predictTileTwoLayout, 23);
        sViewsWithIds.put(R.id.predictImageBCard, 24);
        sViewsWithIds.put(R.id.predictImageB, 25);
        sViewsWithIds.put(R.id.predictTeamBText, 26);
        sViewsWithIds.put(R.id.predictTitleTwo, 27);
        sViewsWithIds.put(R.id.predictTeamATick, 28);
        sViewsWithIds.put(R.id.predictTeamBTick, 29);
        sViewsWithIds.put(R.id.tieLayout, 30);
        sViewsWithIds.put(R.id.tieFrameOne, 31);
        sViewsWithIds.put(R.id.teamACard, 32);
        sViewsWithIds.put(R.id.tieTileOneLayout, 33);
        sViewsWithIds.put(R.id.tieACard, 34);
        sViewsWithIds.put(R.id.tieImageA, 35);
        sViewsWithIds.put(R.id.tieTeamAText, 36);
        sViewsWithIds.put(R.id.tieTitleOne, 37);
        sViewsWithIds.put(R.id.imageView3, 38);
        sViewsWithIds.put(R.id.tieFrameTwo, 39);
        sViewsWithIds.put(R.id.teamBCard, 40);
        sViewsWithIds.put(R.id.tieTileTwoLayout, 41);
        sViewsWithIds.put(R.id.tieBCard, 42);
        sViewsWithIds.put(R.id.tieImageB, 43);
        sViewsWithIds.put(R.id.tieTeamBText, 44);
        sViewsWithIds.put(R.id.tieTitleTwo, 45);
        sViewsWithIds.put(R.id.tieLineOne, 46);
        sViewsWithIds.put(R.id.tieLineTwo, 47);
        sViewsWithIds.put(R.id.tieCard, 48);
        sViewsWithIds.put(R.id.tieDrawLayout, 49);
        sViewsWithIds.put(R.id.tieText, 50);
        sViewsWithIds.put(R.id.tieTeamATick, 51);
        sViewsWithIds.put(R.id.tieTeamBTick, 52);
        sViewsWithIds.put(R.id.tieOptionTick, 53);
        sViewsWithIds.put(R.id.scoreLayout, 54);
        sViewsWithIds.put(R.id.scoreFrameOne, 55);
        sViewsWithIds.put(R.id.scoreTileOneLayout, 56);
        sViewsWithIds.put(R.id.scoreTeamAText, 57);
        sViewsWithIds.put(R.id.scoreACard, 58);
        sViewsWithIds.put(R.id.scoreImageA, 59);
        sViewsWithIds.put(R.id.scoreTitleOne, 60);
        sViewsWithIds.put(R.id.imageView4, 61);
        sViewsWithIds.put(R.id.scoreFrameTwo, 62);
        sViewsWithIds.put(R.id.scoreTileTwoLayout, 63);
        sViewsWithIds.put(R.id.scoreTeamBText, 64);
        sViewsWithIds.put(R.id.scoreBCard, 65);
        sViewsWithIds.put(R.id.scoreImageB, 66);
        sViewsWithIds.put(R.id.scoreTitleTwo, 67);
        sViewsWithIds.put(R.id.scoreButtonALayout, 68);
        sViewsWithIds.put(R.id.teamAScoreText, 69);
        sViewsWithIds.put(R.id.teamAMinusBtn, 70);
        sViewsWithIds.put(R.id.teamAPlusBtn, 71);
        sViewsWithIds.put(R.id.scoreButtonBLayout, 72);
        sViewsWithIds.put(R.id.teamBScoreText, 73);
        sViewsWithIds.put(R.id.teamBMinusBtn, 74);
        sViewsWithIds.put(R.id.teamBPlusBtn, 75);
        sViewsWithIds.put(R.id.predictScoreText, 76);
        sViewsWithIds.put(R.id.buttonView, 77);
        sViewsWithIds.put(R.id.textPredictInfo, 78);
        sViewsWithIds.put(R.id.submit, 79);
    }
    // views
    private final android.widget.ScrollView mboundView0;

    /**
     * 80 is the array size mapBindings allocates and must exceed the highest slot in sViewsWithIds
     * (79); a smaller value would leave high slots out of range.
     */
    public ActivityPredictSingleScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 80, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 passed as the local field count reflects that no observable fields are tracked. Each
     * argument is cast from its slot in the superclass's parameter order, for example bindings[77]
     * becomes buttonView and bindings[79] becomes submit. A view whose real class differs from the
     * cast throws ClassCastException during construction.
     */
    private ActivityPredictSingleScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[77]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[22]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.ImageView) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (android.widget.ImageView) bindings[25]
            , (androidx.cardview.widget.CardView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[58]
            , (androidx.cardview.widget.CardView) bindings[65]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[68]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[72]
            , (android.widget.FrameLayout) bindings[55]
            , (android.widget.FrameLayout) bindings[62]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.ImageView) bindings[66]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[64]
            , (android.widget.LinearLayout) bindings[56]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[67]
            , (android.widget.Button) bindings[79]
            , (androidx.cardview.widget.CardView) bindings[32]
            , (android.widget.ImageView) bindings[70]
            , (android.widget.ImageView) bindings[71]
            , (android.widget.TextView) bindings[69]
            , (androidx.cardview.widget.CardView) bindings[40]
            , (android.widget.ImageView) bindings[74]
            , (android.widget.ImageView) bindings[75]
            , (android.widget.TextView) bindings[73]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[78]
            , (androidx.cardview.widget.CardView) bindings[34]
            , (androidx.cardview.widget.CardView) bindings[42]
            , (androidx.cardview.widget.CardView) bindings[48]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.FrameLayout) bindings[31]
            , (android.widget.FrameLayout) bindings[39]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.view.View) bindings[46]
            , (android.view.View) bindings[47]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.TextView) bindings[36]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.TextView) bindings[44]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.TextView) bindings[50]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            );
        // Requires the layout's root element to be a ScrollView; any other root type fails this
        // cast.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag on the root, then setRootTag records this binding against root, so a
        // later DataBindingUtil lookup on the same root view can find this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so every field is set before a rebind is scheduled. It also overwrites the
        // all-ones initial value of mDirtyFlags with 0x1.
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
    public boolean setVariable(int variableId, Object variable)  {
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
