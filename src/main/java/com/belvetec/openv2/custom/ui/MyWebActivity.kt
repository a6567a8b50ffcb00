/*
 * Shows a web page inside an AgentWeb view hosted by layContent, with the address and title taken
 * from the intent extras "web_url" and "web_title". Before loading, the first cookie header held
 * by ApiClient, if there is one, is written into the WebView cookie store. The AgentWeb instance
 * created in onCreate then receives the activity's pause, resume, destroy and key events, so those
 * overrides depend on onCreate having run.
 */
package com.belvetec.openv2.custom.ui

import android.os.Bundle
import android.view.KeyEvent
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.LinearLayout
import app.net.client.ApiClient
import app.vpn.client.ui.BaseActivity
import com.just.agentweb.AgentWeb
import com.belvetec.openv2.R

class MyWebActivity : BaseActivity() {
    /**
     * Looked up again on each access; the !! in onCreate requires the layout to contain
     * layContent.
     */
    private val layContent: LinearLayout? get() = findViewById(R.id.layContent)

    lateinit var agentWeb: AgentWeb
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_web)
        title = intent.getStringExtra("web_title")
        val url = intent.getStringExtra("web_url")

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val cookies = ApiClient.cookieHeaders
        // With no cookie headers the page loads without a cookie.
        if (cookies.size > 0) {
            val cookie = cookies[0]
            val syncManager = CookieSyncManager.createInstance(this)
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            // 将第一个 Cookie 写入 WebView
            cookieManager.setCookie("vpnhost.example", cookie)
            cookieManager.setCookie("vpnhost.example", "domain=vpnhost.example")
            cookieManager.setCookie("vpnhost.example", "path=vpnhost.example")
            syncManager.sync()
        }



        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(layContent!!, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator().createAgentWeb().ready().go(url)
    }

    override fun onDestroy() {
        agentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returns true when AgentWeb consumed the key; otherwise the activity's default handling
        // runs.
        return if (agentWeb.handleKeyEvent(keyCode, event)) true else super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        agentWeb.webLifeCycle.onPause()
        super.onPause()

    }

    override fun onResume() {
        agentWeb.webLifeCycle.onResume()
        super.onResume()
    }
}
