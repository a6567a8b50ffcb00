/*
 * Submits the login screen against the panel for three accounts. A user with a plan gets RESULT_OK
 * and a stored session, a user without a plan is told to buy one and the screen stays open, and a
 * wrong password gives the failure toast with no login flag set. Stored state is read from the
 * openv2_config preferences.
 */
package com.belvetec.openv2

import android.app.Activity
import com.belvetec.openv2.custom.ui.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val panel = startPanel()
    private val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    @After
    fun stopPanel() = panel.stop()

    @Test
    fun aPaidUserLogsInAndReturnsToHome() {
        panel.addUser("paid@example.com", "secret")
        panel.givePlan("paid@example.com", 1, "Pro", 100L shl 30, 1_893_499_200)
        val login = logIn(home, "paid@example.com", "secret")
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        val prefs = login.getSharedPreferences("openv2_config", 0)
        assertTrue(prefs.getBoolean("login_status", false))
        // Only the length of the stored authorization is checked, not its content.
        assertEquals(36, prefs.getString("authorization", "")!!.length)
        // No stored preference holds the password itself.
        assertFalse(prefs.all.containsValue("secret"))
    }

    @Test
    fun anUnpaidUserIsToldToBuyAPlanAndStays() {
        panel.addUser("free@example.com", "secret")
        val login = logIn(home, "free@example.com", "secret")
        assertEquals(login.getString(R.string.error_buy_sub), ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
    }

    @Test
    fun aWrongPasswordFails() {
        panel.addUser("paid@example.com", "secret")
        val login = logIn(home, "paid@example.com", "wrong")
        assertEquals(login.getString(R.string.login_failure), ShadowToast.getTextOfLatestToast())
        // The flag's default false must come back, so a failed login writes nothing true.
        assertFalse(login.getSharedPreferences("openv2_config", 0).getBoolean("login_status", false))
    }
}
