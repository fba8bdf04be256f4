package com.lannodex.core.ui.uilistener;

import android.view.MenuItem;

public interface ContextMenuClickListener {

    /**
     * Called with the type and the clicked context menu item.
     */
    boolean onContextMenuItemClick(int type, MenuItem item);

}
