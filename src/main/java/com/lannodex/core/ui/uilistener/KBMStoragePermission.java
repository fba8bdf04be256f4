package com.lannodex.core.ui.uilistener;

/**
 * Told whether the storage permission was granted.
 */
@FunctionalInterface
public interface KBMStoragePermission {
    void onAction(boolean didGrant);
}
