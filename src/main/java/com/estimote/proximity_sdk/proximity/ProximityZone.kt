/*
 * Describes a zone by tag and trigger distance, with callbacks for entering, changing and exiting.
 */
package com.estimote.proximity_sdk.proximity

import android.support.annotation.Keep

@Keep interface ProximityZone {
  val tag: String

  val desiredMeanTriggerDistance: Double

  val onEnterAction: (ProximityContext) -> Unit

  val onChangeAction: (List<ProximityContext>) -> Unit

  val onExitAction: (ProximityContext) -> Unit
}
