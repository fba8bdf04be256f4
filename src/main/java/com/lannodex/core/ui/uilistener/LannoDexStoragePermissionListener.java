package com.lannodex.core.ui.uilistener;

/**
 * Interface meant for interacting with the hosting application about storage permission
 */
public interface LannoDexStoragePermissionListener {
    /**
     * Reports whether the hosting application already holds storage permission.
     */
    public boolean hasStoragePermission();
    public void onStoragePermissionResult(KBMStoragePermission permission);
}
