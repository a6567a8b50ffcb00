/*
 * Tests one server row of the server picker inside a coroutine. The node is looked up in AppState,
 * its TCP connect time is stored on it, and then the row is redrawn on the main thread.
 */
package app.ping

import app.scan.AppState
import app.scan.PingService
import com.belvetec.openv2.custom.ui.SelectorServerActivity
import com.belvetec.openv2.dto.AngConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

suspend fun CoroutineScope.pingNode(
    activity: SelectorServerActivity,
    position: Int,
    address: String,
    port: Int
) {
    // Check if the server config exists
    val vmess: AngConfig.VmessBean = AppState.vmess.getOrNull(position) ?: return
    
    // Ping the server and store the result
    vmess.testResult = PingService.ping(address, port)

    // Get current job and update UI on Main Thread
    val job = this.coroutineContext[Job]
    // The adapter is only touched on the Main dispatcher.
    launch(Dispatchers.Main) {
        // The job was read from the calling scope before launch, so this removes the pinging
        // coroutine's entry, not this Main one.
        activity.jobs.remove(job)
        activity.adapter.notifyItemChanged(position)
    }
}
