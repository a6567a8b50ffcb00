/*
 * Logs a user in through the panel and returns the result to the home screen, then checks what
 * home shows. With nodes, that is the name, plan, traffic, expiry and first node; with an empty
 * subscription, it is the update error. Each test gets a fresh panel and home activity, and the
 * panel is stopped afterwards.
 */
package com.belvetec.openv2

import android.widget.TextView
import com.belvetec.openv2.custom.ui.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val panel = startPanel()
    private val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    @After
    fun stopPanel() = panel.stop()

    private fun logInAndReturnHome(email: String) {
        // Plan 2, named Pro, with 100 shl 30 bytes (100 GiB) and an expiry of 1_893_499_200 in
        // epoch seconds.
        panel.givePlan(email, 2, "Pro", 100L shl 30, 1_893_499_200)
        val login = logIn(home, email, "secret")
        // Hands the login's result to home as if it had returned, since Robolectric does not
        // deliver it by itself.
        shadowOf(home).receiveResult(login.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
    }

    private fun text(id: Int) = home.findViewById<TextView>(id).text.toString()

    @Test
    fun homeShowsTheAccountAndTheCurrentNode() {
        panel.addUser("a@example.com", "secret")
        panel.addTraffic("a@example.com", 1L shl 30, 512L shl 20)
        panel.addNode("a@example.com", "Tokyo JP", "127.0.0.1", 10086)
        panel.addNode("a@example.com", "Hong Kong", "127.0.0.1", 10087)
        logInAndReturnHome("a@example.com")
        // The first node in the subscription becomes the current one.
        waitUntil { text(R.id.tvNode) == "Tokyo JP" }
        assertEquals("a@example.com", text(R.id.tvUserName))
        assertEquals("Pro", text(R.id.tvPackage))
        // 1 GiB plus 512 MiB makes 1.50 GB out of the 100 GiB plan, with two decimals.
        assertEquals("1.50 GB / 100.00 GB", text(R.id.tvTraffic))
        // 1_893_499_200 seconds is noon UTC on 2030-01-01, so the date stays the same across most
        // time zones.
        assertEquals("2030-01-01", text(R.id.tvTime))
    }

    @Test
    fun aSubscriptionWithNoNodesShowsTheUpdateError() {
        panel.addUser("b@example.com", "secret")
        logInAndReturnHome("b@example.com")
        waitUntil { home.getString(R.string.sub_update_error) in texts(home.window.decorView) }
        assertEquals("b@example.com", text(R.id.tvUserName))
    }
}
