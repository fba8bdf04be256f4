package com.lannodex.commons.people.contact;

public class Contact {
    private String contactIds;
    private String fullName;
    private String imageUrl;

    public void setContactIds(String contactIds) {
        this.contactIds = contactIds;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return contactIds + " (" + fullName + ")";
    }
}
