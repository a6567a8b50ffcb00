/*
 * Carries a single VPN service reference, fixed at construction, for objects that need to call
 * back into it.
 */
package app.vpn;

import com.belvetec.openv2.service.V2RayVpnService;

/**
 * Hands the VPN service to the callbacks that it registers, such as UnderlyingNetworkCallback.
 */
public final class ServiceHolder {
    public final V2RayVpnService service;

    public ServiceHolder(V2RayVpnService service) {
        this.service = service;
    }
}
