/* Stand-in for the ad SDK's download-confirm info; this stand-in asks for no download. */
package com.anythink.core.api

class ATNetworkConfirmInfo
