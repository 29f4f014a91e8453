/*
 * Scope annotation marking bindings that exist once per ProximityObserverComponent.
 */
package com.estimote.proximity_sdk.internals.dagger

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ProximityObserverScope
