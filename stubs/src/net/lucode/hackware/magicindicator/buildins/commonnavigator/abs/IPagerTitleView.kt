// Replacement for the MagicIndicator library: only what this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

/** A title in a CommonNavigator (a View); told when its page becomes or stops being current. */
interface IPagerTitleView {
    fun onSelected(index: Int, totalCount: Int)

    fun onDeselected(index: Int, totalCount: Int)
}
