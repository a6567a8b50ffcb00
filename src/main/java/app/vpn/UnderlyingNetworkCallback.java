package app.vpn;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import kotlin.jvm.internal.Intrinsics;

public final class UnderlyingNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final ServiceHolder owner;

    public UnderlyingNetworkCallback(ServiceHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        // Always reports only the latest network, replacing any earlier list.
        owner.this$0.setUnderlyingNetworks(new Network[]{network});
    }

    @Override
    public void onCapabilitiesChanged(Network network,
                                      NetworkCapabilities networkCapabilities) {
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(networkCapabilities, "networkCapabilities");
        // A capability change re-reports the same single network.
        owner.this$0.setUnderlyingNetworks(new Network[]{network});
    }

    @Override
    public void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        // Null hands the choice back to the system's default network.
        owner.this$0.setUnderlyingNetworks((Network[]) null);
    }
}
