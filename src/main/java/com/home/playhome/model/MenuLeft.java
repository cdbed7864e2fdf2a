/*
 * Adds a mutable selection flag to ObjMenu's id, label and icon; getIcon reads the inherited
 * image.
 */
package com.home.playhome.model;

/**
 * A left-menu entry: an ObjMenu that can be marked as the selected one.
 */
public class MenuLeft extends ObjMenu {
    private boolean selected;

    public MenuLeft(int id, int icon, String name, boolean selected) {
        // Arguments are reordered here: icon becomes ObjMenu's image.
        super(id, name, icon);
        this.selected = selected;
    }

    public int getIcon() {
        return getImage();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
