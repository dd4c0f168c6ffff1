package com.anythink.debug.bean

/**
 * titleShowArrow defaults to true; only callers turning it off pass it.
 */
data class FoldListData(val title: String, val itemList: List<FoldItem>, val titleShowArrow: Boolean = true)
