/*
 * Checked exception that keeps the HTTP connection behind a failed response, so callers can read
 * its status and decide, through isRetryable, whether trying again makes sense.
 */
package com.valnelio.download;

import java.io.IOException;
import java.net.HttpURLConnection;

public final class HttpResponseException
        extends Exception
{
    private HttpURLConnection connection;

    public HttpResponseException(String message, HttpURLConnection connection)
    {
        super(message);
        this.connection = connection;
    }

    public HttpURLConnection getConnection() {
        return connection;
    }

    public boolean isRetryable()
    {
        if (connection == null) {
            return false;
        }
        try
        {
            // Only 5xx server errors and 423 count as retryable; for example, 503 gives true and
            // 404 gives false.
            int status = connection.getResponseCode();
            return (500 <= status && status < 600) || status == 423;
        }
        catch (IOException e)
        {
            return false;
        }
    }
}
