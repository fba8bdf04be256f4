/*
 * Gives WheelView an item count and a view for each index, possibly passed that row's previous
 * view.
 */
package com.talvemex.gamification.ui.activity.jackpot.cyclicWheel.adapters

import android.view.View
import android.view.ViewGroup

abstract class AbstractWheelAdapter {
    abstract fun getItem(index: Int, cachedView: View?, parent: ViewGroup?): View
    abstract fun getItemsCount(): Int
}
