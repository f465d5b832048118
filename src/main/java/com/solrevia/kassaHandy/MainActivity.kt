/*
 * Shows a cash register web page in a full-screen WebView, with the address read from shared
 * preferences. MainActivity holds the URL in Compose state, reloads it from preferences on every
 * resume and hands it to MainContent, which shows either the WebView or a placeholder text. On a
 * first start with no stored URL, a setup activity is launched; the options menu opens a separate
 * settings activity. SetupDialog keeps its own text field state and reports each edit and button
 * press through callbacks.
 */
package com.solrevia.kassaHandy

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.solrevia.kassaHandy.ui.theme.KassaHandyTheme

class MainActivity : AppCompatActivity() {
    // Read again in onResume, so a URL saved in a settings screen shows on return.
    private var kassenUrl by mutableStateOf("")

    /**
     * The elvis fallback turns a null result into an empty string, so callers only need blank
     * checks.
     */
    private fun savedKassenUrl() =
        getSharedPreferences("KassaHandyPrefs", MODE_PRIVATE).getString("kassen_url", "") ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // First run: without a URL the setup dialog opens, but not again after recreation.
        if (savedInstanceState == null && savedKassenUrl().isBlank()) {
            startActivity(Intent(this, SettingsActivityMain::class.java))
        }

        // kassenUrl is still empty when this first composes; onResume runs after onCreate and
        // fills it, and the state change recomposes MainContent with the stored URL.
        setContent {
            KassaHandyTheme {
                MainContent(kassenUrl)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Assigning the Compose state here triggers recomposition, so a URL saved in either
        // settings screen appears on return.
        kassenUrl = savedKassenUrl()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_settings) {
            startActivity(SettingsActivity.createIntent(this))
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

@Composable
fun SetupDialog(initialUrl: String, onUrlChange: (String) -> Unit, onSave: () -> Unit, onCancel: () -> Unit) {
    // rememberSaveable keeps typed text across recreation, and initialUrl is only read on first
    // composition, so later changes to it do not reset the field. onSave takes no argument, so the
    // caller must collect the value through onUrlChange.
    var text by rememberSaveable { mutableStateOf(initialUrl) }
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = { TextButton(onClick = onSave) { Text("Speichern") } },
        dismissButton = { TextButton(onClick = onCancel) { Text("Abbrechen") } },
        title = { Text("Einstellungen") },
        text = {
            TextField(
                value = text,
                onValueChange = { text = it; onUrlChange(it) },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("URL eingeben ( nur SSID vom Kassa Stick )") },
                singleLine = true
            )
        }
    )
}

@Composable
fun MainContent(url: String) {
    // A URL of only spaces counts as missing and shows the fallback text.
    if (url.isNotBlank()) {
        // WebView füllt den Rest
        WebViewScreen(url = url, modifier = Modifier.padding(0.dp))
    } else {
        // Fallback wenn keine URL gesetzt ist
        Box(
            modifier = Modifier.padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Modifier.align on the child overrides the Box's TopStart alignment, so the text is
            // centred.
            Text(
                "Keine URL eingestellt",
                modifier = Modifier.align(Alignment.Center),
                color = Color.Black
            )
        }
    }
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewScreen(url: String, modifier: Modifier = Modifier) {
    val osVersion = Build.VERSION.RELEASE
    val deviceModel = Build.MODEL
    // The agent string is built from the device's release and model, so a device on Android 13
    // reports "Android 13" followed by its model name.
    val userAgentString = "Mozilla/5.0 (Linux; Android $osVersion; $deviceModel) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Mobile Safari/537.36"

    // The factory runs only when the view is first created and no update block is given, so an
    // existing WebView keeps its page when url changes.
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.cacheMode = android.webkit.WebSettings.LOAD_DEFAULT
                settings.databaseEnabled = true
                settings.useWideViewPort = true
                settings.loadWithOverviewMode = true
                settings.builtInZoomControls = true
                settings.displayZoomControls = false
                settings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                settings.userAgentString = userAgentString

                webChromeClient = android.webkit.WebChromeClient()
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        // Returning false lets the WebView load every navigation itself instead of
                        // passing it to another app.
                        return false
                    }

                    override fun onFormResubmission(view: WebView, dontResend: android.os.Message, resend: android.os.Message) {
                        // Re-sends form data on reload without asking the user.
                        resend.sendToTarget()
                    }
                }

                loadUrl(url)
            }
        },
        modifier = modifier
    )
}
