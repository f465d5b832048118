/*
 * Edits kassen_url in the KassaHandyPrefs file through a Compose SetupDialog: onCreate reads the
 * stored value once, the dialog reports edits into saveable state, and saving writes that state
 * back before closing, while cancelling closes without writing.
 */
package com.solrevia.kassaHandy

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.solrevia.kassaHandy.ui.theme.KassaHandyTheme

class SettingsActivityMain : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        val prefs = getSharedPreferences("KassaHandyPrefs", MODE_PRIVATE)
        // A missing key or a null result both become an empty string.
        val savedKassenUrl = prefs.getString("kassen_url", "") ?: ""
        
        setContent {
            KassaHandyTheme {
                // Typed text survives configuration changes; savedKassenUrl only seeds the first
                // composition.
                var kassenUrl by rememberSaveable { mutableStateOf(savedKassenUrl) }
                
                SetupDialog(
                    initialUrl = kassenUrl,
                    onUrlChange = { kassenUrl = it },
                    onSave = {
                        // Save settings
                        prefs.edit()
                            .putString("kassen_url", kassenUrl)
                            .apply()
                        finish()
                    },
                    onCancel = {
                        finish()
                    }
                )
            }
        }
    }
}
