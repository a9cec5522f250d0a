package com.valnelio.download;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wrapper class that leverages mark and reset functionality provided by InputStream
 * to support seeking
 *
 */
final class ResumableInputStream {

    private InputStream stream;

    private long position;
    private long markPosition = -1;

    /**
     * Creates object
     *
     * @param stream stream to proxy. If stream.markSupported() returns false, wraps stream in BufferedInputStream.
     */
    public ResumableInputStream(InputStream stream) {
        // Wrapping guarantees the mark and reset that seek relies on.
        this.stream = (stream.markSupported()) ? stream : new BufferedInputStream(stream);
    }

    /**
     * InputStream.read(buffer) call
     * @see java.io.InputStream#read(byte[])
     */
    public int read(byte[] buffer, int length) throws IOException
    {
        // Always reads into the buffer from index 0, so length must not exceed buffer.length.
        int count = stream.read(buffer, 0, length);
        if (count > 0) {
            position += count;
        }
        return count;
    }

    /**
     * Seek to position
     *
     * If <code>mark</code> has not been called, goes from current position to
     * position by skipping. Otherwise, builds on mark/reset/skip methods.
     *
     * @see java.io.InputStream#skip(long)
     * @see java.io.InputStream#mark(int)
     * @see java.io.InputStream#reset()
     */
    public void seek(long position) throws IOException
    {
        // After a mark, reset returns to markPosition and skip covers the rest. Example: mark at
        // 100, seek 250 means reset then skip 150. The mark is used up after this.
        if (this.markPosition != -1) {
            stream.reset();
            stream.skip(position - markPosition);
            markPosition = -1;
        } else {
            // skip is relative to the current position, so only the distance from there is skipped.
            stream.skip(position - this.position);
        }
        this.position = position;
    }

    /**
     * Mark/reset position
     *
     * @param readlimit Mark/reset limit
     * @see java.io.InputStream#mark(int)
     */
    public void mark(int readlimit) {
        // Records the logical position so seek can work out the distance after reset. Reading more
        // than readlimit bytes past the mark may make reset fail.
        markPosition = position;
        stream.mark(readlimit);
    }

    /**
     * InputStream.close()
     * @see java.io.InputStream#close()
     */
    public void close() throws IOException {
        stream.close();
    }

}
