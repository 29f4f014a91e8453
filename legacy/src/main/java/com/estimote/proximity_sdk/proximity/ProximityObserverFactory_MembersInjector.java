/*
 * Injects a ProximityObserver into a ProximityObserverFactory's proximityObserver field from the
 * provider given at creation.
 */
package com.estimote.proximity_sdk.proximity;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ProximityObserverFactory_MembersInjector implements MembersInjector<ProximityObserverFactory> {
  private final Provider<ProximityObserver> proximityObserverProvider;

  public ProximityObserverFactory_MembersInjector(Provider<ProximityObserver> proximityObserverProvider) {  assert proximityObserverProvider != null;
    this.proximityObserverProvider = proximityObserverProvider;
  }

  public static MembersInjector<ProximityObserverFactory> create(Provider<ProximityObserver> proximityObserverProvider) {    return new ProximityObserverFactory_MembersInjector(proximityObserverProvider);
  }

  @Override
  public void injectMembers(ProximityObserverFactory instance) {
    // Null targets are rejected with NullPointerException before any provider call, so no observer
    // is built for them.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, and the field is reassigned if the same factory is
    // injected twice.
    instance.proximityObserver = proximityObserverProvider.get();
  }
}
