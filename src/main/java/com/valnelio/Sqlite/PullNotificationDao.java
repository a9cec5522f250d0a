package com.valnelio.Sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "PullNotification".
*/
public class PullNotificationDao extends org.greenrobot.a.a_2<PullNotification, Long> {

    public static final String TABLENAME = "PullNotification";

    /**
     * Properties of entity PullNotification.
    */
    public static class Properties {
        /**
         * The key property is post_id, stored in _id, so the table holds at most one row per post
         * id.
         */
        public final static org.greenrobot.a.g_2
            PostId = new org.greenrobot.a.g_2(0, long.class, "post_id", true, "_id"),
            PostTitle = new org.greenrobot.a.g_2(1, String.class, "postTitle", false, "POST_TITLE"),
            PostDescription = new org.greenrobot.a.g_2(2, String.class, "postDescription", false, "POST_DESCRIPTION"),
            PostJson = new org.greenrobot.a.g_2(3, String.class, "postJSON", false, "POST_JSON"),
            Shown = new org.greenrobot.a.g_2(4, boolean.class, "shown", false, "SHOWN");
    }


    public PullNotificationDao(org.greenrobot.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id has no AUTOINCREMENT and is the post id itself; inserting a second row with the same
        // post id violates the primary key.
        db.a("CREATE TABLE " + constraint + "\"PullNotification\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: postId
                "\"POST_TITLE\" TEXT," + // 1: postTitle
                "\"POST_DESCRIPTION\" TEXT," + // 2: postDescription
                "\"POST_JSON\" TEXT," + // 3: postJSON
                "\"SHOWN\" INTEGER NOT NULL );"); // 4: shown
    }

    @Override
    protected final void a(org.greenrobot.a.a.c_2 stmt, PullNotification entity) {
        stmt.c();
        // The post id is read through getId, since it is the entity's key.
        stmt.a(1, entity.getId());
 
        String postTitle = entity.getPostTitle();
        if (postTitle != null) {
            stmt.a(2, postTitle);
        }
 
        String postDescription = entity.getPostDescription();
        if (postDescription != null) {
            stmt.a(3, postDescription);
        }
 
        String postJSON = entity.getPostJson();
        if (postJSON != null) {
            stmt.a(4, postJSON);
        }
        // SHOWN is stored as 1 or 0 because SQLite has no boolean type; b treats any nonzero value
        // as true.
        stmt.a(5, entity.isShown() ? 1L: 0L);
    }

    @Override
    protected final void a(SQLiteStatement stmt, PullNotification entity) {
        // Cleared first so title, description or JSON bound for an earlier entity do not carry
        // over when this one's are null.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String postTitle = entity.getPostTitle();
        if (postTitle != null) {
            stmt.bindString(2, postTitle);
        }
 
        String postDescription = entity.getPostDescription();
        if (postDescription != null) {
            stmt.bindString(3, postDescription);
        }
 
        String postJSON = entity.getPostJson();
        if (postJSON != null) {
            stmt.bindString(4, postJSON);
        }
        stmt.bindLong(5, entity.isShown() ? 1L: 0L);
    }

    // Columns are read from index 0; the offset is not applied.
    @Override
    public final Long a(Cursor cursor, int offset) {
        return cursor.getLong(0);
    }    
    
    // Columns are read from index 0; the offset is not applied.
    @Override
    public final PullNotification b(Cursor cursor, int offset) {
        // Cursor column n is bind parameter n + 1; for example column 4, SHOWN, was bound at
        // parameter 5.
        PullNotification entity = new PullNotification(
            cursor.getLong(0), // postId
            cursor.isNull(1) ? null : cursor.getString(1), // postTitle
            cursor.isNull(2) ? null : cursor.getString(2), // postDescription
            cursor.isNull(3) ? null : cursor.getString(3), // postJSON
            cursor.getShort(4) != 0 // shown
        );
        return entity;
    }
    
    @Override
    protected final Long a(PullNotification entity, long rowId) {
        // Since _id is an INTEGER PRIMARY KEY, the row id equals the post id that was bound.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public final Long a(PullNotification entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
}
