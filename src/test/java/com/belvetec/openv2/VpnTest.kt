/*
 * Runs the VPN path end to end without a tunnel device. The home switch asks for consent, and the
 * granted result starts V2RayVpnService with the selected node's guid. The service, built by
 * Robolectric, establishes through ShadowVpnBuilder, which records the builder's session, MTU and
 * addresses in established. The test checks that record, then switches off and destroys the
 * service to see isRunning and the network callback cleared.
 */
package com.belvetec.openv2

import android.content.Context
import android.net.ConnectivityManager
import android.net.VpnService
import android.os.ParcelFileDescriptor
import android.widget.ImageButton
import app.scan.AppState
import app.vpn.UnderlyingNetworkCallback
import com.belvetec.openv2.custom.ui.HomeActivity
import com.belvetec.openv2.dto.AngConfig
import com.belvetec.openv2.service.V2RayVpnService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** Robolectric has no VPN driver: this establishes the interface on a file and keeps the builder's settings. */
@Implements(VpnService.Builder::class)
class ShadowVpnBuilder {
    /**
     * Robolectric injects the VpnService.Builder being shadowed here.
     */
    @RealObject
    lateinit var builder: VpnService.Builder

    @Implementation
    fun establish(): ParcelFileDescriptor {
        // The builder has no getters, so its fields are read by reflection; a name that does not
        // exist makes getField throw.
        val vpnConfig = ReflectionHelpers.getField<Any>(builder, "mConfig")
        established = "${ReflectionHelpers.getField<Any>(vpnConfig, "session")} " +
            "${ReflectionHelpers.getField<Int>(vpnConfig, "mtu")} ${ReflectionHelpers.getField<Any>(builder, "mAddresses")}"
        // A temp file opened read-write gives a real descriptor for the service to hold and hand
        // on.
        return ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE)
    }

    companion object {
        /**
         * Static so the test can read what the service's builder produced; nothing here resets it
         * between tests.
         */
        var established: String? = null
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class])
class VpnTest {
    @Test
    fun theSwitchStartsTheVpnOnTheSelectedNodeAndStopsIt() {
        AppState.vmess.add(AngConfig.VmessBean(guid = "g0", address = "127.0.0.1", port = 1, remarks = "Tokyo JP"))
        val app = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val switch = home.findViewById<ImageButton>(R.id.btnSwitch)!!
        switch.performClick()
        // The consent screen comes first, and its OK result is what starts the service.
        val consent = shadowOf(home).nextStartedActivity // Android asks the user's consent first
        shadowOf(home).receiveResult(consent, android.app.Activity.RESULT_OK, null)
        val start = shadowOf(app).nextStartedService
        assertEquals("g0", start.getStringExtra(V2RayVpnService.EXTRA_GUID))

        val controller = Robolectric.buildService(V2RayVpnService::class.java, start).create().startCommand(0, 1)
        assertEquals("Tokyo JP 1500 [172.19.0.1/30]", ShadowVpnBuilder.established)
        assertNotNull(controller.get().mInterface)
        assertTrue(V2RayVpnService.isRunning)
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // Exactly one network callback, the one onStartCommand requested.
        assertTrue(connectivity.networkCallbacks.single() is UnderlyingNetworkCallback)

        assertTrue(switch.isActivated)
        switch.performClick()
        assertFalse(switch.isActivated)
        // Switching off asks for the service to stop, which Robolectric only records, so the
        // service is still alive here.
        assertEquals(V2RayVpnService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // Destroying by hand runs onDestroy, whose release clears isRunning and unregisters the
        // callback.
        controller.destroy()
        assertFalse(V2RayVpnService.isRunning)
        assertTrue(connectivity.networkCallbacks.isEmpty())
    }
}
