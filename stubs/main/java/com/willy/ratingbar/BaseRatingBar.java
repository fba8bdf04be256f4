/* Stands in for SimpleRatingBar's BaseRatingBar (com.willy.ratingbar), which the registry doesn't serve: the members the games call. */
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Unlike SimpleRatingBar, this stub reads no XML attributes, paints filled or grey circles in
 * place of star drawables, and has no step size: a touch sets a whole-star rating, rounded up from
 * the touch point, only when the finger lifts.
 */
public class BaseRatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRatingChangeListener listener;
    private int numStars = 5;
    private int starWidth = 60;
    private int starHeight = 60;
    private int starPadding = 4;
    private float minimumStars;
    private float rating;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setNumStars(int numStars) {
        this.numStars = numStars;
        requestLayout();
    }

    public void setMinimumStars(float minimumStars) {
        this.minimumStars = minimumStars;
    }

    public void setStarWidth(int starWidth) {
        this.starWidth = starWidth;
        requestLayout();
    }

    public void setStarHeight(int starHeight) {
        this.starHeight = starHeight;
        requestLayout();
    }

    public void setStarPadding(int starPadding) {
        this.starPadding = starPadding;
        requestLayout();
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float value, boolean fromUser) {
        rating = Math.max(minimumStars, Math.min(numStars, value));
        invalidate();
        if (listener != null) listener.onRatingChange(this, rating, fromUser);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(numStars * (starWidth + 2 * starPadding), widthMeasureSpec),
                resolveSize(starHeight + 2 * starPadding, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setRating((float) Math.ceil(event.getX() / (starWidth + 2 * starPadding)), true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(starWidth, starHeight) / 2f;
        for (int i = 0; i < numStars; i++) {
            paint.setColor(i < rating ? Color.rgb(255, 193, 7) : Color.LTGRAY);
            canvas.drawCircle(starPadding + radius + i * (starWidth + 2 * starPadding), starPadding + radius, radius, paint);
        }
    }
}
