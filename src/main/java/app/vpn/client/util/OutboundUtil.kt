/*
 * Finds the server address and port in a node's stored custom configuration by walking the JSON
 * from outbounds to the first server entry, and returns null at any missing step.
 */
package app.vpn.client.util

import android.content.Context
import com.belvetec.openv2.AngApplication
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Reads the first outbound of a custom node's configuration, which is stored as JSON under the
 * node's guid in the app's preferences.
 */
object OutboundUtil {
    data class OutboundBean(val serverAddress: String?, val serverPort: Int?)

    @JvmStatic
    fun getOutbound(context: Context, guid: String): OutboundBean? {
        /**
         * A Context whose application is not AngApplication has no preferences to read, so the
         * result is null.
         */
        val app = context.applicationContext as? AngApplication ?: return null
        val json = app.preferences.getPrefString(guid, "")
        if (json.isNullOrEmpty()) return null
        return try {
            val outbound = JsonParser.parseString(json).asJsonObject
                .getAsJsonArray("outbounds")?.firstOrNull()?.asJsonObject ?: return null
            val settings = outbound.getAsJsonObject("settings") ?: return null
            // vmess and vless name their server under vnext, shadowsocks and others under servers
            val server = (settings.getAsJsonArray("vnext") ?: settings.getAsJsonArray("servers"))
                ?.firstOrNull() as? JsonObject ?: return null
            // address and port are read separately, so either may be null while the other is set.
            OutboundBean(server.get("address")?.asString, server.get("port")?.asInt)
        } catch (e: RuntimeException) {
            null
        }
    }
}
