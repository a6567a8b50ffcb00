/*
 * Immutable value pairing a name with an age, compared by both fields.
 */
package com.belvetec.openv2.custom.event

data class SubItemEvent(val name: String, val age: Int)
