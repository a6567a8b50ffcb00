/*
 * Measures node reachability by timing a blocking TCP connect, and lets a caller abort every
 * connect still in progress by closing its socket from another thread. Sockets in flight are kept
 * in a shared concurrent set, so reset can reach them while ping runs on other threads.
 * PingManager handles the node list around those pings: it clears results, tags subscription
 * nodes, shows the chosen node on the home screen and parses subscription text.
 */
package app.scan;

import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.CoroutineUtils;

import com.belvetec.openv2.R;
import com.belvetec.openv2.custom.ui.HomeActivity;
import com.belvetec.openv2.dto.AngConfig;
import com.belvetec.openv2.dto.EConfigType;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times a TCP connect to a node, and reads and shows the nodes of a subscription.
 */
public final class PingService {
    private static final int TIMEOUT_MS = 3000;
    /**
     * A concurrent set, because ping adds and removes sockets from many threads while reset
     * iterates it.
     */
    private static final Set<Socket> pinging = ConcurrentHashMap.newKeySet();

    public static final PingManager pingManager = new PingManager();

    private PingService() {
    }

    /** The time a TCP connect to address:port takes, as "N ms", or a failure text. */
    public static String ping(String address, int port) {
        Socket socket = new Socket();
        // The socket is registered before connecting, so that reset can close it mid-connect.
        pinging.add(socket);
        long start = System.nanoTime();
        try {
            socket.connect(new InetSocketAddress(address, port), TIMEOUT_MS);
            // Integer division drops the fraction: 12,345,678 ns elapsed gives "12 ms".
            return (System.nanoTime() - start) / 1_000_000 + " ms";
        } catch (SocketTimeoutException e) {
            return "timeout";
        } catch (IOException | IllegalArgumentException e) {
            return "failed";
        } finally {
            // On every path the socket leaves the set and is closed, so nothing lingers after a
            // result.
            pinging.remove(socket);
            close(socket);
        }
    }

    /** Ends the pings still connecting: their sockets are closed and they answer "failed". */
    public static void reset() {
        for (Socket socket : pinging) {
            close(socket);
        }
        pinging.clear();
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // nothing left to release
        }
    }

    public static final class PingManager {

        /** Clears the nodes' test results, which a new selection makes stale. */
        public void resetPing(AngConfig configs) {
            for (AngConfig.VmessBean node : configs.getVmess()) {
                // An empty result equals the bean's default, which shows as no result.
                node.setTestResult("");
            }
        }

        /** Marks the nodes that belong to no subscription with subId, and stores the configuration. */
        public void setSubscribe(AngConfig configs, String subId) {
            for (AngConfig.VmessBean node : configs.getVmess()) {
                // Only nodes with no subscription id are tagged; nodes of other subscriptions keep
                // theirs.
                if (node.getSubid() == null) {
                    node.setSubid(subId);
                }
            }
            AppState.save();
        }

        /** Shows the node at index on the home screen: its flag and its name. */
        public void updateNode(HomeActivity activity, int index) {
            List<AngConfig.VmessBean> nodes = AppState.vmess;
            if (index < 0 || index >= nodes.size()) {
                return;
            }
            String remarks = nodes.get(index).getRemarks();
            ((ImageView) activity.findViewById(R.id.imgFlag)).setImageResource(CoroutineUtils.getFlagResId(remarks));
            ((TextView) activity.findViewById(R.id.tvNode)).setText(remarks);
        }

        /**
         * Reads a subscription: base64 text of one link a line, each "vmess://" and the base64 of
         * the node's JSON (ps, add, port, id, aid, net, type, host, path, tls). Other lines are skipped.
         */
        public List<AngConfig.VmessBean> parseSubscription(String text) {
            List<AngConfig.VmessBean> nodes = new ArrayList<>();
            // Text that already starts with a link is taken as plain lines. Anything else is
            // base64-decoded first, and text that cannot be decoded gives an empty list.
            String links = text.trim().startsWith("vmess://") ? text : decode(text.trim());
            if (links == null) {
                return nodes;
            }
            // Splits on LF or CRLF.
            for (String line : links.split("\\r?\\n")) {
                line = line.trim();
                if (!line.startsWith("vmess://")) {
                    continue;
                }
                String json = decode(line.substring("vmess://".length()));
                // A payload that is not base64, is not a JSON object, or has a non-numeric port or
                // aid throws here, and that node is skipped.
                try {
                    JsonObject link = JsonParser.parseString(json).getAsJsonObject();
                    AngConfig.VmessBean node = new AngConfig.VmessBean();
                    node.setConfigType(EConfigType.VMESS.getValue());
                    node.setRemarks(string(link, "ps", ""));
                    node.setAddress(string(link, "add", ""));
                    // An absent, null or empty port becomes 443 through string's fallback, and aid
                    // likewise becomes 0.
                    node.setPort(Integer.parseInt(string(link, "port", "443")));
                    node.setId(string(link, "id", ""));
                    node.setAlterId(Integer.parseInt(string(link, "aid", "0")));
                    node.setNetwork(string(link, "net", "tcp"));
                    node.setHeaderType(string(link, "type", "none"));
                    node.setRequestHost(string(link, "host", ""));
                    node.setPath(string(link, "path", ""));
                    node.setStreamSecurity(string(link, "tls", ""));
                    nodes.add(node);
                } catch (RuntimeException e) {
                    // not a node: skipped
                }
            }
            return nodes;
        }

        private static String string(JsonObject link, String key, String fallback) {
            JsonElement value = link.get(key);
            // Empty strings count as missing, so {"net":""} yields "tcp".
            return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? fallback : value.getAsString();
        }

        private static String decode(String base64) {
            // Standard base64 is tried first, then the URL-safe alphabet; null means neither
            // alphabet decoded the text.
            try {
                return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                try {
                    return new String(Base64.decode(base64, Base64.URL_SAFE), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException again) {
                    return null;
                }
            }
        }
    }
}
