/*
 * Wires the proximity SDK's objects together with Dagger. The top-level component builds
 * monitor-side providers from a MonitorModule, and each call to plus creates a nested component
 * that builds cloud, analytics, use-case and observer providers from three more modules. Every
 * provider is wrapped in DoubleCheck, so within one component instance each object is created on
 * its first get and then reused. The nested component reads the parent's monitor provider, so all
 * observer components made from one parent share a single SimpleEstimoteMonitor, while each gets
 * its own ProximityObserver. Callers must set MonitorModule on the Builder before build, then call
 * inject or plus.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter;
import com.estimote.internal_plugins_api.cloud.CloudSdkInfo;
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud;
import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud;
import com.estimote.internal_plugins_api.common.DeviceGeneralInfo;
import com.estimote.internal_plugins_api.scanning.EstimoteLocation;
import com.estimote.proximity_sdk.monitoring.MonitorFactory;
import com.estimote.proximity_sdk.monitoring.MonitorFactory_MembersInjector;
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory;
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.SimpleEstimoteMonitor;
import com.estimote.proximity_sdk.proximity.ProximityObservationUseCase;
import com.estimote.proximity_sdk.proximity.ProximityObserver;
import com.estimote.proximity_sdk.proximity.ProximityObserverFactory;
import com.estimote.proximity_sdk.proximity.ProximityObserverFactory_MembersInjector;
import com.estimote.scanning_sdk.api.EstimoteBluetoothScannerFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class DaggerProximitySdkComponent implements ProximitySdkComponent {
  /**
   * Fills MonitorFactory's monitor field from provideEstimoteMonitorProvider, so it is set last in
   * initialize, after that provider exists.
   */
  private MembersInjector<MonitorFactory> monitorFactoryMembersInjector;

  private Provider<EstimoteBluetoothScannerFactory> provideEstimoteBluetoothScannerFactoryProvider;

  private Provider<MonitoringUseCaseFactory<String, EstimoteLocation>>
      provideEstimoteMonitoringUseCaseFactoryProvider;

  private Provider<SimpleEstimoteMonitor> provideEstimoteMonitorProvider;

  /**
   * The assert runs only with assertions enabled; the private constructor is reached only through
   * Builder.build, which always passes itself.
   */
  private DaggerProximitySdkComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned in dependency order: the monitor provider captures the scanner and
   * use-case provider references when it is created, so moving its assignment above theirs would
   * hand it null fields.
   */
  private void initialize(final Builder builder) {

    this.provideEstimoteBluetoothScannerFactoryProvider =
        DoubleCheck.provider(
            MonitorModule_ProvideEstimoteBluetoothScannerFactoryFactory.create(
                builder.monitorModule));

    this.provideEstimoteMonitoringUseCaseFactoryProvider =
        DoubleCheck.provider(
            MonitorModule_ProvideEstimoteMonitoringUseCaseFactoryFactory.create(
                builder.monitorModule));

    // DoubleCheck makes repeated get calls return one monitor, so two inject calls on different
    // MonitorFactory objects receive the same shared instance.
    this.provideEstimoteMonitorProvider =
        DoubleCheck.provider(
            MonitorModule_ProvideEstimoteMonitorFactory.create(
                builder.monitorModule,
                provideEstimoteBluetoothScannerFactoryProvider,
                provideEstimoteMonitoringUseCaseFactoryProvider));

    this.monitorFactoryMembersInjector = MonitorFactory_MembersInjector.create(provideEstimoteMonitorProvider);
  }

  @Override
  public void inject(MonitorFactory target) {
    monitorFactoryMembersInjector.injectMembers(target);
  }

  /**
   * Each call builds a fresh nested component with its own memoized providers, so two plus calls
   * yield two distinct ProximityObserver instances backed by the same monitor; a null module
   * throws NullPointerException in the nested constructor.
   */
  @Override
  public ProximityObserverComponent plus(
      ProximityObserverModule proximityObserverModule,
      CloudModule cloudModule,
      AnalyticsModule analyticsModule) {
    return new ProximityObserverComponentImpl(proximityObserverModule, cloudModule, analyticsModule);
  }

  public static final class Builder {
    private MonitorModule monitorModule;

    private Builder() {}

    /**
     * For example, builder().build() with no monitorModule call throws IllegalStateException
     * naming MonitorModule, while passing null to monitorModule fails earlier with
     * NullPointerException.
     */
    public ProximitySdkComponent build() {
      if (monitorModule == null) {
        throw new IllegalStateException(MonitorModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerProximitySdkComponent(this);
    }

    public Builder monitorModule(MonitorModule monitorModule) {
      this.monitorModule = Preconditions.checkNotNull(monitorModule);
      return this;
    }
  }

  /**
   * As a non-static inner class it reads the enclosing component's monitor provider rather than
   * creating its own.
   */
  private final class ProximityObserverComponentImpl implements ProximityObserverComponent {
    private MembersInjector<ProximityObserverFactory> proximityObserverFactoryMembersInjector;

    private final ProximityObserverModule proximityObserverModule;

    private final CloudModule cloudModule;

    private final AnalyticsModule analyticsModule;

    private Provider<CloudSdkInfo> provideCloudSdkInfoProvider;

    private Provider<ProximityCloud> provideProximityCloudProvider;

    private Provider<DeviceGeneralInfo> provideDeviceGeneralInfoProvider;

    private Provider<AnalyticsCloud> provideAnalyticsCloudProvider;

    private Provider<ProximityAnalyticsReporter> provideProximityAnalyticsReporterProvider;

    private Provider<ProximityObservationUseCase> provideEstimoteProximityUseCaseProvider;

    private Provider<ProximityObserver> provideProximityObserverProvider;

    private ProximityObserverComponentImpl(
        ProximityObserverModule proximityObserverModule,
        CloudModule cloudModule,
        AnalyticsModule analyticsModule) {
      this.proximityObserverModule = Preconditions.checkNotNull(proximityObserverModule);
      this.cloudModule = Preconditions.checkNotNull(cloudModule);
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      initialize();
    }

    /**
     * One CloudSdkInfo provider feeds both the proximity cloud and the analytics cloud, so both
     * receive the same CloudSdkInfo instance; as in the parent, each provider must be assigned
     * before any factory that takes it.
     */
    private void initialize() {

      this.provideCloudSdkInfoProvider =
          DoubleCheck.provider(CloudModule_ProvideCloudSdkInfoFactory.create(cloudModule));

      this.provideProximityCloudProvider =
          DoubleCheck.provider(
              CloudModule_ProvideProximityCloudFactory.create(
                  cloudModule, provideCloudSdkInfoProvider));

      this.provideDeviceGeneralInfoProvider =
          DoubleCheck.provider(AnalyticsModule_ProvideDeviceGeneralInfoFactory.create(analyticsModule));

      this.provideAnalyticsCloudProvider =
          DoubleCheck.provider(
              CloudModule_ProvideAnalyticsCloudFactory.create(
                  cloudModule, provideCloudSdkInfoProvider));

      this.provideProximityAnalyticsReporterProvider =
          DoubleCheck.provider(
              AnalyticsModule_ProvideProximityAnalyticsReporterFactory.create(
                  analyticsModule,
                  provideDeviceGeneralInfoProvider,
                  provideAnalyticsCloudProvider));

      // The use case combines the parent's shared monitor with this component's proximity cloud
      // and analytics reporter.
      this.provideEstimoteProximityUseCaseProvider =
          DoubleCheck.provider(
              ProximityObserverModule_ProvideEstimoteProximityUseCaseFactory.create(
                  proximityObserverModule,
                  DaggerProximitySdkComponent.this.provideEstimoteMonitorProvider,
                  provideProximityCloudProvider,
                  provideProximityAnalyticsReporterProvider));

      this.provideProximityObserverProvider =
          DoubleCheck.provider(
              ProximityObserverModule_ProvideProximityObserverFactory.create(
                  proximityObserverModule, provideEstimoteProximityUseCaseProvider));

      this.proximityObserverFactoryMembersInjector = ProximityObserverFactory_MembersInjector.create(provideProximityObserverProvider);
    }

    /**
     * Repeated injections within this component reuse one observer instance.
     */
    @Override
    public void inject(ProximityObserverFactory target) {
      proximityObserverFactoryMembersInjector.injectMembers(target);
    }
  }
}
