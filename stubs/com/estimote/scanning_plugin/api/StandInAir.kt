// Stand-in for the Bluetooth air around the phone (a device): a run or a test puts packets on it
// with broadcast(), and every scan started by the stand-in scanner gets the packets of its type.
package com.estimote.scanning_plugin.api

import java.util.concurrent.CopyOnWriteArrayList

object StandInAir {

    class Scan internal constructor(
            val packetType: Class<*>,
            val powerMode: String,
            internal val onPacket: (Any) -> Unit)

    private val scans = CopyOnWriteArrayList<Scan>()

    /** The scans running now. */
    val activeScans: List<Scan> get() = scans.toList()

    /** Hands the packet to each running scan of its type, on the calling thread. */
    fun broadcast(packet: Any) {
        scans.filter { it.packetType.isInstance(packet) }.forEach { it.onPacket(packet) }
    }

    internal fun add(scan: Scan) {
        scans.add(scan)
    }

    internal fun remove(scan: Scan) {
        scans.remove(scan)
    }
}
