/*
 * Wraps content in MaterialTheme with this package's primary color, shapes and typography, so
 * descendant composables read them through MaterialTheme.
 */
package com.solrevia.kassaHandy.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

@Composable
fun KassaHandyTheme(
    content: @Composable () -> Unit
) {
    // Only primary is overridden; every other color role keeps the lightColorScheme default.
    val lightColorScheme = lightColorScheme(
        primary = md_theme_light_primary,
    )

    MaterialTheme(
        colorScheme = lightColorScheme,
        shapes      = KassaHandyShapes,
        typography  = KassaHandyTypography,
        content     = content
    )
}
