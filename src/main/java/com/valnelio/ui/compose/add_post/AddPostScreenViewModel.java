/*
 * Holds the state of a post being composed: a media state that starts as InitialMediaState, a list
 * of selected media that starts empty, a caption that starts empty, and an uploadState built by
 * m_2.c(null). The constructor also gets an r_2 object from r_2.N with the AppContextHolder
 * context. It then hands an AddPostInitTask holding this instance to E_2.A. getFileSize is a
 * static helper that reads the byte size of a content URI.
 */
package com.valnelio.ui.compose.add_post;

import G1.J_2;
import G1.P_2;

import addpost.InitialMediaState;
import addpost.MediaState;

import userdb.UserDao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.valnelio.core.MMApplication;

import java.util.ArrayList;

import addposttask.AddPostInitTask;

import kotlin.io.CloseableKt;

import q3.r_2;

import w8.E_2;

import appcore.AppContextHolder;

import z8.k0_2;
import z8.m_2;

public final class AddPostScreenViewModel extends P_2 {
    public final UserDao userDao;
    public MediaState mediaState;
    public final ArrayList selectedMedia;
    public String caption;
    public final k0_2 uploadState;
    public final r_2 dataManager;

    public AddPostScreenViewModel(final UserDao userDao) {
        this.userDao = userDao;
        this.mediaState = InitialMediaState.INSTANCE;
        this.selectedMedia = new ArrayList();
        this.caption = "";
        this.uploadState = m_2.c(null);
        final Context appContext = MMApplication.appContext;
        final r_2 firebaseApiHelper = r_2.N(AppContextHolder.getContext());
        this.dataManager = firebaseApiHelper;
        E_2.A(J_2.j(this), null, null, new AddPostInitTask(this, null), 3);
    }

    /**
     * Queries the URI with no projection, selection or sort order and reads the _size column of
     * the first row. It returns 0 when the resolver gives no cursor or when any Exception is
     * thrown, so a 0 result does not tell an empty file apart from a failed lookup.
     */
    public static long getFileSize(final Context context, final Uri uri) {
        try {
            Cursor cursor = context.getContentResolver().query(uri, (String[])null, (String)null, (String[])null, (String)null);
            if (cursor == null) {
                return 0L;
            }
            long size;
            try {
                int columnIndex = cursor.getColumnIndex("_size");
                cursor.moveToFirst();
                size = cursor.getLong(columnIndex);
            } catch (Throwable t) {
                // On failure the cursor is closed with the throwable attached and then rethrown;
                // an Exception is caught below and becomes 0, but an Error passes out of the
                // method.
                CloseableKt.closeFinally(cursor, t);
                throw t;
            }
            // On the normal path the cursor is closed before the size is returned.
            CloseableKt.closeFinally(cursor, null);
            return size;
        } catch (final Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }
}
