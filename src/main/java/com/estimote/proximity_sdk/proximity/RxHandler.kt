/*
 * Wraps an Rx Disposable as an observer Handler, so stop() disposes the subscription.
 */
package com.estimote.proximity_sdk.proximity

import io.reactivex.disposables.Disposable

internal class RxHandler(private val disposable: Disposable) : ProximityObserver.Handler {

  override fun stop() {
    disposable.dispose()
  }
}
