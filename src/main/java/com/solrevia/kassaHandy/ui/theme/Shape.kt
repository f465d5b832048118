/*
 * Sets corner radii for small, medium and large Material 3 shapes; other shape sizes keep library
 * defaults.
 */
package com.solrevia.kassaHandy.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

val KassaHandyShapes = Shapes(
    small  = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(8.dp),
    large  = RoundedCornerShape(12.dp)
)
