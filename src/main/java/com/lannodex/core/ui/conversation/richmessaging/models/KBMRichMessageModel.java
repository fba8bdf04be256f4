package com.lannodex.core.ui.conversation.richmessaging.models;

import com.lannodex.commons.json.GsonUtils;

/**
 * A rich message as its metadata describes it: its template and, as JSON, the items it offers.
 */
public class KBMRichMessageModel {
    private int templateId;
    private String payload;

    public int getTemplateId() {
        return templateId;
    }

    public KBMPayloadModel[] getPayloadModel() {
        KBMPayloadModel[] items = payload != null ? GsonUtils.getObjectFromJson(payload, KBMPayloadModel[].class) : null;
        return items != null ? items : new KBMPayloadModel[0];
    }

    /**
     * One item: a title (an image's caption), the reply it sends, or the link it opens (in the
     * app's web view, its page's script trusted or not); an image list's item has its image.
     */
    public static class KBMPayloadModel {
        private String title;
        private String message;
        private String url;
        private boolean fromTrustedSource;
        private String imageUrl;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message != null ? message : title;
        }

        public String getUrl() {
            return url;
        }

        public boolean isFromTrustedSource() {
            return fromTrustedSource;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
