/*
 * Runtime-retained Dagger scope annotation; bindings marked with it live once per
 * ProximitySdkComponent instance.
 */
package com.estimote.proximity_sdk.dagger

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ProximitySdkScope
