/*
 * Enumerates four fold item kinds as plain constants, without fields.
 */
package com.anythink.debug.bean

enum class FoldItemType {
    BASIC_INFO, BASIC_INFO_SUB, INTEGRATE_STATUS, DEBUGGER_INFO
}
