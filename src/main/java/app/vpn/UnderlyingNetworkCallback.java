package app.vpn;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import e.w.c.j_2;

public final class UnderlyingNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final ServiceHolder owner;

    public UnderlyingNetworkCallback(ServiceHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAvailable(Network network) {
        j_2.d(network, "network");
        // Always reports only the latest network, replacing any earlier list.
        owner.this$0.setUnderlyingNetworks(new Network[]{network});
    }

    @Override
    public void onCapabilitiesChanged(Network network,
                                      NetworkCapabilities networkCapabilities) {
        j_2.d(network, "network");
        j_2.d(networkCapabilities, "networkCapabilities");
        // A capability change re-reports the same single network.
        owner.this$0.setUnderlyingNetworks(new Network[]{network});
    }

    @Override
    public void onLost(Network network) {
        j_2.d(network, "network");
        // Null hands the choice back to the system's default network.
        owner.this$0.setUnderlyingNetworks((Network[]) null);
    }
}
