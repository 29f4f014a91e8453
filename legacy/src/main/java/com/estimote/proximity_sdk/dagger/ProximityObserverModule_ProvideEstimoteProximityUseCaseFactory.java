package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter;
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor;
import com.estimote.proximity_sdk.proximity.ProximityObservationUseCase;
import com.estimote.proximity_sdk.proximity.repository.ProximityRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProximityObserverModule_ProvideEstimoteProximityUseCaseFactory implements Factory<ProximityObservationUseCase> {
  private final ProximityObserverModule module;

  private final Provider<EstimoteMonitor> monitorProvider;

  private final Provider<ProximityRepository> proximityRepositoryProvider;

  private final Provider<ProximityAnalyticsReporter> proximityAnalyticsReporterProvider;

  public ProximityObserverModule_ProvideEstimoteProximityUseCaseFactory(
      ProximityObserverModule module,
      Provider<EstimoteMonitor> monitorProvider,
      Provider<ProximityRepository> proximityRepositoryProvider,
      Provider<ProximityAnalyticsReporter> proximityAnalyticsReporterProvider) {
    // These asserts take effect only with assertions enabled. Otherwise a null module or provider
    // is accepted here and fails only when get() dereferences it.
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
    // The monitor, repository and analytics reporter are fetched in that order, left to right,
    // before the module method is called. A null return from the module method is rejected with a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideEstimoteProximityUseCase(
            monitorProvider.get(), proximityRepositoryProvider.get(), proximityAnalyticsReporterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProximityObservationUseCase> create(
      ProximityObserverModule module,
      Provider<EstimoteMonitor> monitorProvider,
      Provider<ProximityRepository> proximityRepositoryProvider,
      Provider<ProximityAnalyticsReporter> proximityAnalyticsReporterProvider) {
    return new ProximityObserverModule_ProvideEstimoteProximityUseCaseFactory(
        module, monitorProvider, proximityRepositoryProvider, proximityAnalyticsReporterProvider);
  }
}
