/*
 * Checked exception whose message carries the fingerprint that a lookup could not find.
 */
package com.valnelio.download;

public final class FingerprintNotFoundException
        extends Exception
{
    public FingerprintNotFoundException(String fingerprint)
    {
        super("fingerprint not in storage found: " + fingerprint);
    }
}
