/*
 * Host service contract: expose the Service, protect a socket, accept a config and stop.
 */
package app.vpn;

import android.app.Service;

public interface VpnServiceCallback {
  Service getService();

  boolean protect(int socket);

  void sendConfig(String config);

  void stop();

}
