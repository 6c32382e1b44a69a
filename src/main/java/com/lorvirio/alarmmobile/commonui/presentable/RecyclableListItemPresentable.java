package com.lorvirio.alarmmobile.commonui.presentable;

/**
 * Ensures that the objects implementing this interface provide a primary text
 */
public interface RecyclableListItemPresentable {
    /**
     * Primary text in the list item.
     *
     * @return The primary text of the list item.
     */
    String getPrimaryText();
}
