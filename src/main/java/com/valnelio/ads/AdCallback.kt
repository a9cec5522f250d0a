/*
 * Contract for a single parameterless event callback.
 */
package com.valnelio.ads

interface AdCallback {
    fun onEvent()
}
