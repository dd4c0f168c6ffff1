/*
 * Describes one foldable entry whose type defaults to BASIC_INFO; network fields stay null unless
 * given, and only isInDebuggerMode is mutable.
 */
package com.anythink.debug.bean

data class FoldItem(
    val title: String ="",
    val content: String ="",
    val type: FoldItemType = FoldItemType.BASIC_INFO,
    val networkStatus: MediatedInfo.NetworkStatus? = null,
    val debuggerInfo: MediatedInfo.NetworkDebuggerInfo? = null,
    var isInDebuggerMode: Boolean = false
)
