/*
 * Generic callback that hands the clicked item of type T over.
 */
package com.quamelix.interfaces;

public interface OnItemClickListener<T> {
    void onItemClicked(T item);
}
