/*
 * Declares a DSL marker annotation, kept at runtime, for the rate-app builder.
 */
package com.jalvozo.jalvozo.presentation.dialogs

@Retention(AnnotationRetention.RUNTIME)
@DslMarker
internal annotation class RateAppDialog
