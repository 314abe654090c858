/*
 * Holds what the game shares. All seven fields are strings that start null and are stored without
 * checks. This includes useMessenger, which holds a text value rather than a boolean.
 */
package com.peltetra.framework.controller.info;

/**
 * What the game shares.
 */
public class ShareInfo {
    private String caption;
    private String description;
    private String link;
    private String pictureUrl;
    private String pictureBase64;
    /**
     * Stored as a String, not a boolean, so the text is passed on as given.
     */
    private String useMessenger;
    private String callback;

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPictureBase64() {
        return pictureBase64;
    }

    public void setPictureBase64(String pictureBase64) {
        this.pictureBase64 = pictureBase64;
    }

    public String getUseMessenger() {
        return useMessenger;
    }

    public void setUseMessenger(String useMessenger) {
        this.useMessenger = useMessenger;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }


}
