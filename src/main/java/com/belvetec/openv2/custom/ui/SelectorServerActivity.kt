/*
 * Lists the nodes of AppState.config.vmess through NodeAdapter, lets rows be dragged through
 * ItemTouchCallback, and hands a chosen node back to the calling activity as a result. The
 * ping_all menu action clears every node's testResult and launches one background ping coroutine
 * per node. It keeps those jobs so that a later ping_all can cancel them first. The list is
 * redrawn on every resume.
 */
package com.belvetec.openv2.custom.ui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapter.NodeAdapter
import app.ping.pingNode
import app.touch.ItemTouchCallback
import app.vpn.client.ui.BaseActivity
import app.scan.AppState
import app.vpn.client.util.OutboundUtil
import app.scan.PingService
import com.belvetec.openv2.R
import com.belvetec.openv2.dto.EConfigType
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SelectorServerActivity : BaseActivity(), NodeAdapter.NodeSelectedListener {
    private val recyclerView: RecyclerView get() = findViewById(R.id.recycler_view)!!
    /**
     * Attached once in onCreate; its callback drives moves through the adapter.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * The activity serves as both the context and the selection listener.
     */
    val adapter: NodeAdapter by lazy { NodeAdapter(this, this) }
    /**
     * Holds only the ping coroutines of the latest ping_all round; the next round cancels and
     * clears them.
     */
    val jobs: ArrayList<Job> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_selector_server)

        title = getString(R.string.node_selector)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        val callback = ItemTouchCallback(adapter)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_server, menu)
        return true
    }

    /**
     * Called by NodeAdapter through NodeSelectedListener. It packs the given flag and node name
     * into a result intent and closes the screen.
     */
    override fun returnSelectedNode(flag: Int, name: String) {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putInt("flag_src", flag)
        bundle.putString("node_name", name)
        intent.putExtras(bundle)
        // The caller reads flag_src and node_name from the extras.
        setResult(RESULT_OK, intent)
        finish()

    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.ping_all -> {
                // Jobs left from the previous round are cancelled and dropped, and PingService
                // is reset, before the results are cleared.
                for (job in jobs) {
                    job.cancel(null)
                }
                jobs.clear()
                PingService.reset()
                // Empties every node's result. adapter.notifyDataSetChanged() runs once per node here.
                for (i in 0 until AppState.config.vmess.size) {
                    AppState.config.vmess[i].testResult = ""
                    adapter.notifyDataSetChanged()
                }
                for (i in 0 until AppState.config.vmess.size) {
                    // Read into fresh locals on each pass, so each coroutine captures its own
                    // node's address and port.
                    var address = AppState.config.vmess[i].address
                    var port = AppState.config.vmess[i].port
                    // 自定义配置使用其出站的地址和端口
                    if (AppState.config.vmess[i].configType == EConfigType.CUSTOM.value) {
                        // If getOutbound returns null, or the outbound's address or port is null,
                        // continue skips the node: no job is launched and its testResult stays
                        // empty.
                        val outboundBean = OutboundUtil.getOutbound(applicationContext, AppState.config.vmess[i].guid)
                                ?: continue

                        address = outboundBean.serverAddress ?: continue

                        port = outboundBean.serverPort ?: continue
                    }
                    // Each job is kept so the next ping_all can reach it. Index i tells
                    // pingNode which node it serves.
                    jobs.add(GlobalScope.launch(Dispatchers.IO) { pingNode(this@SelectorServerActivity, i, address, port) })

                }
            }
            // sub_update is consumed with no action and still returns true.
            R.id.sub_update -> {
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Redraws the whole list each time the screen comes back to the foreground.
        adapter.notifyDataSetChanged()
    }
}
