/*
 * Works the node list screen on nodes put straight into AppState.vmess. A click selects a node and
 * returns it, removal spares the selected node, a drag reorders the list and carries the selection
 * along, and a subscription import replaces the list but keeps the selection. Ping all times a TCP
 * port. After removal and drag, AppState.initialize reloads from storage to show the change was
 * saved, not only held in memory.
 */
package com.belvetec.openv2

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.scan.AppState
import app.scan.PingService
import app.touch.ItemTouchCallback
import app.ui.adapter.NodeAdapter
import com.belvetec.openv2.custom.ui.SelectorServerActivity
import com.belvetec.openv2.dto.AngConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class NodeSelectorTest {
    /**
     * Each pair becomes a node with guid g<i> and name Node <i>, in the order given.
     */
    private fun open(vararg nodes: Pair<String, Int>): SelectorServerActivity {
        nodes.forEachIndexed { i, (address, port) ->
            AppState.vmess.add(AngConfig.VmessBean(guid = "g$i", address = address, port = port, remarks = "Node $i"))
        }
        // Idling the main looper runs posted work such as the first layout, so the row holders
        // exist.
        return Robolectric.buildActivity(SelectorServerActivity::class.java).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * The holder is found only for rows laid out, which the three nodes are.
     */
    private fun row(activity: SelectorServerActivity, i: Int) = activity.findViewById<RecyclerView>(R.id.recycler_view)
        .findViewHolderForAdapterPosition(i) as NodeAdapter.NodeHolder

    @Test
    fun aClickSelectsTheNodeAndReturnsItsName() {
        val activity = open("127.0.0.1" to 1, "127.0.0.1" to 2, "127.0.0.1" to 3)
        row(activity, 1).infoView.performClick()
        // index is the position of the selected node.
        assertEquals(1, AppState.currentConfig.index)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Node 1", shadowOf(activity).resultIntent.getStringExtra("node_name"))
        assertEquals(R.drawable.flag_default, shadowOf(activity).resultIntent.getIntExtra("flag_src", 0))
    }

    @Test
    fun theSelectedNodeCannotBeRemovedAnotherIsRemovedAndSaved() {
        val activity = open("127.0.0.1" to 1, "127.0.0.1" to 2, "127.0.0.1" to 3)
        // Row 0 holds the selected node, so its remove does nothing and all three stay.
        row(activity, 0).removeView.performClick()
        assertEquals(3, AppState.vmess.size)
        row(activity, 1).removeView.performClick()
        // Reloads AppState from storage; the remaining list matching proves the removal was saved.
        AppState.initialize(RuntimeEnvironment.getApplication() as AngApplication)
        assertEquals(listOf("g0", "g2"), AppState.vmess.map { it.guid })
    }

    @Test
    fun aDragMovesTheNodeTheSelectionFollowsAndTheOrderIsSaved() {
        val activity = open("127.0.0.1" to 1, "127.0.0.1" to 2, "127.0.0.1" to 3)
        // Calls the touch callback as a drag would, dropping row 0 onto row 2.
        val moved = ItemTouchCallback(activity.adapter)
            .onMove(activity.findViewById(R.id.recycler_view)!!, row(activity, 0), row(activity, 2))
        assertTrue(moved)
        // The selected g0 moved from 0 to 2, and the index followed it.
        assertEquals(2, AppState.currentConfig.index)
        AppState.initialize(RuntimeEnvironment.getApplication() as AngApplication)
        // g0 went to the end and the others shifted up, order saved.
        assertEquals(listOf("g1", "g2", "g0"), AppState.vmess.map { it.guid })
    }

    @Test
    fun aSubscriptionUpdateKeepsTheSelectedNodeAndAnEmptyOneChangesNothing() {
        // A vmess link is the scheme plus the Base64 of a JSON node with its name, address, port
        // and id.
        fun link(name: String, port: Int) = "vmess://" + java.util.Base64.getEncoder().encodeToString(
            """{"ps":"$name","add":"127.0.0.1","port":"$port","id":"id$port"}""".toByteArray())
        // A subscription is the Base64 of the links, one per line; the asserts show the result is
        // the number of nodes taken.
        fun import(vararg links: String) = AppState.compareSubscription(PingService.pingManager.parseSubscription(
            java.util.Base64.getEncoder().encodeToString(links.joinToString("\n").toByteArray())), "")
        // The line that is not a link is skipped, so two of three count.
        assertEquals(2, import(link("A", 1), "not a link", link("B", 2)))
        AppState.selectNode(1)
        val guid = AppState.vmess[1].guid
        // C is new and A is gone, while B, the selected node, stays with the same guid.
        assertEquals(2, import(link("C", 3), link("B", 2)))
        assertEquals(listOf("C", "B"), AppState.vmess.map { it.remarks })
        assertEquals(guid, AppState.vmess[AppState.currentConfig.index].guid)
        // An empty subscription imports nothing and leaves the two nodes in place.
        assertEquals(0, import())
        assertEquals(2, AppState.vmess.size)
    }

    @Test
    fun pingAllTimesAListeningPortAndFailsAClosedOne() {
        ServerSocket(0).use { listening ->
            val closed = ServerSocket(0).use { it.localPort }
            val activity = open("127.0.0.1" to listening.localPort, "127.0.0.1" to closed)
            activity.onOptionsItemSelected(RoboMenuItem(R.id.ping_all))
            // jobs empties only when every ping has finished.
            waitUntil { activity.jobs.isEmpty() }
            // A time such as "3 ms"; on a mismatch, the assertion message shows the actual result.
            assertTrue(AppState.vmess[0].testResult, AppState.vmess[0].testResult.matches(Regex("\\d+ ms")))
            assertEquals("failed", row(activity, 1).testResultView.text.toString())
        }
    }
}
