/*
 * Builds a ProximityObservationUseCase by fetching an EstimoteMonitor, a ProximityRepository and a
 * ProximityAnalyticsReporter from their providers and passing them to
 * ProximityObserverModule.provideEstimoteProximityUseCase. The module and providers are set once
 * in the constructor and read on every get(). This class keeps no instance of its own, so repeated
 * calls fetch the dependencies again unless a provider reuses them.
 */
package com.estimote.proximity_sdk.internals.dagger;

import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter;
import com.estimote.proximity_sdk.internals.monitoring.EstimoteMonitor;
import com.estimote.proximity_sdk.internals.proximity.ProximityObservationUseCase;
import com.estimote.proximity_sdk.internals.proximity.repository.ProximityRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProximityObserverModule_ProvideEstimoteProximityUseCaseFactory implements Factory<ProximityObservationUseCase> {
  private final ProximityObserverModule module;

  private final Provider<EstimoteMonitor> monitorProvider;

  private final Provider<ProximityRepository> proximityRepositoryProvider;

  private final Provider<ProximityAnalyticsReporter> proximityAnalyticsReporterProvider;

  /**
   * Null arguments are caught here only when assertions are enabled. Without them a null is kept
   * and surfaces as a NullPointerException when get() dereferences it.
   */
  public ProximityObserverModule_ProvideEstimoteProximityUseCaseFactory(ProximityObserverModule module, Provider<EstimoteMonitor> monitorProvider, Provider<ProximityRepository> proximityRepositoryProvider, Provider<ProximityAnalyticsReporter> proximityAnalyticsReporterProvider) {  
    assert module != null;
    this.module = module;
    assert monitorProvider != null;
    this.monitorProvider = monitorProvider;
    assert proximityRepositoryProvider != null;
    this.proximityRepositoryProvider = proximityRepositoryProvider;
    assert proximityAnalyticsReporterProvider != null;
    this.proximityAnalyticsReporterProvider = proximityAnalyticsReporterProvider;
  }

  @Override 
  public ProximityObservationUseCase get() {  
    // The monitor is requested first, then the repository, then the analytics reporter. If the
    // module returns null, checkNotNull throws a NullPointerException rather than letting null
    // reach callers.
    return Preconditions.checkNotNull(
        module.provideEstimoteProximityUseCase(monitorProvider.get(), proximityRepositoryProvider.get(), proximityAnalyticsReporterProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that only forwards its arguments to the constructor.
   */
  public static Factory<ProximityObservationUseCase> create(ProximityObserverModule module, Provider<EstimoteMonitor> monitorProvider, Provider<ProximityRepository> proximityRepositoryProvider, Provider<ProximityAnalyticsReporter> proximityAnalyticsReporterProvider) {  
    return new ProximityObserverModule_ProvideEstimoteProximityUseCaseFactory(module, monitorProvider, proximityRepositoryProvider, proximityAnalyticsReporterProvider);
  }
}
