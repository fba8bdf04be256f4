package com.lannodex.core.ui.conversation.richmessaging.models;

/**
 * A rich message as its metadata describes it.
 */
public class KBMRichMessageModel {
    private int templateId;

    public int getTemplateId() {
        return templateId;
    }
}
