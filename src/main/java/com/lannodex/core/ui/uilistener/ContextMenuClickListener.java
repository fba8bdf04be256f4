package com.lannodex.core.ui.uilistener;

import android.view.MenuItem;

public interface ContextMenuClickListener {

    /**
     * Called with the position and the clicked context menu item.
     */
    boolean onContextMenuItemClick(int position, MenuItem item);

}
