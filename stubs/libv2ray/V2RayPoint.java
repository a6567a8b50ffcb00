package libv2ray;

import app.vpn.VpnServiceCallback;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the V2Ray core, a native program that can't be had here. Started with a node's
 * configuration, it asks its host for the VPN interface (sendConfig, one "key=value" a line: mtu,
 * address, route, dns, session) and tells it to stop when it is shut down. It carries no traffic.
 */
public final class V2RayPoint {
    private final VpnServiceCallback callback;
    private volatile boolean running;

    public V2RayPoint(VpnServiceCallback callback) {
        this.callback = callback;
    }

    /** Starts with a node's configuration: JSON with the node's remarks, address and port. */
    public void runLoop(String configureFileContent) {
        JsonObject node = JsonParser.parseString(configureFileContent).getAsJsonObject();
        if (!node.has("address") || !node.has("port")) {
            throw new IllegalArgumentException("no server in the configuration");
        }
        running = true;
        callback.sendConfig("mtu=1500\naddress=172.19.0.1/30\nroute=0.0.0.0/0\ndns=1.1.1.1\nsession="
                + node.get("remarks").getAsString());
    }

    public void stopLoop() {
        if (running) {
            running = false;
            callback.stop();
        }
    }
}
