package com.galbefen.movcy.ui.adapter;

/**
 * Listener told of an action on a list item: the item callback under the name the search song
 * list and the favourite video list use.
 */
public interface OnItemActionListener<T> extends ItemCallback<T> {
}
