/*
 * Keeps the VPN's underlying network in step with connectivity events. When a network becomes
 * available or its capabilities change, it becomes the only underlying network of the owner's
 * service; when a network is lost, null is passed, which lets the system fall back to its default
 * network.
 */
package app.vpn;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class UnderlyingNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final ServiceHolder owner;

    public UnderlyingNetworkCallback(ServiceHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAvailable(Network network) {
        owner.service.setUnderlyingNetworks(new Network[]{network});
    }

    @Override
    public void onCapabilitiesChanged(Network network,
                                      NetworkCapabilities networkCapabilities) {
        owner.service.setUnderlyingNetworks(new Network[]{network});
    }

    @Override
    public void onLost(Network network) {
        owner.service.setUnderlyingNetworks((Network[]) null);
    }
}
