/*
 * Holds one nullable JSON string as its only field.
 */
package com.anythink.debug.bean

data class DebuggerShareBean(
    val jsonData:String?
)
