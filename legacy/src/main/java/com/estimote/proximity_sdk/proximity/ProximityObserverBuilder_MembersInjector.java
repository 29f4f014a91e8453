/*
 * Fills the proximityObserver field of a ProximityObserverBuilder from the Provider that the
 * constructor or create receives. injectMembers asks the provider again on every call, so whether
 * two builders share one observer depends on that provider alone.
 */
package com.estimote.proximity_sdk.proximity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProximityObserverBuilder_MembersInjector implements MembersInjector<ProximityObserverBuilder> {
  private final Provider<ProximityObserver> proximityObserverProvider;

  public ProximityObserverBuilder_MembersInjector(
      Provider<ProximityObserver> proximityObserverProvider) {
    assert proximityObserverProvider != null;
    this.proximityObserverProvider = proximityObserverProvider;
  }

  public static MembersInjector<ProximityObserverBuilder> create(
      Provider<ProximityObserver> proximityObserverProvider) {
    return new ProximityObserverBuilder_MembersInjector(proximityObserverProvider);
  }

  @Override
  public void injectMembers(ProximityObserverBuilder instance) {
    // A null instance fails with a NullPointerException before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.proximityObserver = proximityObserverProvider.get();
  }
}
