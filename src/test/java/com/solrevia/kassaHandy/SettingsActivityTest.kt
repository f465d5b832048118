/*
 * Shared fixtures, plus a test that the preference screen of SettingsActivity stores its
 * "kassen_url" entry directly in the KassaHandyPrefs file.
 */
package com.solrevia.kassaHandy

import android.content.Context
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

// Shared by the tests: a URL and the preferences file that both settings screens edit.
const val URL = "http://kasse.example/"

/**
 * Opened through the application context, so the tests can seed and read values.
 */
fun kassaPrefs() = ApplicationProvider.getApplicationContext<Context>()
    .getSharedPreferences("KassaHandyPrefs", Context.MODE_PRIVATE)

@RunWith(AndroidJUnit4::class)
class SettingsActivityTest {
    @Test
    fun urlEnteredOnPreferenceScreenIsStored() {
        // setup() drives the activity to resumed, so the fragment in settings_container exists.
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.settings_container) as PreferenceFragmentCompat
        // Setting text persists the value without any UI input.
        fragment.findPreference<EditTextPreference>("kassen_url")!!.text = URL
        assertEquals(URL, kassaPrefs().getString("kassen_url", null))
    }
}
