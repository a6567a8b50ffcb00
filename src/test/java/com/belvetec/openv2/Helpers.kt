/*
 * Shared helpers for the Robolectric tests. startPanel points the app at a running PanelServer,
 * and logIn fills in and submits the login screen. waitUntil pumps the main looper until
 * background results show, and texts gathers the texts of a view tree.
 */
package com.belvetec.openv2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util.CoroutineUtils
import com.belvetec.openv2.custom.ui.HomeActivity
import com.belvetec.openv2.custom.ui.LoginActivity
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import panel.PanelServer

/** Starts the panel stand-in and points the app at it through RetrofitUrlManager's global domain. */
fun startPanel(): PanelServer {
    CoroutineUtils.preferences = null // still those of an earlier test's application
    return PanelServer().start().also { RetrofitUrlManager.getInstance().setGlobalDomain(it.url()) }
}

/**
 * Polls every 10 ms for at most 10 seconds, idling the main looper between polls so that posted
 * callbacks run. Past the deadline it throws IllegalStateException with "timed out".
 */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Logs in on the login screen that the launcher asked for, as a user does. */
fun logIn(home: HomeActivity, email: String, password: String): LoginActivity {
    // Built from the intent that the home screen started, so the login screen gets the same extras
    // the app gave it.
    val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    login.binding.nameInput.setText(email)
    login.binding.pwdInput.setText(password)
    login.binding.btnLogin.performClick()
    // Success finishes the login screen and failure shows a toast, so either one ends the wait.
    waitUntil { login.isFinishing || ShadowToast.getLatestToast() != null }
    return login
}

/**
 * Depth first in child order; buttons and edit fields count, since they are TextViews too.
 */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
