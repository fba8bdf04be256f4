package com.lannodex.core.api.attachment;

/**
 * What the server tells of a message's file: name, readable size, MIME type and thumbnail.
 */
public class FileMeta {
    private String name;
    private String size;
    private String contentType;
    private String thumbnailUrl;

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getContentType() {
        return contentType;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
