package com.estimote.proximity_sdk

/**
 * The proximity sdk instance.
 */
object EstimoteProximitySDK {

    /**
     * The Estimote Cloud Application ID this application uses.
     */
    var appId: String = ""

    /**
     * The Estimote Cloud Application Token this application uses.
     */
    var appToken: String = ""

}
