/*
 * Marks bindings shared within one SafeFamilyUIComponent; the annotation is kept for runtime
 * reflection.
 */
package com.zenrivio.safe_family_ui.dagger

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SafeFamilyUIScope
