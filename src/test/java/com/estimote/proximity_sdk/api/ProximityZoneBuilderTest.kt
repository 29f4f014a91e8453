/*
 * Checks what ProximityZoneBuilder puts into a zone: the tag, the very same enter action object,
 * and the trigger distance, which is 1.0 for the near range and 5.0 for the far one.
 */
package com.estimote.proximity_sdk.api

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class ProximityZoneBuilderTest {

    @Test
    fun zoneCarriesItsTagRangeAndActions() {
        val onEnter: (ProximityZoneContext) -> Unit = {}
        val zone = ProximityZoneBuilder().forTag("desk").inNearRange().onEnter(onEnter).build()

        assertEquals("desk", zone.tag)
        assertEquals(1.0, zone.desiredMeanTriggerDistance, 0.0)
        assertSame(onEnter, zone.onEnterAction)
        assertEquals(5.0, ProximityZoneBuilder().forTag("desk").inFarRange().build().desiredMeanTriggerDistance, 0.0)
    }

    @Test
    fun customRangeIsFlooredToOneDecimal() {
        // Flooring, not rounding: 2.57 becomes 2.5, while 0.3 and 0.0 stay as given.
        assertEquals(2.5, ProximityZoneBuilder().forTag("desk").inCustomRange(2.57).build().desiredMeanTriggerDistance, 0.0)
        assertEquals(0.3, ProximityZoneBuilder().forTag("desk").inCustomRange(0.3).build().desiredMeanTriggerDistance, 0.0)
        assertEquals(0.0, ProximityZoneBuilder().forTag("desk").inCustomRange(0.0).build().desiredMeanTriggerDistance, 0.0)
    }

    @Test
    fun negativeOrNotANumberCustomRangeIsRejected() {
        // The check happens in inCustomRange itself, before build: -0.1 and NaN both throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { ProximityZoneBuilder().forTag("desk").inCustomRange(-0.1) }
        assertThrows(IllegalArgumentException::class.java) { ProximityZoneBuilder().forTag("desk").inCustomRange(Double.NaN) }
    }
}
