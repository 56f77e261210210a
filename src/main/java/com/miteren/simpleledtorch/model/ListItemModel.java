/*
 * Immutable pair of a label and an icon resource id, which CustomDialog's adapter reads when it
 * draws each row.
 */
package com.miteren.simpleledtorch.model;

/**
 * One entry of a list dialog: its text and the drawable id of its icon.
 */
public class ListItemModel {
    private final String text;
    private final int icon;

    public ListItemModel(String text, int icon) {
        this.text = text;
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public int getIcon() {
        return icon;
    }
}
