// Replacement for the MagicIndicator library: only what this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** Supplies a CommonNavigator with its titles (one per page) and its indicator. */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    /** May return null to leave the title at this index out. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
