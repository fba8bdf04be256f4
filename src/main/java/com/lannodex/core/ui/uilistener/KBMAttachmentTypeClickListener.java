/*
 * One callback reporting, as a string, which attachment type was clicked.
 */
package com.lannodex.core.ui.uilistener;

public interface KBMAttachmentTypeClickListener {
    void onAttachmentTypeClick(String type);
}
