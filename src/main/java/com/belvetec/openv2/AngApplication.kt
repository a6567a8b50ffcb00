package com.belvetec.openv2

import app.scan.AppState
import i.s.b_2
import i.t.j_2

class AngApplication : b_2() {
    private val preferencesLazy = lazy {
        m.b.a.a(this, "${packageName}_preferences")
    }
    val preferences: m.b.a.a by preferencesLazy
    var versionChanged = false
    override fun onCreate() {
        super.onCreate()
        k.a.a.a.b(this)
        k.a.a.a.a().c("YOUR_APP_ID")

        val prefs = j_2.a(this)
        // True on first launch, since the default is 0, and whenever the stored value differs from
        // the constant.
        versionChanged = (prefs.getInt("pref_last_version", 0) != 2100217)
        if (versionChanged) {
            // Stores the constant, so later launches report no change until it differs again.
            prefs.edit().putInt("pref_last_version", 2100217).apply()
        }
        AppState.initialize(this)

    }

}
