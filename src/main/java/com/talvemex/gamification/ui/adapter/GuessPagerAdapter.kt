/*
 * Supplies a ViewPager with five pages, each a fresh, unfilled ItemGuessOptionsBinding layout.
 * instantiateItem adds the inflated root to the container and returns it as the page key, so
 * isViewFromObject compares views and destroyItem removes that same view.
 */
package com.talvemex.gamification.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.talvemex.gamification.databinding.ItemGuessOptionsBinding

class GuessPagerAdapter: PagerAdapter() {
    override fun getCount(): Int {
        // The page count is fixed at five, whatever data the screen holds.
        return 5
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        val layout = ItemGuessOptionsBinding.inflate(inflater,container,false)
        container.addView(layout.root)
        return layout.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
