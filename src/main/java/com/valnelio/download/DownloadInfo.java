package com.valnelio.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stores the stream, length, id and metadata of a file
 *
 */
public final class DownloadInfo {

    private String id;
    private Map<String, String> metadata;

    private InputStream stream;
    private ResumableInputStream resumableStream;
    private long length;

    /**
     * Leaves id, stream and metadata null and length at 0. getMetadataString then returns "".
     */
    public DownloadInfo() {

    }

    /**
     * Constructs DownloadInfo from a local file
     *
     * @throws FileNotFoundException if file cannot be found
     */
    public DownloadInfo(File file) throws FileNotFoundException
    {
        this.length = file.length();
        setStream(new FileInputStream(file));
        // The id joins the absolute path and size, for example "/x/a.mp4-1024", so the same path
        // with a different size gets a new id.
        this.id = String.format("%s-%d", file.getAbsolutePath(), this.length);
        this.metadata = new HashMap<String, String>();
        this.metadata.put("filename", file.getName());
        // Text after the last dot, so "clip.mp4" gives "mp4". Without a dot, lastIndexOf is -1 and
        // the whole path is used.
        this.metadata.put("filetype",file.getPath().substring(file.getPath().lastIndexOf(".") + 1));
    }


    /// MARK: Encoding:

    /**
     * Utility method to encode metadata values (base64Encode)
     */
    private static String base64Encode(byte[] bin){

        String BASE64_KEY =
                "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";

        // Capacity estimate only. Output is 4 characters per started 3-byte group, so 5 bytes
        // become 8 characters.
        StringBuilder retval = new StringBuilder((bin.length*4)/3);
        for (int i=0; i<bin.length; i+=3) {
            // Encode 3 8-bit binary bytes as 4 6-bit characters
            retval.append(BASE64_KEY.charAt((bin[i] & 0xfc) >> 2)); // 111111 00, 00000000, 00000000
            retval.append(BASE64_KEY.charAt(((bin[i] & 0x03) << 4) | // 000000 11, 00000000, 00000000
                    (i+1<bin.length? ((bin[i+1] & 0xf0) >> 4): 0))); // 00000000, 1111 0000, 00000000
            // One leftover byte gives 2 characters plus "==", and two leftover bytes give 3
            // characters plus "=".
            if (i+1>=bin.length) {
                retval.append("==");
                break;
            }
            retval.append(BASE64_KEY.charAt(((bin[i+1] & 0x0f) << 2) | // 00000000, 0000 1111, 00000000
                    (i+2<bin.length? ((bin[i+2] & 0xc0) >> 6): 0))); // 00000000, 00000000, 11 000000
            if (i+2>=bin.length) {
                retval.append('=');
                break;
            }
            retval.append(BASE64_KEY.charAt(bin[i+2] & 0x3f)); // 00000000, 00000000, 00 111111
        }

        return retval.toString();
    }
    /**
     * Gets the length of the file
     * @return file length
     */
    public long getLength()
    {
        return length;
    }
    /**
     * Gets file download identifer used by clients
     * @return file download identifier
     */
    public String getId()
    {
        return id;
    }
    /**
     * Sets the input stream of the file and wraps it for seeking
     */
    private void setStream(InputStream stream)
    {
        this.stream = stream;
        this.resumableStream = new ResumableInputStream(this.stream);
    }

    final ResumableInputStream getResumableStream() {
        return resumableStream;
    }

    /**
     * Returns the metadata as comma-separated pairs of key and base64-encoded value
     *
     * @return metadata string
     */
    public String getMetadataString()
    {
        // Builds "key base64value" pairs joined by ", ". Order follows HashMap iteration, which is
        // unspecified.
        String retval = "";
        if (this.metadata == null || this.metadata.size() == 0) {
            return retval;
        }
        boolean first = true;
        for (Map.Entry<String, String> entry : this.metadata.entrySet()) {
            if (!first) {
                retval += ", ";
            }
            first = false;
            // Encoding the value keeps spaces or commas inside it from breaking the pair format.
            // getBytes uses the platform default charset.
            retval += entry.getKey() + " " + base64Encode(entry.getValue().getBytes());
        }
        return retval;
    }
}
