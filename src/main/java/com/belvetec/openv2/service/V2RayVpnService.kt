/*
 * Runs the tunnel for one node. onStartCommand finds the node in AppState.vmess by the guid extra,
 * requests an internet-capable, unrestricted network with an UnderlyingNetworkCallback, and starts
 * the V2RayPoint core on the node as Gson JSON. Through VpnServiceCallback the core can protect
 * sockets and call sendConfig. sendConfig establishes the interface, starts tun2socks on a socket
 * file in the data dir and launches sendFd on that same path. Both stop and onDestroy go through
 * release, which undoes the callback, tun2socks and the interface in that order; isRunning is the
 * flag others read.
 */
package com.belvetec.openv2.service

import android.app.Service
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.VpnService
import android.os.ParcelFileDescriptor
import app.scan.AppState
import app.vpn.SendFdCoroutine
import app.vpn.ServiceHolder
import app.vpn.UnderlyingNetworkCallback
import app.vpn.VpnServiceCallback
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import libv2ray.V2RayPoint
import tun2socks.Tun2socks
import java.io.File
import java.net.InetAddress

/**
 * The VPN: started with the selected node's guid, it runs the V2Ray core on that node; the core
 * asks for the interface (sendConfig), whose descriptor goes to tun2socks over a local socket.
 */
class V2RayVpnService : VpnService(), VpnServiceCallback {
    companion object {
        const val EXTRA_GUID = "guid"

        /**
         * Volatile so a read on any thread sees the latest write; it is true only from an
         * established interface until release.
         */
        @Volatile
        @JvmStatic
        var isRunning = false
    }

    /**
     * Public because the tests read it; it is null until sendConfig establishes an interface and
     * null again after release.
     */
    var mInterface: ParcelFileDescriptor? = null
    private var core: V2RayPoint? = null
    private var tun2socks: Tun2socks? = null
    private var networkCallback: UnderlyingNetworkCallback? = null
    private val connectivity get() = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Tun2socks is created with this path and SendFdCoroutine is given it too, so both work on the
     * same file.
     */
    private val socketPath get() = File(applicationInfo.dataDir, "sock_path").absolutePath

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // When the system restarts the service after START_STICKY, the intent is null. The guid is
        // then null, no node matches, and the service stops itself below.
        val guid = intent?.getStringExtra(EXTRA_GUID)
        val node = AppState.vmess.firstOrNull { it.guid == guid }
        if (node == null) {
            stopSelf()
            // Not sticky, so a service with nothing to run is not restarted.
            return START_NOT_STICKY
        }
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
            .build()
        // Kept in a field so that release can unregister exactly this callback.
        networkCallback = UnderlyingNetworkCallback(ServiceHolder(this)).also {
            connectivity.requestNetwork(request, it)
        }
        // The whole node bean, serialized to JSON, is the core's only input.
        core = V2RayPoint(this).also { it.runLoop(Gson().toJson(node)) }
        return START_STICKY
    }

    override fun getService(): Service = this

    /**
     * Lets the core keep its own sockets out of the tunnel, through the platform's protect.
     */
    override fun protect(socket: Int): Boolean = super.protect(socket)

    /** Builds and establishes the interface from the core's parameters, one "key=value" a line. */
    override fun sendConfig(config: String) {
        val builder = Builder()
        for (line in config.lines()) {
            val value = line.substringAfter('=')
            when (line.substringBefore('=')) {
                "mtu" -> builder.setMtu(value.toInt())
                "address" -> builder.addAddress(InetAddress.getByName(value.substringBefore('/')), value.substringAfter('/').toInt())
                "route" -> builder.addRoute(InetAddress.getByName(value.substringBefore('/')), value.substringAfter('/').toInt())
                "dns" -> builder.addDnsServer(InetAddress.getByName(value))
                "session" -> builder.setSession(value)
            }
        }
        // Closes any earlier interface before the new one replaces it.
        mInterface?.close()
        // establish gives null when the app has no VPN consent; then nothing else starts and
        // isRunning keeps its value.
        mInterface = builder.establish() ?: return
        isRunning = true
        tun2socks = Tun2socks(socketPath).also { it.start() }
        sendFd()
    }

    /** Hands the interface's descriptor to tun2socks, retrying while it starts. */
    fun sendFd() {
        // With no interface there is nothing to hand over.
        val descriptor = mInterface?.fileDescriptor ?: return
        @Suppress("UNCHECKED_CAST")
        val block = SendFdCoroutine(this, socketPath, descriptor, null) as suspend CoroutineScope.() -> Unit
        // Runs on the IO dispatcher for the socket work; GlobalScope ties the job to no lifecycle
        // of this service.
        GlobalScope.launch(Dispatchers.IO, block = block)
    }

    /**
     * Called by the core through the callback. onDestroy releases again afterwards, which does
     * nothing twice because every field is nulled in release.
     */
    override fun stop() {
        release()
        stopSelf()
    }

    /**
     * Each step checks for null and then nulls its field, so a second call only sets isRunning to
     * false again.
     */
    private fun release() {
        networkCallback?.let { connectivity.unregisterNetworkCallback(it) }
        networkCallback = null
        tun2socks?.stop()
        tun2socks = null
        mInterface?.close()
        mInterface = null
        isRunning = false
    }

    /**
     * Only the core is stopped here; the interface, tun2socks and callback wait for onDestroy.
     */
    override fun onRevoke() {
        core?.stopLoop()
    }

    /**
     * The core is stopped first, then the resources it was using are released.
     */
    override fun onDestroy() {
        core?.stopLoop()
        release()
        super.onDestroy()
    }
}
