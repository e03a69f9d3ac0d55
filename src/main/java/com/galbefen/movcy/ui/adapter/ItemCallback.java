/*
 * Generic callback reporting an action on a positioned item and its view.
 */
package com.galbefen.movcy.ui.adapter;

import android.view.View;

public interface ItemCallback<T> {
    void onItemAction(int position, T item, View view);
}
