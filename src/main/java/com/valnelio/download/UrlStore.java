/*
 * Maps a fingerprint string to a stored URL, read with get and written with put.
 */
package com.valnelio.download;

import java.net.URL;

public interface UrlStore
{
    URL get(String fingerprint);
    void put(String fingerprint, URL url);
}
