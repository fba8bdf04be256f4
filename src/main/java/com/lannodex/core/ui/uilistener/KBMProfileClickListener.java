/*
 * Marker interface with no methods, so implementers have nothing to provide.
 */
package com.lannodex.core.ui.uilistener;

public interface KBMProfileClickListener {

}
