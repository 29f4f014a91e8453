/*
 * Adapts ProximityObserverModule's observer method to Dagger's Factory: get first pulls a
 * ProximityObservationUseCase from the supplied provider, hands it to the module, and rejects a
 * null result with NullPointerException.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.proximity_sdk.proximity.ProximityObservationUseCase;
import com.estimote.proximity_sdk.proximity.ProximityObserver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ProximityObserverModule_ProvideProximityObserverFactory implements Factory<ProximityObserver> {
  private final ProximityObserverModule module;

  private final Provider<ProximityObservationUseCase> proximityObservationUseCaseProvider;

  /**
   * These asserts run only with assertions enabled; otherwise a null module or provider surfaces
   * only on the first get.
   */
  public ProximityObserverModule_ProvideProximityObserverFactory(
      ProximityObserverModule module,
      Provider<ProximityObservationUseCase> proximityObservationUseCaseProvider) {  assert module != null;
    this.module = module;
    assert proximityObservationUseCaseProvider != null;
    this.proximityObservationUseCaseProvider = proximityObservationUseCaseProvider;
  }

  @Override
  public ProximityObserver get() {
    // Nothing is cached here: each get asks the use-case provider and the module again, so
    // memoizing is left to the caller's wrapper.
    return Preconditions.checkNotNull(
        module.provideProximityObserver(proximityObservationUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProximityObserver> create(
      ProximityObserverModule module,
      Provider<ProximityObservationUseCase> proximityObservationUseCaseProvider) {
    return new ProximityObserverModule_ProvideProximityObserverFactory(
        module, proximityObservationUseCaseProvider);
  }
}
