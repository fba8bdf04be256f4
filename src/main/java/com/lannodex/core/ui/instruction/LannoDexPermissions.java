/*
 * Declares one callback, checkPermissions, for a component's permission checks.
 */
package com.lannodex.core.ui.instruction;

public interface LannoDexPermissions {
    void checkPermissions();
}
