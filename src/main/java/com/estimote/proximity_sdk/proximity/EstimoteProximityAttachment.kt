/*
 * Wraps a nullable device id and payload map as a ProximityAttachment, giving callers an empty
 * string or empty map in place of nulls, while hasAttachment still tells a missing payload apart.
 */
package com.estimote.proximity_sdk.proximity

internal class EstimoteProximityAttachment(
   private val rawDeviceId: String?,
   private val rawPayload: Map<String, String>?
) : ProximityAttachment {

   override val deviceId: String
      get() {
         return rawDeviceId ?: ""
      }

   @Deprecated(message = "Use method getPayload and access specific key/value pair")
   override fun hasPair(key: String, value: String?): Boolean {
      // A null value checks only that the key is present; otherwise the key and value must both
      // match.
      return if (value != null) hasKeyAndValue(key, value) else hasKey(key)
   }

   /**
    * Returns true only if attachment data is present.
    */
   override fun hasAttachment(): Boolean {
      return rawPayload != null
   }

   override val payload: Map<String, String>
      get() {
         return rawPayload ?: mapOf()
      }

   private fun hasKey(key: String): Boolean {
      return if (rawPayload != null) rawPayload.containsKey(key) else false
   }

   private fun hasKeyAndValue(key: String, value: String): Boolean {
      // A null payload or a missing key makes the chain null, which is not equal to 0, so the
      // result is false.
      return rawPayload?.get(key)?.compareTo(value) == 0
   }
}
