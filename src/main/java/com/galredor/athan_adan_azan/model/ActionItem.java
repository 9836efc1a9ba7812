/*
 * Carries the display data of one start grid action. position can change so the grid can reorder
 * items, and enabled can change so an item switches between its two icons without being rebuilt.
 */
package com.galredor.athan_adan_azan.model;

/**
 * One action of the start grid. Items sort by position; equal positions keep their list order.
 */
public class ActionItem implements Comparable<ActionItem> {
    private final String id;
    private final String title;
    private final String contentDescription;
    /**
     * The only sort key that compareTo uses; it plays no part in equality, since equals and
     * hashCode are not overridden.
     */
    private int position;
    private final int icon;
    private final int disabledIcon;
    private final boolean locked;
    private boolean enabled;

    /**
     * @param locked whether the action needs the unlocked state
     */
    public ActionItem(String id, String title, String contentDescription, int position, int icon,
                      int disabledIcon, boolean locked, boolean enabled) {
        this.id = id;
        this.title = title;
        this.contentDescription = contentDescription;
        this.position = position;
        this.icon = icon;
        this.disabledIcon = disabledIcon;
        this.locked = locked;
        this.enabled = enabled;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The icon that matches the enabled state.
     */
    public int getIcon() {
        // Example: an item built with enabled true returns icon; after setEnabled(false) the same
        // item returns disabledIcon.
        return enabled ? icon : disabledIcon;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int compareTo(ActionItem other) {
        // Integer.compare avoids the overflow that subtracting one position from the other could
        // hit with large or negative values.
        return Integer.compare(position, other.position);
    }
}
