/*
 * Sets up process-wide state at startup: a lazily opened DPreference store named after the
 * package, the Crisp SDK, a flag telling whether the stored pref_last_version differs from
 * 2100217, and AppState.
 */
package com.belvetec.openv2

import app.scan.AppState
import androidx.multidex.MultiDexApplication
import androidx.preference.PreferenceManager
import im.crisp.sdk.Crisp
import me.dozen.dpreferences.DPreference

class AngApplication : MultiDexApplication() {
    val preferences: DPreference by lazy {
        DPreference(this, "${packageName}_preferences")
    }
    var versionChanged = false
    override fun onCreate() {
        super.onCreate()
        Crisp.initialize(this)
        Crisp.getInstance().setWebsiteId("YOUR_APP_ID")

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // A missing key reads as 0, so a first install also counts as a version change.
        versionChanged = (prefs.getInt("pref_last_version", 0) != 2100217)
        if (versionChanged) {
            prefs.edit().putInt("pref_last_version", 2100217).apply()
        }
        AppState.initialize(this)

    }

}
