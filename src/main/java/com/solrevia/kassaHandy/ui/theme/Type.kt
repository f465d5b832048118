/*
 * Sets only the bodyLarge text style, to the default font at 16sp; other Material 3 text styles
 * keep library defaults.
 */
package com.solrevia.kassaHandy.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

val KassaHandyTypography = Typography(
    bodyLarge = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 16.sp
    )
)
