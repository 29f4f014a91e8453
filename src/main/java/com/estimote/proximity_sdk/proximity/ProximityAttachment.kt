package com.estimote.proximity_sdk.proximity

interface ProximityAttachment {
   val deviceId: String

   /**
    * Still used by zone matching in ProximityZoneStateChangeObserver.
    */
   @Deprecated("Please use getPayload() instead.")
   fun hasPair(key: String, value: String?): Boolean

   /**
    * Returns true if the attachment contains attachment data.
    */
   fun hasAttachment(): Boolean

   val payload: Map<String, String>
}
