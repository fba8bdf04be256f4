/*
 * Holds one contact's ids, name, image source and online and blocked flags. The ids, name and
 * image URL can be set, while the flags can only be read.
 */
package com.lannodex.commons.people.contact;

import android.text.TextUtils;

/**
 * A user the conversation shows: an agent, a bot or another member.
 */
public class Contact {
    private String contactIds;
    private String fullName;
    private String imageUrl;
    private String drawableResourceName;
    private boolean online;
    private boolean blocked;

    public String getContactIds() {
        return contactIds;
    }

    public void setContactIds(String contactIds) {
        this.contactIds = contactIds;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isDrawableResources() {
        // True only for a non-empty resource name; both null and "" mean there is no drawable.
        return !TextUtils.isEmpty(drawableResourceName);
    }

    public String getDrawableResourceName() {
        return drawableResourceName;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isBlocked() {
        return blocked;
    }

    @Override
    public String toString() {
        // Prints as the ids followed by the name in brackets, and unset fields appear as null.
        return contactIds + " (" + fullName + ")";
    }
}
