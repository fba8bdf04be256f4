/*
 * Callbacks a toolbar host receives for toolbar clicks, title clicks and choosing a contact's
 * channel.
 */
package com.lannodex.core.ui.uilistener;

import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;

public interface CustomToolbarListener {
    void onToolbarClick();
    void onToolbarTitleClick(String currentUserId);

    void onContactChannelSelected(Contact contact, Channel channel);
}
