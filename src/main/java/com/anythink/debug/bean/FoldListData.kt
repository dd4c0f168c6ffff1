/*
 * Flattens every section's items into one JSON object keyed by item title, returned directly or as
 * a DebuggerShareBean string.
 */
package com.anythink.debug.bean

import org.json.JSONObject

data class FoldListData(val title: String, val itemList: List<FoldItem>, val titleShowArrow: Boolean = true)

internal fun List<FoldListData>.toShareBean(): DebuggerShareBean {

    val jsonObject = JSONObject()
    forEach {
        // A title repeated in any section overwrites the earlier entry.
        it.itemList.forEach { item -> jsonObject.put(item.title, item.content) }
    }
    return DebuggerShareBean(jsonObject.toString())
}

internal fun List<FoldListData>.toJSONObject(): JSONObject {

    val jsonObject = JSONObject()
    forEach {
        it.itemList.forEach { item -> jsonObject.put(item.title, item.content) }
    }
    return jsonObject
}
