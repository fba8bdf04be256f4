package com.lannodex.core.ui.conversation.adapter;

/**
 * A photo or video offered for sending. The gallery gives MediaStore's media type, the camera a
 * GalleryObjectType value; both are the same codes, read back through getType().
 */
public class GalleryObject {
    private String path;
    private short type;
    private boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public short getType() {
        return type;
    }

    public void setType(Short type) {
        this.type = type;
    }

    public void setMediaType(int mediaType) {
        this.type = (short) mediaType;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
