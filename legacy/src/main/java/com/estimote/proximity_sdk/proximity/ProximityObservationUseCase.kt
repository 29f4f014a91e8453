/*
 * Turns a list of proximity zones into a running beacon monitor, with everything chained on one Rx
 * pipeline. It waits for the repository initialisation, collects the contexts for every zone tag
 * and fails if none exist. Each zone is wrapped in a decorator holding its own contexts, its
 * identifiers are reported to analytics, and the zones are registered on the shared monitor, which
 * is then started. The returned Observable never emits anything; its only job is to stop the
 * monitor handler when the subscription is disposed.
 */
package com.estimote.proximity_sdk.proximity

import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter
import com.estimote.proximity_sdk.exception.NoContextForGivenZonesException
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor
import com.estimote.proximity_sdk.monitoring.MonitoringZone
import com.estimote.proximity_sdk.proximity.repository.ProximityRepository
import com.estimote.proximity_sdk.proximity.state.ZoneStateChangeDetector
import com.wafel.skald.api.SkaldLogger
import com.wafel.skald.api.createLogger
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

internal class ProximityObservationUseCase(
    private val monitor: EstimoteMonitor,
    private val proximityRepository: ProximityRepository,
    private val proximityAnalyticsReporter: ProximityAnalyticsReporter,
    private val onErrorAction: (Throwable) -> Unit
) {

    private val logger: SkaldLogger = createLogger(javaClass)

    /**
     * init() is called here, before subscription. The Completable it returns gates every tag
     * lookup, so contexts are read only after initialisation completes.
     */
    fun run(proximityZones: List<ProximityZone>): Observable<EstimoteMonitor.Handler> {
        return getProximityContextFromRepository(proximityRepository.init(), proximityZones)
            .invokeOnErrorWhenNoContextForGivenZones()
            .createMonitoringZonesFromProximityZones(proximityZones, onErrorAction)
            .sendProximityUsageMetrics()
            .addMonitoringZonesToMonitor()
            .map { handler -> handler.start() }
            .stopMonitoringWhenDisposed()
    }

    /**
     * Every per-tag Single is built up front, but they are merged only after updateContext
     * completes. The reduce concatenates lists in the order the Singles finish, not in zone order,
     * and two zones sharing a tag contribute their contexts twice.
     */
    private fun getProximityContextFromRepository(updateContext: Completable, proximityZones: List<ProximityZone>): Single<List<ProximityContext>> {
        return proximityZones
            .map { proximityRepository.getContextListForTag(it.tag) }
            .let { getProximityContextForZonesSingles ->
                updateContext.andThen(
                    Single.merge(getProximityContextForZonesSingles)
                        .reduce(listOf<ProximityContext>(), { allContexts, zoneContexts ->
                            allContexts + zoneContexts
                        })
                )
            }
    }

    private fun Single<List<ProximityContext>>.invokeOnErrorWhenNoContextForGivenZones(): Single<List<ProximityContext>> {
        // Throwing inside doOnSuccess turns the Single into an error. The later map steps never
        // run, and the subscriber receives NoContextForGivenZonesException.
        return doOnSuccess {
            if (it.isEmpty()) {
                val errorMessage = "No beacons for given attachment/tag values. " +
                        "Make sure you've entered attachment/tag names correctly, your app has network " +
                        "connection available (at least once), and items/tags are correctly " +
                        "assigned to your beacons in the Estimote Cloud."
                logger.warn(errorMessage)
                throw NoContextForGivenZonesException(errorMessage)
            }
        }
    }

    private fun Single<List<ProximityContext>>.createMonitoringZonesFromProximityZones(
        proximityZones: List<ProximityZone>,
        onErrorAction: (Throwable) -> Unit
    ): Single<List<MonitoringZone<String>>> {
        // Each decorator keeps only the contexts whose tag equals its zone's tag. A zone matching
        // nothing still gets a decorator with an empty list, as long as some other zone matched.
        return map { allProximityContexts ->
            proximityZones.map { proximityZone ->
                MonitoringZoneProximityDecorator(
                    proximityZone = proximityZone,
                    contextList = allProximityContexts.filter { it.tag == proximityZone.tag },
                    stateChangeDetector = ZoneStateChangeDetector { proximityContext -> proximityContext.tag == proximityZone.tag },
                    onError = onErrorAction,
                    proximityAnalyticsReporter = proximityAnalyticsReporter
                )
            }
        }
    }

    private fun Single<List<MonitoringZone<String>>>.addMonitoringZonesToMonitor(): Single<EstimoteMonitor> {
        return map { monitoringZones ->
            monitoringZones.forEach { monitor.addMonitoringZone(it) }
            // The same monitor instance is returned, so a second run adds its zones alongside any
            // added earlier.
            monitor
        }
    }

    private fun Single<List<MonitoringZone<String>>>.sendProximityUsageMetrics(): Single<List<MonitoringZone<String>>> {
        return map { zones ->
            zones.forEach {
                // Caps reports at 20 per zone; a zone with 35 identifiers produces 20 reports.
                it.identifiers.take(20).forEach(proximityAnalyticsReporter::reportStartMonitoringForIdentifier)
            }
            zones
        }
    }

    private fun Single<EstimoteMonitor.Handler>.stopMonitoringWhenDisposed(): Observable<EstimoteMonitor.Handler> {
        return flatMapObservable { monitorHandler ->
            Observable.create<EstimoteMonitor.Handler> { emitter ->
                emitter.setCancellable {
                    // Runs when the subscriber disposes. Since nothing is ever emitted, disposal
                    // is the only way this handler gets stopped.
                    monitorHandler.stop()
                }
            }
        }
    }

}
