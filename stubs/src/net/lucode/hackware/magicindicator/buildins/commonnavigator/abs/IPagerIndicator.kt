// Replacement for the MagicIndicator library: only what this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.view.View

/** The mark a CommonNavigator draws behind its titles (a View); it follows the pager. */
interface IPagerIndicator {
    /** The navigator's title views by page index (null where the adapter gave none). */
    fun onTitlesProvided(titles: List<View?>)

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

    fun onPageSelected(position: Int)

    fun onPageScrollStateChanged(state: Int)
}
