/* Stand-in for the ad SDK's info on a shown ad. */
package com.anythink.core.api

class ATAdInfo(val placementId: String)
