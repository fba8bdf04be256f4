package com.lannodex.core;

import com.lannodex.commons.json.JsonMarker;

import java.util.Map;

/**
 * Holds optional profile fields; any field that is never set stays null.
 */
public class KBMUserUpdate extends JsonMarker {
    private String displayName;
    private String imageLink;
    private String statusMessage;
    private String email;
    private Map<String, String> metadata;

    /**
     * Sets metadata.
     *
     * @param metadata the metadata
     */
    public void setMetadata(Map metadata) {
        // The raw Map goes in unchecked, so non-String keys or values aren't rejected; the
        // caller's map is kept, not copied.
        this.metadata = metadata;
    }


    /**
     * Sets display name.
     *
     * @param displayName the display name
     */
    @SuppressWarnings("unused")
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Sets image link.
     *
     * @param imageLink the image link
     */
    @SuppressWarnings("unused")
    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    /**
     * Sets status message.
     *
     * @param statusMessage the status message
     */
    @SuppressWarnings("unused")
    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /**
     * Sets email.
     *
     * @param email the email
     */
    @SuppressWarnings("unused")
    public void setEmail(String email) {
        this.email = email;
    }


    @Override
    public String toString() {
        // Email is left out of this text, and unset fields print as null.
        return "KBMUserUpdate{" +
                "displayName='" + displayName + '\'' +
                ", imageLink='" + imageLink + '\'' +
                ", statusMessage='" + statusMessage + '\'' +
                ", metadata='" + metadata + '\'' +
                '}';
    }
}
