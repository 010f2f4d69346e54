package com.systanti.fraud.bean;

import java.util.List;

/**
 * The multi-icon ongoing notification of the config: one button per item, each opening its deep
 * link.
 */
public class MultiIconOngoingNotificationBean {
    private int id;
    private List<ItemBean> items;

    public int getId() {
        return id;
    }

    public List<ItemBean> getItems() {
        return items;
    }

    public static class ItemBean {
        private String title;
        private String deepLink;

        public String getTitle() {
            return title;
        }

        public String getDeepLink() {
            return deepLink;
        }
    }
}
