package com.lannodex.core.ui.conversation.adapter;

/**
 * The kinds of a GalleryObject, with MediaStore's codes for images and videos.
 */
public enum GalleryObjectType {
    PHOTO((short) 1),
    VIDEO((short) 3);

    private final Short value;

    GalleryObjectType(Short value) {
        this.value = value;
    }

    public Short getValue() {
        return value;
    }
}
