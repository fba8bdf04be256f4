/* Stands in for the lucky wheel library's view (rubikstudio.library), which the registry doesn't serve: the members the games call. */
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

/**
 * Unlike the library's wheel, which lays a pointer image over a pie that also draws each item's
 * text, this stub is a single view that paints only each slice's colour and icon. Touch never
 * turns it here, though the library's wheel can be spun by touch; setTouchEnabled only decides
 * whether touches reach the default View handling.
 */
public class LuckyWheelView extends View {

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private List<LuckyItem> items = new ArrayList<>();
    private LuckyRoundItemSelectedListener listener;
    private boolean touchEnabled = true;
    private float stopAngle = 90f;
    private float rotation;
    private int round = 3;
    private int borderWidth;
    private int borderColor;

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<LuckyItem> data) {
        items = data == null ? new ArrayList<>() : data;
        invalidate();
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setStopAngle(float stopAngle) {
        this.stopAngle = stopAngle;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    /** Turns round full turns and stops with the middle of slice index at stopAngle (degrees clockwise from 12 o'clock). */
    public void startLuckyWheelWithTargetIndex(final int index) {
        if (items.isEmpty()) return;
        float sweep = 360f / items.size();
        float target = stopAngle - 90f - (index + 0.5f) * sweep;
        float end = rotation - (rotation % 360f) + 360f * round + ((target % 360f) + 360f) % 360f;
        ValueAnimator animator = ValueAnimator.ofFloat(rotation, end);
        animator.setDuration(round * 500L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            rotation = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rotation %= 360f;
                if (listener != null) listener.LuckyRoundItemSelected(index);
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) return;
        float size = Math.min(getWidth(), getHeight());
        bounds.set((getWidth() - size) / 2f, (getHeight() - size) / 2f, (getWidth() + size) / 2f, (getHeight() + size) / 2f);
        float sweep = 360f / items.size();
        float iconSize = size / 8f;
        for (int i = 0; i < items.size(); i++) {
            float start = rotation + i * sweep;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(items.get(i).color);
            canvas.drawArc(bounds, start, sweep, true, paint);
            if (borderWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(borderWidth);
                paint.setColor(borderColor);
                canvas.drawArc(bounds, start, sweep, true, paint);
            }
            Bitmap icon = BitmapFactory.decodeResource(getResources(), items.get(i).icon);
            if (icon != null) {
                double middle = Math.toRadians(start + sweep / 2f);
                float x = bounds.centerX() + (float) Math.cos(middle) * size / 3f;
                float y = bounds.centerY() + (float) Math.sin(middle) * size / 3f;
                canvas.drawBitmap(icon, null, new RectF(x - iconSize / 2, y - iconSize / 2, x + iconSize / 2, y + iconSize / 2), null);
            }
        }
    }
}
