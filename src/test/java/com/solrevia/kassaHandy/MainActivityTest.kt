/*
 * Robolectric tests for MainActivity: each test writes the "kassen_url" preference, launches the
 * activity with ActivityScenario, and then inspects the result. Helpers let Compose settle before
 * they search the window's view tree for a WebView, and they read Robolectric's record of the next
 * started activity. Together the tests check that a stored URL loads, that a blank URL shows a
 * hint and opens setup once, that the menu opens settings, that a URL saved in the background
 * loads on resume, and that the theme and icon come from resources.
 */
package com.solrevia.kassaHandy

import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * commit, unlike apply, finishes the write before it returns, so the launch that follows reads
     * the new value.
     */
    private fun saveUrl(url: String) = kassaPrefs().edit().putString("kassen_url", url).commit()

    private fun launch(url: String): ActivityScenario<MainActivity> {
        saveUrl(url)
        return ActivityScenario.launch(MainActivity::class.java)
    }

    /**
     * Depth-first search: returns this view if it is a WebView, otherwise the first WebView found
     * among its children in order, or null when there is none.
     */
    private fun View.findWebView(): WebView? =
        this as? WebView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.findWebView() }

    private fun ActivityScenario<MainActivity>.webView(): WebView? {
        // Runs pending Compose work first so that views it creates are attached before the tree is
        // searched.
        compose.waitForIdle()
        var webView: WebView? = null
        onActivity { webView = it.window.decorView.findWebView() }
        return webView
    }

    private fun ActivityScenario<MainActivity>.nextStarted(): String? {
        var started: String? = null
        // Robolectric removes the intent it returns from its queue, so a later call reports only
        // activities started after this one.
        onActivity { started = shadowOf(it).nextStartedActivity?.component?.className }
        return started
    }

    @Test
    fun savedUrlIsLoadedWithBrowserUserAgent() {
        val webView = launch(URL).webView()!!
        assertEquals(URL, shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.userAgentString.startsWith("Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"))
    }

    @Test
    fun blankUrlShowsHintAndOpensSetupOnFirstStartOnly() {
        // A value of only spaces still counts as no URL.
        val scenario = launch("  ")
        compose.onNodeWithText("Keine URL eingestellt").assertIsDisplayed()
        assertNull(scenario.webView())
        assertEquals(SettingsActivityMain::class.java.name, scenario.nextStarted())
        // After recreation no setup activity is reported, so the first-start check must hold
        // across recreation.
        scenario.recreate()
        assertNull(scenario.nextStarted())
    }

    @Test
    fun menuOpensSettings() {
        val scenario = launch(URL)
        scenario.onActivity {
            val menu = RoboMenu(it)
            it.onCreateOptionsMenu(menu)
            assertTrue(it.onOptionsItemSelected(menu.findItem(R.id.action_settings)))
        }
        assertEquals(SettingsActivity::class.java.name, scenario.nextStarted())
    }

    @Test
    fun urlSavedInBackgroundIsLoadedOnReturn() {
        val scenario = launch("")
        // Stopping and then resuming means the URL saved in between has to be picked up on resume,
        // not only at creation.
        scenario.moveToState(Lifecycle.State.CREATED)
        saveUrl(URL)
        scenario.moveToState(Lifecycle.State.RESUMED)
        assertEquals(URL, shadowOf(scenario.webView()).lastLoadedUrl)
    }

    @Test
    fun appThemeAndIconComeFromResources() {
        launch(URL).onActivity {
            assertEquals(R.style.Theme_KassaHandy, it.applicationInfo.theme)
            assertEquals(R.mipmap.ic_launcher, it.applicationInfo.icon)
            val primary = TypedValue()
            // Passing true resolves references, so data holds the final colour that is compared
            // with purple_500.
            it.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true)
            assertEquals(it.getColor(R.color.purple_500), primary.data)
        }
    }
}
