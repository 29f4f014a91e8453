/*
 * Assembles the proximity observer object graph from six modules and injects the resulting
 * ProximityObserver into a ProximityObserverInjector. A Builder collects the modules, and build
 * checks that all six are present. The private constructor then calls initialize, which wires one
 * provider per binding in dependency order. Every binding provider is wrapped in DoubleCheck, so
 * each object is created lazily on first request and reused after that, giving one instance per
 * component. inject is the only method that reads the graph.
 */
package com.estimote.proximity_sdk.internals.dagger;

import com.estimote.cloud_plugin.api.DeviceInfo;
import com.estimote.cloud_plugin.api.SdkInfo;
import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter;
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud;
import com.estimote.internal_plugins_api.common.Timer;
import com.estimote.internal_plugins_api.scanning.BluetoothScanner;
import com.estimote.internal_plugins_api.scanning.EstimoteLocation;
import com.estimote.proximity_sdk.api.ProximityObserver;
import com.estimote.proximity_sdk.internals.monitoring.EstimoteMonitor;
import com.estimote.proximity_sdk.internals.monitoring.MonitoringUseCaseFactory;
import com.estimote.proximity_sdk.internals.proximity.ProximityObservationUseCase;
import com.estimote.proximity_sdk.internals.proximity.ProximityObserverInjector;
import com.estimote.proximity_sdk.internals.proximity.ProximityObserverInjector_MembersInjector;
import com.estimote.proximity_sdk.internals.proximity.cloud.ProximityCloud;
import com.estimote.proximity_sdk.internals.proximity.cloud.SecureCloud;
import com.estimote.proximity_sdk.internals.proximity.cloud.model.ResolvedEstimoteLocation;
import com.estimote.proximity_sdk.internals.proximity.cloud.resolver.EstimoteLocationSecurePacketResolver;
import com.estimote.proximity_sdk.internals.proximity.repository.ProximityRepository;
import com.estimote.proximity_sdk.internals.proximity.repository.database.ProximityRoomDatabase;
import com.estimote.proximity_sdk.internals.telemetry_reporter.TelemetryReporter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProximityObserverComponent implements ProximityObserverComponent {
    /**
     * Passed to both the Estimote monitor and the proximity observer, so both use one scanner
     * instance.
     */
    private Provider<BluetoothScanner> provideBluetoothScannerProvider;

    private Provider<MonitoringUseCaseFactory<String, EstimoteLocation>> provideEstimoteMonitoringUseCaseFactoryProvider;

    private Provider<SdkInfo> provideSdkInfoProvider;

    /**
     * Cloud-side DeviceInfo from CloudModule; it is a different type from the analytics-side
     * DeviceInfo held in provideDeviceInfoProvider2.
     */
    private Provider<DeviceInfo> provideDeviceInfoProvider;

    private Provider<SecureCloud<ResolvedEstimoteLocation>> provideSecureCloudProvider;

    private Provider<EstimoteLocationSecurePacketResolver> provideSecurePacketResolverProvider;

    private Provider<EstimoteMonitor> provideEstimoteMonitorProvider;

    private Provider<ProximityRoomDatabase> provideProximityRoomDatabaseProvider;

    private Provider<ProximityCloud> provideProximityCloudProvider;

    private Provider<ProximityRepository> provideProximityRepositoryProvider;

    /**
     * Analytics-side DeviceInfo from AnalyticsModule, used only by the analytics reporter.
     */
    private Provider<com.estimote.analytics_plugin.common.DeviceInfo> provideDeviceInfoProvider2;

    /**
     * Used by both the analytics reporter and the telemetry reporter, so they share one
     * AnalyticsCloud.
     */
    private Provider<AnalyticsCloud> provideAnalyticsCloudProvider;

    private Provider<ProximityAnalyticsReporter> provideProximityAnalyticsReporterProvider;

    private Provider<ProximityObservationUseCase> provideEstimoteProximityUseCaseProvider;

    private Provider<Timer> providesTimerProvider;

    private Provider<TelemetryReporter> providesTelemetryReporterProvider;

    /**
     * Root of the graph, and the only provider read outside initialize, through the members
     * injector.
     */
    private Provider<ProximityObserver> provideEstimoteProximityObserverProvider;

    /**
     * Reached only through Builder.build, which has already checked that every module is set.
     */
    private MembersInjector<ProximityObserverInjector> proximityObserverInjectorMembersInjector;

    private DaggerProximityObserverComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each assignment must come after the providers it passes, because create stores the field's
     * current value. A provider referenced before its assignment would be stored as null and fail
     * on first get. DoubleCheck makes the first get build the object and later gets return that
     * same object.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.provideBluetoothScannerProvider =
                DoubleCheck.provider(
                        SecureMonitorModule_ProvideBluetoothScannerFactory.create(
                                builder.secureMonitorModule));
        this.provideEstimoteMonitoringUseCaseFactoryProvider =
                DoubleCheck.provider(
                        SecureMonitorModule_ProvideEstimoteMonitoringUseCaseFactoryFactory.create(
                                builder.secureMonitorModule));
        // SdkInfo and cloud DeviceInfo are cached once and passed to the secure, proximity and
        // analytics cloud factories, which therefore all receive the same pair.
        this.provideSdkInfoProvider =
                DoubleCheck.provider(CloudModule_ProvideSdkInfoFactory.create(builder.cloudModule));
        this.provideDeviceInfoProvider =
                DoubleCheck.provider(
                        CloudModule_ProvideDeviceInfoFactory.create(builder.cloudModule));
        this.provideSecureCloudProvider =
                DoubleCheck.provider(
                        CloudModule_ProvideSecureCloudFactory.create(
                                builder.cloudModule,
                                provideSdkInfoProvider,
                                provideDeviceInfoProvider));
        this.provideSecurePacketResolverProvider =
                DoubleCheck.provider(
                        CloudModule_ProvideSecurePacketResolverFactory.create(
                                builder.cloudModule, provideSecureCloudProvider));
        // Needs the scanner, the monitoring use case factory and the packet resolver, all assigned
        // above.
        this.provideEstimoteMonitorProvider =
                DoubleCheck.provider(
                        SecureMonitorModule_ProvideEstimoteMonitorFactory.create(
                                builder.secureMonitorModule,
                                provideBluetoothScannerProvider,
                                provideEstimoteMonitoringUseCaseFactoryProvider,
                                provideSecurePacketResolverProvider));
        // The repository is built from this database provider and the ProximityCloud provider
        // assigned next.
        this.provideProximityRoomDatabaseProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvideProximityRoomDatabaseFactory.create(
                                builder.repositoryModule));
        this.provideProximityCloudProvider =
                DoubleCheck.provider(
                        CloudModule_ProvideProximityCloudFactory.create(
                                builder.cloudModule, provideSdkInfoProvider, provideDeviceInfoProvider));
        this.provideProximityRepositoryProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvideProximityRepositoryFactory.create(
                                builder.repositoryModule,
                                provideProximityRoomDatabaseProvider,
                                provideProximityCloudProvider));
        // This DeviceInfo comes from AnalyticsModule, separate from the cloud DeviceInfo supplied
        // by CloudModule.
        this.provideDeviceInfoProvider2 =
                DoubleCheck.provider(
                        AnalyticsModule_ProvideDeviceInfoFactory.create(builder.analyticsModule));
        // Built from CloudModule, though analytics and telemetry consume it; it reuses the cached
        // SdkInfo and cloud DeviceInfo.
        this.provideAnalyticsCloudProvider =
                DoubleCheck.provider(
                        CloudModule_ProvideAnalyticsCloudFactory.create(
                                builder.cloudModule, provideSdkInfoProvider, provideDeviceInfoProvider));
        this.provideProximityAnalyticsReporterProvider =
                DoubleCheck.provider(
                        AnalyticsModule_ProvideProximityAnalyticsReporterFactory.create(
                                builder.analyticsModule,
                                provideDeviceInfoProvider2,
                                provideAnalyticsCloudProvider));
        // The use case joins the monitor, the repository and the analytics reporter, so all three
        // chains above must be wired first.
        this.provideEstimoteProximityUseCaseProvider =
                DoubleCheck.provider(
                        ProximityObserverModule_ProvideEstimoteProximityUseCaseFactory.create(
                                builder.proximityObserverModule,
                                provideEstimoteMonitorProvider,
                                provideProximityRepositoryProvider,
                                provideProximityAnalyticsReporterProvider));
        // The timer and the analytics cloud both feed the telemetry reporter.
        this.providesTimerProvider =
                DoubleCheck.provider(TelemetryModule_ProvidesTimerFactory.create(builder.telemetryModule));
        this.providesTelemetryReporterProvider =
                DoubleCheck.provider(
                        TelemetryModule_ProvidesTelemetryReporterFactory.create(
                                builder.telemetryModule, provideAnalyticsCloudProvider, providesTimerProvider));
        // The observer takes the use case, the same scanner the monitor uses, and the telemetry
        // reporter.
        this.provideEstimoteProximityObserverProvider =
                DoubleCheck.provider(
                        ProximityObserverModule_ProvideEstimoteProximityObserverFactory.create(
                                builder.proximityObserverModule,
                                provideEstimoteProximityUseCaseProvider,
                                provideBluetoothScannerProvider,
                                providesTelemetryReporterProvider));
        // Not wrapped in DoubleCheck; the members injector holds the cached observer provider.
        this.proximityObserverInjectorMembersInjector =
                ProximityObserverInjector_MembersInjector.create(provideEstimoteProximityObserverProvider);
    }

    @Override
    public void inject(ProximityObserverInjector proximityObserverInjector) {
        // Nothing in the graph is built until a provider is asked. Because the observer provider
        // is cached, any ProximityObserver handed over is the same instance across calls and
        // injectors.
        proximityObserverInjectorMembersInjector.injectMembers(proximityObserverInjector);
    }

    /**
     * Collects the six modules. Setters may be called in any order, and a later call replaces an
     * earlier value.
     */
    public static final class Builder {
        private SecureMonitorModule secureMonitorModule;

        private CloudModule cloudModule;

        private RepositoryModule repositoryModule;

        private AnalyticsModule analyticsModule;

        private ProximityObserverModule proximityObserverModule;

        private TelemetryModule telemetryModule;

        /**
         * Private so that instances come only from DaggerProximityObserverComponent.builder.
         */
        private Builder() {
        }

        /**
         * Checks the modules in a fixed order and reports only the first missing one. For example,
         * with neither cloudModule nor telemetryModule set, the message names CloudModule. Module
         * references are captured in initialize, so setter calls made after build do not affect a
         * component already built.
         */
        public ProximityObserverComponent build() {
            if (secureMonitorModule == null) {
                throw new IllegalStateException(SecureMonitorModule.class.getCanonicalName() + " must be set");
            }
            if (cloudModule == null) {
                throw new IllegalStateException(CloudModule.class.getCanonicalName() + " must be set");
            }
            if (repositoryModule == null) {
                throw new IllegalStateException(RepositoryModule.class.getCanonicalName() + " must be set");
            }
            if (analyticsModule == null) {
                throw new IllegalStateException(AnalyticsModule.class.getCanonicalName() + " must be set");
            }
            if (proximityObserverModule == null) {
                throw new IllegalStateException(
                        ProximityObserverModule.class.getCanonicalName() + " must be set");
            }
            if (telemetryModule == null) {
                throw new IllegalStateException(TelemetryModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerProximityObserverComponent(this);
        }

        public Builder analyticsModule(AnalyticsModule analyticsModule) {
            // Null is rejected here with NullPointerException, so an IllegalStateException from
            // build means the setter was never called.
            this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
            return this;
        }

        public Builder cloudModule(CloudModule cloudModule) {
            this.cloudModule = Preconditions.checkNotNull(cloudModule);
            return this;
        }

        public Builder telemetryModule(TelemetryModule telemetryModule) {
            this.telemetryModule = Preconditions.checkNotNull(telemetryModule);
            return this;
        }

        public Builder secureMonitorModule(SecureMonitorModule secureMonitorModule) {
            this.secureMonitorModule = Preconditions.checkNotNull(secureMonitorModule);
            return this;
        }

        public Builder proximityObserverModule(ProximityObserverModule proximityObserverModule) {
            this.proximityObserverModule = Preconditions.checkNotNull(proximityObserverModule);
            return this;
        }

        public Builder repositoryModule(RepositoryModule repositoryModule) {
            // Each setter returns this to allow chaining.
            this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
            return this;
        }
    }
}
