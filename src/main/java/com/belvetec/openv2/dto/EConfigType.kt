/*
 * Maps the two node kinds to fixed integers, one and two.
 */
package com.belvetec.openv2.dto

/** What a node is: a vmess server from a subscription, or a custom configuration of its own. */
enum class EConfigType(val value: Int) {
    VMESS(1),
    CUSTOM(2)
}
