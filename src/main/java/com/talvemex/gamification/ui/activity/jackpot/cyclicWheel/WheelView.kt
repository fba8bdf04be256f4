/*
 * Draws a vertical strip of adapter views around a fractional position, where the item nearest
 * that position sits in the middle row. scroll animates position by a number of items with a
 * decelerating ValueAnimator and redraws on each frame. It then snaps currentItem to the whole
 * target and tells the listeners. Indices wrap modulo the item count through normalize, so
 * position may run past either end mid-scroll.
 */
package com.talvemex.gamification.ui.activity.jackpot.cyclicWheel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.talvemex.gamification.ui.activity.jackpot.cyclicWheel.adapters.AbstractWheelAdapter
import kotlin.math.floor

/**
 * A vertical strip of the adapter's items; the middle one of VISIBLE_ITEMS rows is the current item.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var adapter: AbstractWheelAdapter? = null
    private val scrollingListeners = ArrayList<OnWheelScrollListener>()
    /**
     * Five views drawn each frame, three visible rows plus two more, each handed back to the
     * adapter as the cached view for its row.
     */
    private val itemViews = arrayOfNulls<View>(VISIBLE_ITEMS + 2)
    private var position = 0f
    var isCyclic = false

    /**
     * Reads position rounded and wrapped, e.g. 6.6 with 5 items rounds to 7 and wraps to 2.
     * Setting stores the wrapped whole index, which also pulls position back into range after a
     * scroll.
     */
    var currentItem: Int
        get() = normalize(Math.round(position))
        set(value) {
            position = normalize(value).toFloat()
            invalidate()
        }

    fun setViewAdapter(adapter: AbstractWheelAdapter) {
        this.adapter = adapter
        requestLayout()
        invalidate()
    }

    fun addScrollingListener(listener: OnWheelScrollListener) {
        scrollingListeners.add(listener)
    }

    /**
     * Turns the wheel by itemsToScroll items (negative: backwards) in time ms.
     */
    fun scroll(itemsToScroll: Int, time: Int) {
        // Taken once, so each frame sets position to start plus the animated offset instead of
        // adding to it.
        val start = position
        val animator = ValueAnimator.ofFloat(0f, itemsToScroll.toFloat())
        animator.duration = time.toLong()
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener {
            position = start + it.animatedValue as Float
            invalidate()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Rounding start and adding the count gives the whole target, e.g. start 2.0
                // scrolling 7 of 5 items ends at 9, stored as 4. Any leftover fraction is dropped.
                currentItem = Math.round(start) + itemsToScroll
                scrollingListeners.forEach { it.onScrollingFinished(this@WheelView) }
            }
        })
        scrollingListeners.forEach { it.onScrollingStarted(this) }
        animator.start()
    }

    private fun normalize(index: Int): Int {
        val count = adapter?.getItemsCount() ?: 0
        // Adding count before the second modulo keeps negatives in range, e.g. -1 with 5 items
        // gives (-1+5)%5 = 4; an empty adapter gives 0.
        return if (count == 0) 0 else (index % count + count) % count
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Size comes from the first item's layout params, with the height times the three rows.
        // Negative values such as MATCH_PARENT are clamped to 0, leaving the size to an exact spec
        // from the parent.
        val params = adapter?.takeIf { it.getItemsCount() > 0 }?.getItem(0, null, null)?.layoutParams
        setMeasuredDimension(
            resolveSize(params?.width?.coerceAtLeast(0) ?: 0, widthMeasureSpec),
            resolveSize((params?.height?.coerceAtLeast(0) ?: 0) * VISIBLE_ITEMS, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val adapter = adapter ?: return
        if (adapter.getItemsCount() == 0 || height == 0) return
        // Integer division, so any remainder of the height below the third row stays blank.
        val itemHeight = height / VISIBLE_ITEMS
        val first = floor(position).toInt()
        // Fraction in [0,1) lifts every row by that share of a row, e.g. position 2.25 draws item
        // 2 a quarter row above the middle row's top.
        val fraction = position - first
        for (i in itemViews.indices) {
            val view = adapter.getItem(normalize(first + i - 1), itemViews[i], null)
            itemViews[i] = view
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY))
            view.layout(0, 0, width, itemHeight)
            canvas.save()
            canvas.translate(0f, (i - fraction) * itemHeight)
            view.draw(canvas)
            canvas.restore()
        }
    }

    companion object {
        const val VISIBLE_ITEMS = 3
    }
}
