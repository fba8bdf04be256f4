/*
 * A user's profile fields and free key-value metadata, read only through getters with no setters;
 * UserService.updateUser copies each one into the update it sends.
 */
package com.lannodex.core.api.account.user;

import java.util.Map;

public class User {
    private String displayName;
    private String imageLink;
    private String statusMessage;
    private String email;
    private Map<String, String> metadata;

    public String getDisplayName() {
        return displayName;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getEmail() {
        return email;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }
}
