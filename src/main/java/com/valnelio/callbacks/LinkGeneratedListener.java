/*
 * Single callback that receives a generated link as a string.
 */
package com.valnelio.callbacks;

public interface LinkGeneratedListener {
    void linkGenerated(String link);
}
