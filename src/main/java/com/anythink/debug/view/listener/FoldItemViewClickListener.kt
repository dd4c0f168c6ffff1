/*
 * Callback contract for clicks and long clicks on views showing a fold item.
 */
package com.anythink.debug.view.listener

import android.view.View
import com.anythink.debug.bean.FoldItem

interface FoldItemViewClickListener {
    fun onItemViewClick(view: View?, foldItem: FoldItem?)
    /**
     * Implementers may skip this method, since the default body returns false.
     */
    fun onItemViewLongClick(view: View?, foldItem: FoldItem?): Boolean = false
}
