/*
 * Holds the primary color that KassaHandyTheme puts into its light color scheme.
 */
package com.solrevia.kassaHandy.ui.theme

import androidx.compose.ui.graphics.Color

val md_theme_light_primary = Color(0xFF006B5B)
