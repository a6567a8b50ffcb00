package com.belvetec.openv2.custom.ui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import app.vpn.client.custom.adapter.NodeAdapter
import app.ping.PingNodeAction
import app.touch.ItemTouchCallback
import app.vpn.client.ui.BaseActivity
import app.scan.AppState
import app.vpn.client.util.OutboundUtil
import app.scan.PingService
import com.belvetec.openv2.R
import com.belvetec.openv2.dto.EConfigType
import e.a.a.a.v0.m.o1.c
import g.a.i0
import g.a.o0
import g.a.z
import i.u.c.o_2
import kotlinx.android.synthetic.main.activity_custom_selector_server.*

class SelectorServerActivity : BaseActivity(), NodeAdapter.NodeSelectedListener {
    private val adapterLazy = lazy { NodeAdapter(this, this) }
    private lateinit var itemTouchHelper: o_2
    private val adapter: NodeAdapter by adapterLazy
    private val jobs: ArrayList<o0> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_selector_server)

        title = getString(R.string.node_selector)
        u()?.m(true)
        recycler_view.setHasFixedSize(true)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
        val callback = ItemTouchCallback(adapter)
        itemTouchHelper = o_2(callback)
        // Row touch gestures go through ItemTouchCallback, which is built on the same adapter.
        itemTouchHelper.i(recycler_view)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_server, menu)
        return true
    }

    override fun returnSelectedNode(src: Int, name: String) {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putInt("flag_src", src)
        bundle.putString("node_name", name)
        intent.putExtras(bundle)
        // -1 is Activity.RESULT_OK. The caller reads flag_src and node_name from the extras.
        setResult(-1, intent)
        finish()

    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.ping_all -> {
                // Jobs left from the previous round are passed to x and dropped, and PingService
                // is reset, before the results are cleared.
                for (job in jobs) {
                    job.x(null)
                }
                jobs.clear()
                PingService.reset()
                // Empties every node's result. adapter.d() runs once per node here.
                for (i in 0 until AppState.config.vmess.size) {
                    AppState.config.vmess[i].testResult = ""
                    adapter.d()
                }
                for (i in 0 until AppState.config.vmess.size) {
                    var address = AppState.config.vmess[i].address
                    var port = AppState.config.vmess[i].port
                    // 自定义配置使用其出站的地址和端口
                    if (AppState.config.vmess[i].configType == EConfigType.CUSTOM.value) {
                        val outboundBean = OutboundUtil.getOutbound(this@SelectorServerActivity.applicationContext, AppState.config.vmess[i].guid)
                                ?: continue

                        address = outboundBean.serverAddress ?: continue

                        port = outboundBean.serverPort ?: continue
                    }
                    // Each job is kept so the next ping_all can reach it. Index i tells
                    // PingNodeAction which node it serves.
                    jobs.add(c.M(i0.f, z.b, null, PingNodeAction(this, i, address, port), 2, null))

                }
            }
            // Consumed with no action, so the menu still returns true.
            R.id.sub_update -> {
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        adapter.d()
    }
}
