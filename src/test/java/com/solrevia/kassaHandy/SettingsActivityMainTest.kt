/*
 * Compose UI tests for SettingsActivityMain: each test types the shared URL into the field found
 * by its label, presses a button, and checks that the activity finishes and whether the preference
 * was written.
 */
package com.solrevia.kassaHandy

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SettingsActivityMainTest {
    @get:Rule
    val compose = createAndroidComposeRule<SettingsActivityMain>()

    private fun typeUrlAndPress(button: String) {
        // The activity is captured before the click so isFinishing is checked on the same instance
        // the button closes.
        val activity = compose.activity
        compose.onNodeWithText("URL eingeben ( nur SSID vom Kassa Stick )").performTextInput(URL)
        compose.onNodeWithText(button).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun saveStoresTypedUrlAndCloses() {
        typeUrlAndPress("Speichern")
        assertEquals(URL, kassaPrefs().getString("kassen_url", null))
    }

    @Test
    fun cancelStoresNothingAndCloses() {
        typeUrlAndPress("Abbrechen")
        // Null here means Cancel left the preference unwritten.
        assertNull(kassaPrefs().getString("kassen_url", null))
    }
}
