/*
 * Holds one wall entry: the constructor sets the icon resource id, name, description and link.
 * Only getters read them back afterwards, and none of the four is checked for null.
 */
package com.torridex.commonlib.ui;

/**
 * One app on the wall: its logo, name, description and store link.
 */
public class AppWallItem {
    private int iconRes;
    private String name;
    private String description;
    private String url;

    public AppWallItem(int iconRes, String name, String description, String url) {
        this.iconRes = iconRes;
        this.name = name;
        this.description = description;
        this.url = url;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
