/*
 * Checked exception with a fixed message telling the caller to call enableResuming() first.
 */
package com.valnelio.download;

public final class ResumeNotEnabledException
        extends Exception
{
    public ResumeNotEnabledException()
    {
        super("resuming not enabled for this client. use enableResuming() to do so");
    }
}
