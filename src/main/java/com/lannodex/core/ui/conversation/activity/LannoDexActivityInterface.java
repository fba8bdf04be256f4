/*
 * Exposes an activity's startActivityForResult to code that holds only this interface.
 */
package com.lannodex.core.ui.conversation.activity;

import android.content.Intent;

public interface LannoDexActivityInterface {
    void startActivityForResult(Intent intent, int requestCode);
}
