/*
 * An IOException subtype built only from a detail message.
 */
package com.valnelio.Utilities;

import java.io.IOException;

public final class ValneLioIOException extends IOException {

    public ValneLioIOException(final String detailMessage) {
        super(detailMessage);
    }
}
