/*
 * Dagger component that wires the proximity observer graph from six modules and injects it into a
 * ProximityObserverBuilder. Builder collects the modules, and build() checks that all six are set
 * before calling the private constructor, which runs initialize() once. initialize() wraps every
 * provider field in DoubleCheck, so each object is created lazily on first use and then reused for
 * the component's lifetime. Providers are assigned in dependency order, because each factory
 * captures the provider objects it needs at creation time. inject() uses only the members
 * injector, which is built from the observer provider.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.cloud_plugin.api.DeviceInfo;
import com.estimote.cloud_plugin.api.SdkInfo;
import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter;
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud;
import com.estimote.internal_plugins_api.common.Timer;
import com.estimote.internal_plugins_api.scanning.BluetoothScanner;
import com.estimote.internal_plugins_api.scanning.EstimoteLocation;
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor;
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory;
import com.estimote.proximity_sdk.proximity.ProximityObservationUseCase;
import com.estimote.proximity_sdk.proximity.ProximityObserver;
import com.estimote.proximity_sdk.proximity.ProximityObserverBuilder;
import com.estimote.proximity_sdk.proximity.ProximityObserverBuilder_MembersInjector;
import com.estimote.proximity_sdk.proximity.cloud.ProximityCloud;
import com.estimote.proximity_sdk.proximity.cloud.SecureCloud;
import com.estimote.proximity_sdk.proximity.cloud.model.ResolvedEstimoteLocation;
import com.estimote.proximity_sdk.proximity.cloud.resolver.EstimoteLocationSecurePacketResolver;
import com.estimote.proximity_sdk.proximity.repository.ProximityRepository;
import com.estimote.proximity_sdk.proximity.repository.database.ProximityRoomDatabase;
import com.estimote.proximity_sdk.telemetry_reporter.TelemetryReporter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProximityObserverComponent
		implements ProximityObserverComponent {
	/**
	 * The scanner is shared by the EstimoteMonitor factory and the ProximityObserver factory, so
	 * both receive the same cached scanner.
	 */
	private Provider<BluetoothScanner> provideBluetoothScannerProvider;

	private Provider<MonitoringUseCaseFactory<String, EstimoteLocation>>
			provideEstimoteMonitoringUseCaseFactoryProvider;

	/**
	 * SdkInfo and the cloud DeviceInfo below are each created once and shared by the secure,
	 * proximity and analytics cloud clients.
	 */
	private Provider<SdkInfo> provideSdkInfoProvider;

	private Provider<DeviceInfo> provideDeviceInfoProvider;

	private Provider<SecureCloud<ResolvedEstimoteLocation>>
			provideSecureCloudProvider;

	private Provider<EstimoteLocationSecurePacketResolver>
			provideSecurePacketResolverProvider;

	private Provider<EstimoteMonitor> provideEstimoteMonitorProvider;

	private Provider<ProximityRoomDatabase> provideProximityRoomDatabaseProvider;

	private Provider<ProximityCloud> provideProximityCloudProvider;

	private Provider<ProximityRepository> provideProximityRepositoryProvider;

	/**
	 * This analytics-plugin DeviceInfo is a different type from the cloud DeviceInfo above. Only
	 * the analytics reporter factory uses it.
	 */
	private Provider<com.estimote.analytics_plugin.common.DeviceInfo>
			provideAnalyticsDeviceInfoProvider;

	/**
	 * The analytics cloud is shared by the analytics reporter and the telemetry reporter.
	 */
	private Provider<AnalyticsCloud> provideAnalyticsCloudProvider;

	private Provider<ProximityAnalyticsReporter>
			provideProximityAnalyticsReporterProvider;

	private Provider<ProximityObservationUseCase>
			provideEstimoteProximityUseCaseProvider;

	private Provider<Timer> providesTimerProvider;

	private Provider<TelemetryReporter> providesTelemetryReporterProvider;

	private Provider<ProximityObserver> provideEstimoteProximityObserverProvider;

	/**
	 * This field is not a DoubleCheck provider. It is the only object inject() uses.
	 */
	private MembersInjector<ProximityObserverBuilder>
			proximityObserverBuilderMembersInjector;

	/**
	 * The constructor is private, so instances come only from Builder.build(), which has already
	 * checked every module. The assert is active only with JVM assertions enabled.
	 */
	private DaggerProximityObserverComponent(Builder builder) {
		assert builder != null;
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * The order is fixed by dependencies. Each create() call receives provider fields as they are
	 * at that moment, so reading one before it is assigned would pass null. For example, SdkInfo
	 * and DeviceInfo must come before the secure cloud, the secure cloud before the resolver, and
	 * the resolver before the monitor.
	 */
	private void initialize(final Builder builder) {

		// DoubleCheck.provider makes the first get() build the object under a lock; every later
		// call returns that same instance.
		this.provideBluetoothScannerProvider =
				DoubleCheck.provider(
						SecureMonitorModule_ProvideBluetoothScannerFactory
								.create(builder.secureMonitorModule));

		this.provideEstimoteMonitoringUseCaseFactoryProvider =
				DoubleCheck.provider(
						SecureMonitorModule_ProvideEstimoteMonitoringUseCaseFactoryFactory
								.create(builder.secureMonitorModule));

		this.provideSdkInfoProvider =
				DoubleCheck.provider(
						CloudModule_ProvideSdkInfoFactory.create(
								builder.cloudModule));

		this.provideDeviceInfoProvider =
				DoubleCheck.provider(
						CloudModule_ProvideDeviceInfoFactory.create(
								builder.cloudModule));

		// The secure, proximity and analytics clouds all take the same SdkInfo and DeviceInfo
		// providers, so all three receive identical instances of those.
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

		// The monitor needs three earlier providers: the scanner, the monitoring use-case factory
		// and the secure packet resolver.
		this.provideEstimoteMonitorProvider =
				DoubleCheck.provider(
						SecureMonitorModule_ProvideEstimoteMonitorFactory
								.create(
										builder.secureMonitorModule,
										provideBluetoothScannerProvider,
										provideEstimoteMonitoringUseCaseFactoryProvider,
										provideSecurePacketResolverProvider));

		// The database and the proximity cloud are assigned before the repository, which takes
		// both.
		this.provideProximityRoomDatabaseProvider =
				DoubleCheck.provider(
						RepositoryModule_ProvideProximityRoomDatabaseFactory
								.create(builder.repositoryModule));

		this.provideProximityCloudProvider =
				DoubleCheck.provider(
						CloudModule_ProvideProximityCloudFactory.create(
								builder.cloudModule,
								provideSdkInfoProvider,
								provideDeviceInfoProvider));

		this.provideProximityRepositoryProvider =
				DoubleCheck.provider(
						RepositoryModule_ProvideProximityRepositoryFactory
								.create(
										builder.repositoryModule,
										provideProximityRoomDatabaseProvider,
										provideProximityCloudProvider));

		// This uses the analytics module's own DeviceInfo, not provideDeviceInfoProvider from the
		// cloud module.
		this.provideAnalyticsDeviceInfoProvider =
				DoubleCheck.provider(
						AnalyticsModule_ProvideDeviceInfoFactory.create(
								builder.analyticsModule));

		this.provideAnalyticsCloudProvider =
				DoubleCheck.provider(
						CloudModule_ProvideAnalyticsCloudFactory.create(
								builder.cloudModule,
								provideSdkInfoProvider,
								provideDeviceInfoProvider));

		this.provideProximityAnalyticsReporterProvider =
				DoubleCheck.provider(
						AnalyticsModule_ProvideProximityAnalyticsReporterFactory
								.create(
										builder.analyticsModule,
										provideAnalyticsDeviceInfoProvider,
										provideAnalyticsCloudProvider));

		// The use case combines the monitor, the repository and the analytics reporter. Assigning
		// this provider builds none of them; construction waits for the first get().
		this.provideEstimoteProximityUseCaseProvider =
				DoubleCheck.provider(
						ProximityObserverModule_ProvideEstimoteProximityUseCaseFactory
								.create(
										builder.proximityObserverModule,
										provideEstimoteMonitorProvider,
										provideProximityRepositoryProvider,
										provideProximityAnalyticsReporterProvider));

		// The timer is assigned before the telemetry reporter, which takes the timer and the
		// shared analytics cloud.
		this.providesTimerProvider =
				DoubleCheck.provider(
						TelemetryModule_ProvidesTimerFactory.create(
								builder.telemetryModule));

		this.providesTelemetryReporterProvider =
				DoubleCheck.provider(
						TelemetryModule_ProvidesTelemetryReporterFactory.create(
								builder.telemetryModule,
								provideAnalyticsCloudProvider,
								providesTimerProvider));

		// This is the top of the graph. The observer factory takes the use case, the same cached
		// scanner the monitor uses, and the telemetry reporter. A first get() here builds
		// everything it transitively needs.
		this.provideEstimoteProximityObserverProvider =
				DoubleCheck.provider(
						ProximityObserverModule_ProvideEstimoteProximityObserverFactory
								.create(
										builder.proximityObserverModule,
										provideEstimoteProximityUseCaseProvider,
										provideBluetoothScannerProvider,
										providesTelemetryReporterProvider));

		// The members injector receives only the observer provider, the one binding this component
		// supplies to ProximityObserverBuilder.
		this.proximityObserverBuilderMembersInjector =
				ProximityObserverBuilder_MembersInjector.create(
						provideEstimoteProximityObserverProvider);
	}

	/**
	 * Every call goes through the same providers, so all builders injected by one component
	 * instance share the same cached observer graph.
	 */
	@Override
	public void inject(ProximityObserverBuilder proximityObserverBuilder) {
		proximityObserverBuilderMembersInjector.injectMembers(
				proximityObserverBuilder);
	}

	/**
	 * Builder collects the six modules. Each setter rejects null at once through
	 * Preconditions.checkNotNull, while a module that was never set is reported only when build()
	 * runs.
	 */
	public static final class Builder {
		private SecureMonitorModule secureMonitorModule;

		private CloudModule cloudModule;

		private RepositoryModule repositoryModule;

		private AnalyticsModule analyticsModule;

		private ProximityObserverModule proximityObserverModule;

		private TelemetryModule telemetryModule;

		private Builder() {}

		/**
		 * Modules are checked in a fixed order, and an IllegalStateException names the first one
		 * missing. For example, if only cloudModule is unset, the message is CloudModule's
		 * canonical name followed by " must be set".
		 */
		public ProximityObserverComponent build() {
			if (secureMonitorModule == null) {
				throw new IllegalStateException(
						SecureMonitorModule.class.getCanonicalName()
								+ " must be set");
			}
			if (cloudModule == null) {
				throw new IllegalStateException(
						CloudModule.class.getCanonicalName() + " must be set");
			}
			if (repositoryModule == null) {
				throw new IllegalStateException(
						RepositoryModule.class.getCanonicalName()
								+ " must be set");
			}
			if (analyticsModule == null) {
				throw new IllegalStateException(
						AnalyticsModule.class.getCanonicalName()
								+ " must be set");
			}
			if (proximityObserverModule == null) {
				throw new IllegalStateException(
						ProximityObserverModule.class.getCanonicalName()
								+ " must be set");
			}
			if (telemetryModule == null) {
				throw new IllegalStateException(
						TelemetryModule.class.getCanonicalName()
								+ " must be set");
			}
			// The builder passes itself to the constructor, and initialize() reads the module
			// fields directly from it.
			return new DaggerProximityObserverComponent(this);
		}

		/**
		 * If a setter is called twice, the last module wins. Each setter returns this so calls can
		 * be chained.
		 */
		public Builder analyticsModule(AnalyticsModule analyticsModule) {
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

		public Builder secureMonitorModule(
				SecureMonitorModule secureMonitorModule) {
			this.secureMonitorModule =
					Preconditions.checkNotNull(secureMonitorModule);
			return this;
		}

		public Builder proximityObserverModule(
				ProximityObserverModule proximityObserverModule) {
			this.proximityObserverModule =
					Preconditions.checkNotNull(proximityObserverModule);
			return this;
		}

		public Builder repositoryModule(RepositoryModule repositoryModule) {
			this.repositoryModule =
					Preconditions.checkNotNull(repositoryModule);
			return this;
		}
	}
}
