/* Stand-in for the ad SDK's load error. */
package com.anythink.core.api

class AdError(val code: String, val desc: String) {
    val fullErrorInfo: String
        get() = "code:$code, desc:$desc"
}
