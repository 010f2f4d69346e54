package com.systanti.fraud.bean;

/**
 * The single-icon ongoing notification of the config: its title and text open its deep link.
 */
public class OngoingNotificationBean {
    private int id;
    private int notificationId;
    private String title;
    private String content;
    private String deepLink;

    public int getId() {
        return id;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDeepLink() {
        return deepLink;
    }
}
