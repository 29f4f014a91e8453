/*
 * Injects a SimpleEstimoteMonitor into a MonitorFactory's simpleEstimoteMonitor field, taking the
 * value from the provider given at creation.
 */
package com.estimote.proximity_sdk.monitoring;

import com.estimote.proximity_sdk.monitoring.estimote_monitoring.SimpleEstimoteMonitor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class MonitorFactory_MembersInjector implements MembersInjector<MonitorFactory> {
  private final Provider<SimpleEstimoteMonitor> simpleEstimoteMonitorProvider;

  public MonitorFactory_MembersInjector(Provider<SimpleEstimoteMonitor> simpleEstimoteMonitorProvider) {  assert simpleEstimoteMonitorProvider != null;
    this.simpleEstimoteMonitorProvider = simpleEstimoteMonitorProvider;
  }

  public static MembersInjector<MonitorFactory> create(Provider<SimpleEstimoteMonitor> simpleEstimoteMonitorProvider) {    return new MonitorFactory_MembersInjector(simpleEstimoteMonitorProvider);
  }

  @Override
  public void injectMembers(MonitorFactory instance) {
    // A null target fails fast with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every call; with the component's memoized provider, each injected
    // factory receives the same monitor.
    instance.simpleEstimoteMonitor = simpleEstimoteMonitorProvider.get();
  }
}
