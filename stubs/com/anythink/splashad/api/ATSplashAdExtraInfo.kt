/* Stand-in for the ad SDK's splash dismiss info. */
package com.anythink.splashad.api

/**
 * Empty here; the real class carries dismiss details such as the close type.
 */
class ATSplashAdExtraInfo
