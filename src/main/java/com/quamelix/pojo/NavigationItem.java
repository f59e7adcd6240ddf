package com.quamelix.pojo;

/**
 * One entry of the navigation drawer: its icon resource and title.
 */
public class NavigationItem {

    /**
     * A drawable resource id; 0 until setIcon is called.
     */
    private int icon;
    private String title;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
