/*
 * Drives the main screen: it signs the user in or loads the account, shows plan, traffic and
 * expiry, fetches the subscription's nodes in the background and toggles the VPN service for the
 * selected node. Other screens are started for a result: login, the node picker and the system VPN
 * consent. Each is answered in onActivityResult under its request code, and only on RESULT_OK. The
 * selected node comes from AppState, whose currentConfig is reread in onResume.
 */
package com.belvetec.openv2.custom.ui

import android.app.ProgressDialog
import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.HomeBinding
import app.net.client.ApiClient
import app.ping.ActivityIndexUpdater
import app.ping.NodeLoader
import app.ping.ProgressTransformer
import app.ping.ScaleTouchListener
import app.ping.TokenObserver
import app.scan.AppState
import app.util.CoroutineUtils
import com.belvetec.openv2.R
import com.belvetec.openv2.custom.bean.V2UserInfo
import com.belvetec.openv2.dto.AngConfig
import com.belvetec.openv2.service.V2RayVpnService
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.jetbrains.anko.doAsync
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The launcher: the account, the current node, and the VPN switch. */
class HomeActivity : AppCompatActivity() {
    companion object {
        /**
         * Base address of the panel's web pages; LoginActivity builds its register link from it
         * too.
         */
        const val PANEL_URL = "https://www.panel.example"
        private const val REQUEST_LOGIN = 1
        private const val REQUEST_NODE = 2
        private const val REQUEST_VPN = 3
    }

    lateinit var binding: HomeBinding
    lateinit var progressDialog: ProgressDialog
    @JvmField
    var config: AngConfig = AppState.currentConfig
    private val refreshLayout: SmartRefreshLayout get() = findViewById(R.id.refreshLayout)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_custom_home)
        setSupportActionBar(findViewById(R.id.homeToolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        progressDialog = ProgressDialog(this).apply { setMessage(getString(R.string.loading)) }
        // Pull-to-refresh reloads the account; loadAccount's observer ends the refresh on both
        // success and error.
        refreshLayout.setOnRefreshListener { loadAccount() }
        findViewById<View>(R.id.layNode).setOnClickListener {
            startActivityForResult(Intent(this, SelectorServerActivity::class.java), REQUEST_NODE)
        }
        val openPlans = View.OnClickListener {
            startActivity(Intent(this, MyWebActivity::class.java)
                .putExtra("web_title", getString(R.string.buy_plan))
                .putExtra("web_url", "$PANEL_URL/#/plan"))
        }
        findViewById<View>(R.id.layAddVip).setOnClickListener(openPlans)
        findViewById<View>(R.id.tvAddVip).setOnClickListener(openPlans)
        val btnSwitch = findViewById<ImageButton>(R.id.btnSwitch)
        btnSwitch.setOnTouchListener(ScaleTouchListener(btnSwitch, 0.9f, 100L))
        btnSwitch.setOnClickListener { switchVpn() }
        // The login flag lives in the same preferences file that CoroutineUtils opens. Without it,
        // the login screen comes first, and loadAccount runs only after that screen returns
        // RESULT_OK.
        if (getSharedPreferences("openv2_config", MODE_PRIVATE).getBoolean("login_status", false)) {
            loadAccount()
        } else {
            startActivityForResult(Intent(this, LoginActivity::class.java), REQUEST_LOGIN)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reread because AppState.initialize may have put a new object in currentConfig since this
        // field was set.
        config = AppState.currentConfig
        runOnUiThread(ActivityIndexUpdater(this))
        // The switch reflects the service's running flag, which may have changed while the screen
        // was hidden.
        showVpnState(V2RayVpnService.isRunning)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled screen changes nothing: after a cancelled login the account stays unloaded,
        // and after a refused VPN consent nothing starts.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            REQUEST_LOGIN -> loadAccount()
            REQUEST_VPN -> startVpn()
            // The picker returns the chosen node's flag resource and name as extras; without
            // extras the header is left as it was.
            REQUEST_NODE -> data?.extras?.let {
                findViewById<ImageView>(R.id.imgFlag).setImageResource(it.getInt("flag_src"))
                findViewById<TextView>(R.id.tvNode).text = it.getString("node_name")
            }
        }
    }

    /** The account from the panel, then its subscription's nodes and the chat token. */
    fun loadAccount() {
        ApiClient.SingletonHolder.instance.apiService.getSubscribe(CoroutineUtils.getAuthorization(this))
            .compose(ProgressTransformer<ResponseBody>(this, false))
            .subscribe(object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(body: ResponseBody) {
                    showAccount(Gson().fromJson(body.string(), V2UserInfo::class.java))
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    refreshLayout.finishRefresh()
                }

                override fun onComplete() {
                    refreshLayout.finishRefresh()
                }
            })
    }

    private fun showAccount(user: V2UserInfo) {
        // A response without data leaves the screen unchanged and starts neither the node request
        // nor the token request.
        val data = user.data ?: return
        findViewById<TextView>(R.id.tvUserName).text = data.email
        findViewById<TextView>(R.id.tvPackage).text = data.plan?.name ?: getString(R.string.no_plan)
        // Used traffic is u plus d, shown against transfer_enable, each formatted through
        // readableSize.
        findViewById<TextView>(R.id.tvTraffic).text =
            getString(R.string.traffic_used, readableSize(data.u + data.d), readableSize(data.transfer_enable))
        findViewById<TextView>(R.id.tvTime).text = if (data.expired_at > 0) {
            // expired_at counts seconds, so it is multiplied into the milliseconds that Date
            // takes; 0 or less shows the no-expiry text.
            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(data.expired_at * 1000))
        } else {
            getString(R.string.no_expiry)
        }
        data.subscribe_url?.let { url ->
            doAsync({ runOnUiThread { showSubscriptionError() } }, NodeLoader(this, url, ""))
        }
        ApiClient.SingletonHolder.instance.apiService.getOptoken()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TokenObserver())
    }

    private fun showSubscriptionError() {
        Snackbar.make(findViewById<View>(R.id.layNode)!!, getString(R.string.sub_update_error), 1600).show()
    }

    private fun readableSize(bytes: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = bytes.toDouble()
        var unit = 0
        // Divides by 1024 up to TB: 1536 bytes gives "1.50 KB", 512 gives "512 B", and anything
        // from 1024 TB upwards stays in TB.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return if (unit == 0) "$bytes B" else String.format(Locale.US, "%.2f %s", value, units[unit])
    }

    private fun switchVpn() {
        if (V2RayVpnService.isRunning) {
            stopService(Intent(this, V2RayVpnService::class.java))
            showVpnState(false)
            return
        }
        // prepare returns null once the user has allowed this app's VPN; otherwise its intent asks
        // for consent, and the answer comes back as REQUEST_VPN.
        val consent = VpnService.prepare(this)
        if (consent == null) startVpn() else startActivityForResult(consent, REQUEST_VPN)
    }

    private fun startVpn() {
        // An index outside the node list starts nothing and leaves the switch off.
        val node = AppState.vmess.getOrNull(AppState.currentConfig.index) ?: return
        startService(Intent(this, V2RayVpnService::class.java).putExtra(V2RayVpnService.EXTRA_GUID, node.guid))
        showVpnState(true)
    }

    private fun showVpnState(on: Boolean) {
        findViewById<ImageButton>(R.id.btnSwitch).isActivated = on
        findViewById<TextView>(R.id.tvSwitchHint).setText(if (on) R.string.vpn_on else R.string.vpn_off)
    }
}
