/*
 * Mutable holder for the parts of one push message; each setter stores its value as given and each
 * getter returns it unchanged, with no checks or defaults.
 */
package com.torlaDex.imamsadegh.Notification.vo;

/**
 * What one push message carries to NotificationUtils. Fields not set stay null.
 */
public class NotificationVO {
    private String title;
    private String message;
    /**
     * Only a URL string; nothing here loads or checks it.
     */
    private String iconUrl;
    /**
     * action and actionDestination are plain strings, paired only by the code that reads them.
     */
    private String action;
    private String actionDestination;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionDestination() {
        return actionDestination;
    }

    public void setActionDestination(String actionDestination) {
        this.actionDestination = actionDestination;
    }
}
