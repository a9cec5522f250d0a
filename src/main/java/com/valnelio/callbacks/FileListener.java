/*
 * Reports a file becoming available, or being cleared, to an implementer.
 */
package com.valnelio.callbacks;

import java.io.File;

public interface FileListener {
    void onFileReady(File file);

    void onFileCleared();
}
