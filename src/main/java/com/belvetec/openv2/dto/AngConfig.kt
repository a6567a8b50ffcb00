/*
 * Plain data holders that AppState serializes to and from JSON with Gson.
 */
package com.belvetec.openv2.dto

/** The nodes, and the index of the selected one. */
data class AngConfig(var index: Int = 0, var vmess: ArrayList<VmessBean> = ArrayList()) {
    /**
     * A null subid marks a node that PingManager.setSubscribe may tag; an empty testResult is what
     * resetPing writes.
     */
    data class VmessBean(
        var guid: String = "",
        var address: String = "",
        var port: Int = 443,
        var id: String = "",
        var alterId: Int = 0,
        var security: String = "auto",
        var network: String = "tcp",
        var remarks: String = "",
        var headerType: String = "none",
        var requestHost: String = "",
        var path: String = "",
        var streamSecurity: String = "",
        var configType: Int = EConfigType.VMESS.value,
        var subid: String? = null,
        var testResult: String = ""
    )
}
