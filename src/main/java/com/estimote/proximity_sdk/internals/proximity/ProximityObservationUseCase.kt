/*
 * Turns a list of proximity zones into a running beacon monitor through one Rx chain. The
 * repository is initialised, the contexts for every zone tag are fetched and joined, and an empty
 * result fails the chain. Each zone is then wrapped in a decorator that holds only its own tag's
 * contexts. Up to 20 identifiers per zone are reported to analytics, and all zones are added to
 * the shared monitor before it is started. The resulting Observable never emits, and disposing it
 * stops the monitor handler.
 */
package com.estimote.proximity_sdk.internals.proximity

import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter
import com.estimote.proximity_sdk.api.ProximityZone
import com.estimote.proximity_sdk.api.ProximityZoneContext
import com.estimote.proximity_sdk.internals.exception.NoContextForGivenZonesException
import com.estimote.proximity_sdk.internals.monitoring.EstimoteMonitor
import com.estimote.proximity_sdk.internals.monitoring.MonitoringZone
import com.estimote.proximity_sdk.internals.proximity.repository.ProximityRepository
import com.estimote.proximity_sdk.internals.proximity.state.ZoneStateChangeDetector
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

  private val logger = createLogger(javaClass)

  /**
   * The steps must stay in this order: the empty-result check runs before any zone is built, and
   * zones are added to the monitor before it is started.
   */
  fun run(proximityZones: List<ProximityZone>) =
    proximityRepository
      .init()
      .getProximityContextFromRepository(proximityZones)
      .invokeOnErrorWhenNoContextForGivenZones()
      .createMonitoringZonesFromProximityZones(proximityZones, onErrorAction)
      .sendProximityUsageMetrics()
      .addMonitoringZonesToMonitor()
      .map { it.start() }
      .stopMonitoringWhenDisposed()

  private fun Completable.getProximityContextFromRepository(proximityZones: List<ProximityZone>) =
    this.andThen(
      proximityZones
        .map { proximityRepository.getContextListForTag(it.tag) }
        .let {
          // Merge emits each tag's list as it arrives, so the order of the joined list may vary;
          // for example, lists of 2 and 3 contexts reduce to one list of 5.
          Single.merge(it).reduce(emptyList()) { t1: List<ProximityZoneContext>, t2: List<ProximityZoneContext> -> t1 + t2 }
        }
    )

  private fun Single<List<ProximityZoneContext>>.invokeOnErrorWhenNoContextForGivenZones() =
    doOnSuccess { list ->
      if (list.isEmpty()) {
        val message = "No beacons for given tag values. Make sure you've entered tag names correctly, your app has network connection available (at least once), and tags are correctly assigned to your beacons in Estimote Cloud."
        logger.warn(message)
        // Throwing inside doOnSuccess turns the Single into an error, so no zones are created or
        // monitored.
        throw NoContextForGivenZonesException(message)
      }
    }

  private fun Single<List<ProximityZoneContext>>.createMonitoringZonesFromProximityZones(
    proximityZones: List<ProximityZone>,
    onErrorAction: (Throwable) -> Unit
  ) =
    map<List<MonitoringZone<String>>> { contexts ->
      proximityZones.map { zone ->
        MonitoringZoneProximityDecorator(
          zone,
          zoneContextList = contexts.filter { it.tag == zone.tag },
          stateChangeDetector = ZoneStateChangeDetector { it.tag == zone.tag },
          onError = onErrorAction,
          proximityAnalyticsReporter = proximityAnalyticsReporter
        )
      }
    }

  private fun Single<List<MonitoringZone<String>>>.addMonitoringZonesToMonitor() =
    map { monitoringZones ->
      monitoringZones.forEach { monitor.addMonitoringZone(it) }
      monitor
    }

  private fun Single<List<MonitoringZone<String>>>.sendProximityUsageMetrics() = map {
    it.forEach { monitoringZone ->
      monitoringZone.identifiers.take(20).forEach {
        proximityAnalyticsReporter.reportStartMonitoringForIdentifier(it)
      }
    }
    it
  }

  private fun Single<EstimoteMonitor.Handler>.stopMonitoringWhenDisposed(): Observable<EstimoteMonitor.Handler> =
    flatMapObservable {
      // This never emits; it only keeps the subscription open so that disposing it stops the
      // handler.
      Observable.create<EstimoteMonitor.Handler> { emitter ->
        emitter.setCancellable { it.stop() }
      }
    }

}
