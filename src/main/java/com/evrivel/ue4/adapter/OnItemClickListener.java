/*
 * Callback that receives the data item behind a clicked list row.
 */
package com.evrivel.ue4.adapter;

public interface OnItemClickListener<T> {

    void onItemClick(T item);
}
