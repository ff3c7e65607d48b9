package com.syravia.android;

/**
 * One row of the settings popup: its title and icon.
 */
public class Menuitems {
    public final String title;
    public final int icon;

    public Menuitems(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }
}
