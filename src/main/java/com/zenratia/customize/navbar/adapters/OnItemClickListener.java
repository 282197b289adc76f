/*
 * A generic row-click callback that receives the clicked view and its item of type T.
 */
package com.zenratia.customize.navbar.adapters;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View itemView, T item);
}
