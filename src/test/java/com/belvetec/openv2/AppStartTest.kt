/*
 * Builds the launcher activity in a fresh Robolectric application and checks what a first start
 * sets up: the version-changed flag, the stored last version, the loaded config shared as the
 * current one, and the redirect to the login screen.
 */
package com.belvetec.openv2

import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import app.scan.AppState
import app.util.CoroutineUtils
import com.belvetec.openv2.custom.ui.HomeActivity
import com.belvetec.openv2.custom.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherOpensWithTheApplicationCreated() {
        // Cleared so that CoroutineUtils picks up the preferences of this test's application
        // rather than an earlier one's.
        CoroutineUtils.preferences = null
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val app = RuntimeEnvironment.getApplication() as AngApplication
        assertTrue(app.versionChanged)
        assertEquals(2100217, PreferenceManager.getDefaultSharedPreferences(app).getInt("pref_last_version", 0))
        assertNotNull(AppState.config)
        // The same instance, not an equal copy: currentConfig must point at config.
        assertTrue(AppState.currentConfig === AppState.config)
        // nobody is logged in yet: the login screen is asked for
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
