/*
 * Dagger members injector that fills the proximityObserver field of ProximityObserverInjector from
 * a Provider.
 */
package com.estimote.proximity_sdk.internals.proximity;

import com.estimote.proximity_sdk.api.ProximityObserver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProximityObserverInjector_MembersInjector implements MembersInjector<ProximityObserverInjector> {
  private final Provider<ProximityObserver> proximityObserverProvider;

  public ProximityObserverInjector_MembersInjector(
      Provider<ProximityObserver> proximityObserverProvider) {
    // This check runs only when JVM assertions are enabled; otherwise a null provider surfaces as
    // an exception at the first injection.
    assert proximityObserverProvider != null;
    this.proximityObserverProvider = proximityObserverProvider;
  }

  public static MembersInjector<ProximityObserverInjector> create(
      Provider<ProximityObserver> proximityObserverProvider) {
    return new ProximityObserverInjector_MembersInjector(proximityObserverProvider);
  }

  @Override
  public void injectMembers(ProximityObserverInjector instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so whether instances share one observer depends on
    // that provider.
    instance.proximityObserver = proximityObserverProvider.get();
  }
}
