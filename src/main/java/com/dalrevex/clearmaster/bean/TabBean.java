/*
 * A mutable holder for one main-screen tab, filled through its setters. TabPagerAdapter reads it:
 * the type picks the page, the name is both the page title and the tab label, and the icon
 * resources and colour strings draw the selected and normal looks.
 */
package com.dalrevex.clearmaster.bean;

/**
 * A tab of the main screen: its page type, place, name, icons and colours.
 */
public class TabBean {
    private int tabId;
    private int position;
    private String tabName;
    /** 1 clean, 2 file manager, 3 me, 4 news, 5 short video, 6 H5. */
    private int tabType;
    private int landingPageId;
    /**
     * Drawable resource ids; the adapter sets one or the other as the tab icon depending on
     * selection.
     */
    private int selectedIconRes;
    private int normalIconRes;
    /**
     * Colour strings that Color.parseColor must accept, such as "#RRGGBB"; both are parsed again
     * each time the tab is redrawn.
     */
    private String selectedTextColor;
    private String normalTextColor;
    private boolean showTips;
    /** Hours between two tips. */
    private int tipsInterval;

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    /**
     * TabPagerAdapter.getItem only tests for 1; every other value gets the placeholder page.
     */
    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public int getLandingPageId() {
        return landingPageId;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    public void setSelectedIconRes(int selectedIconRes) {
        this.selectedIconRes = selectedIconRes;
    }

    public int getNormalIconRes() {
        return normalIconRes;
    }

    public void setNormalIconRes(int normalIconRes) {
        this.normalIconRes = normalIconRes;
    }

    public String getSelectedTextColor() {
        return selectedTextColor;
    }

    public void setSelectedTextColor(String selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public String getNormalTextColor() {
        return normalTextColor;
    }

    public void setNormalTextColor(String normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    public void setTipsInterval(int tipsInterval) {
        this.tipsInterval = tipsInterval;
    }
}
