/*
 * Shows a preference screen: onCreate inflates the layout and puts SettingsFragment into
 * settings_container, and the fragment binds the preferences XML to the KassaHandyPrefs file;
 * createIntent builds the intent that opens this activity.
 */
package com.solrevia.kassaHandy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceFragmentCompat

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.settings_container, SettingsFragment())
            .commit()
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // Must come before setPreferencesFromResource, so the preferences read and write this
            // file instead of the default one.
            preferenceManager.sharedPreferencesName = "KassaHandyPrefs"
            setPreferencesFromResource(R.xml.preferences, rootKey)
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SettingsActivity::class.java)
        }
    }
}
