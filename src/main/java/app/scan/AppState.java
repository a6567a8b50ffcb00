/*
 * Holds the node list and the selected index in static fields, loads them once from a JSON
 * preference, and writes the whole configuration back after every change. initialize must run
 * first, because the fields stay null until then. Removal, reordering and subscription merges edit
 * the shared vmess list in place and keep config's index on the same node.
 */
package app.scan;

import com.belvetec.openv2.AngApplication;
import com.belvetec.openv2.dto.AngConfig;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The app's node configuration, kept as JSON in the app's preferences. config, currentConfig and
 * vmess name one configuration: the first two the same object, vmess its list of nodes.
 */
public final class AppState {
    private static final String CONFIG_KEY = "pref_ang_config";

    public static AngConfig config;
    public static AngConfig currentConfig;
    public static List<AngConfig.VmessBean> vmess;

    private static AngApplication application;

    private AppState() {
    }

    public static void initialize(AngApplication app) {
        application = app;
        AngConfig loaded = null;
        String json = app.getPreferences().getPrefString(CONFIG_KEY, "");
        if (json != null && !json.isEmpty()) {
            try {
                loaded = new Gson().fromJson(json, AngConfig.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // A parsed configuration whose vmess came out null is replaced by an empty one, just as
        // missing or malformed JSON is, so vmess is never null after initialize.
        if (loaded == null || loaded.getVmess() == null) {
            loaded = new AngConfig();
        }
        config = loaded;
        currentConfig = loaded;
        vmess = loaded.getVmess();
    }

    public static void save() {
        // Before initialize there is nowhere to write, so the call does nothing.
        if (application != null) {
            application.getPreferences().setPrefString(CONFIG_KEY, new Gson().toJson(config));
        }
    }

    public static void selectNode(int i) {
        // An out-of-range index is ignored and nothing is saved.
        if (i >= 0 && i < vmess.size()) {
            config.setIndex(i);
            save();
        }
    }

    /** 0 when the node at i may be removed; 1 when it is the selected node; -1 when there is none. */
    public static int checkRemovable(int i) {
        if (i < 0 || i >= vmess.size()) {
            return -1;
        }
        return i == config.getIndex() ? 1 : 0;
    }

    public static boolean removeNode(int i) {
        if (checkRemovable(i) != 0) {
            return false;
        }
        vmess.remove(i);
        // Nodes after the removed one shift down by one: with index 3, removing node 1 leaves the
        // selected node at 2.
        if (i < config.getIndex()) {
            config.setIndex(config.getIndex() - 1);
        }
        save();
        return true;
    }

    public static void moveNode(int from, int to) {
        if (from == to || from < 0 || to < 0 || from >= vmess.size() || to >= vmess.size()) {
            return;
        }
        vmess.add(to, vmess.remove(from));
        // The selected index follows its node. For A B C D with B selected at 1, moving 0 to 2
        // gives B C A D and index 0; moving 3 to 0 gives D A B C and index 2.
        int index = config.getIndex();
        if (index == from) {
            config.setIndex(to);
        } else if (from < index && index <= to) {
            config.setIndex(index - 1);
        } else if (to <= index && index < from) {
            config.setIndex(index + 1);
        }
        save();
    }

    /**
     * Puts the parsed nodes in place of the subscription's earlier ones. A node that was there
     * before keeps its guid and test result, and the selection follows the selected node while it
     * stays. Answers the number of nodes imported: 0 leaves the configuration as it was.
     */
    public static int compareSubscription(List<AngConfig.VmessBean> parsed, String subId) {
        if (parsed == null || parsed.isEmpty()) {
            return 0;
        }
        int index = config.getIndex();
        // The selected node is remembered by guid, because positions change when nodes are
        // replaced.
        String selectedGuid = index >= 0 && index < vmess.size() ? vmess.get(index).getGuid() : null;
        List<AngConfig.VmessBean> earlier = new ArrayList<>();
        List<AngConfig.VmessBean> nodes = new ArrayList<>();
        // Nodes of other subscriptions keep their order and come first; the new subscription's
        // nodes are appended after them.
        for (AngConfig.VmessBean node : vmess) {
            (subId.equals(node.getSubid()) ? earlier : nodes).add(node);
        }
        for (AngConfig.VmessBean node : parsed) {
            node.setSubid(subId);
            node.setGuid(UUID.randomUUID().toString());
            for (AngConfig.VmessBean old : earlier) {
                if (old.getAddress().equals(node.getAddress()) && old.getPort() == node.getPort()
                        && old.getId().equals(node.getId())) {
                    node.setGuid(old.getGuid());
                    node.setTestResult(old.getTestResult());
                    break;
                }
            }
            nodes.add(node);
        }
        vmess.clear();
        vmess.addAll(nodes);
        // If the selected node is gone, or nothing was selected, the selection falls back to the
        // first node.
        config.setIndex(0);
        for (int i = 0; i < vmess.size(); i++) {
            if (vmess.get(i).getGuid().equals(selectedGuid)) {
                config.setIndex(i);
            }
        }
        save();
        return parsed.size();
    }
}
