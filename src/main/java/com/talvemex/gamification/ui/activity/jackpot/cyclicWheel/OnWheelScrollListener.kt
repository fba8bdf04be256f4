/*
 * Callbacks a WheelView fires as a scroll animation begins and ends.
 */
package com.talvemex.gamification.ui.activity.jackpot.cyclicWheel

interface OnWheelScrollListener {
    fun onScrollingStarted(wheel: WheelView)
    fun onScrollingFinished(wheel: WheelView)
}
