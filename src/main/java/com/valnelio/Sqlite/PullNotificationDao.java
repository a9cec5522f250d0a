/*
 * Persists PullNotification entities in a five-column SQLite table through greenDAO's AbstractDao,
 * which calls these overrides to insert, load, refresh and update rows. The key column _id is
 * filled from getId and read back into the entity's id. The title, description and JSON text
 * columns are nullable, and SHOWN holds the boolean. bindValues writes parameters 1 to 5 in column
 * order, and both readEntity methods read columns 0 to 4 in that same order. updateKeyAfterInsert
 * and hasKey treat an id of 0 as meaning no key yet.
 */
package com.valnelio.Sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "PullNotification".
*/
public class PullNotificationDao extends org.greenrobot.greendao.AbstractDao<PullNotification, Long> {

    public static final String TABLENAME = "PullNotification";

    /**
     * Properties of entity PullNotification.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must match the column order in createTable and the cursor indexes read
         * in both readEntity methods; the key property sits at ordinal 0 and is stored in _id.
         */
        public final static org.greenrobot.greendao.Property
            PostId = new org.greenrobot.greendao.Property(0, long.class, "post_id", true, "_id"),
            PostTitle = new org.greenrobot.greendao.Property(1, String.class, "postTitle", false, "POST_TITLE"),
            PostDescription = new org.greenrobot.greendao.Property(2, String.class, "postDescription", false, "POST_DESCRIPTION"),
            PostJson = new org.greenrobot.greendao.Property(3, String.class, "postJSON", false, "POST_JSON"),
            Shown = new org.greenrobot.greendao.Property(4, boolean.class, "shown", false, "SHOWN");
    }


    public PullNotificationDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is NOT NULL and has no AUTOINCREMENT, and bindValues always binds it, so each row's
        // key is exactly the entity's id and two entities with the same id conflict on the primary
        // key.
        db.execSQL("CREATE TABLE " + constraint + "\"PullNotification\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: postId
                "\"POST_TITLE\" TEXT," + // 1: postTitle
                "\"POST_DESCRIPTION\" TEXT," + // 2: postDescription
                "\"POST_JSON\" TEXT," + // 3: postJSON
                "\"SHOWN\" INTEGER NOT NULL );"); // 4: shown
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, PullNotification entity) {
        stmt.clearBindings();
        // The id is bound unconditionally as a primitive, so the row keeps whatever id the entity
        // carries; a null text field below leaves its parameter NULL.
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
        // SQLite has no boolean type, so shown is stored as 1 or 0; readEntity's getShort(4) != 0
        // maps it back, so a stored 1 gives true.
        stmt.bindLong(5, entity.isShown() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PullNotification entity) {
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
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(0);
    }    
    
    // Columns are read from index 0; the offset is not applied.
    @Override
    public final PullNotification readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 4; the three text columns become null when their
        // column is NULL, and SHOWN becomes a boolean through a nonzero test.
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
    protected final Long updateKeyAfterInsert(PullNotification entity, long rowId) {
        // Writes the row id back so that the in-memory entity and its row share one key for later
        // updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public final Long getKey(PullNotification entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    

    /**
     * Reloads every column of the row at offset into the given entity (used by refresh).
     */
    @Override
    protected final void readEntity(Cursor cursor, PullNotification entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setPostTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPostDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPostJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Uses the same nonzero test as the constructor path, so any nonzero SHOWN value refreshes
        // to true.
        entity.setShown(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final boolean hasKey(PullNotification entity) {
        // A 0 id counts as unsaved; any other value, negative ones included, is treated as an
        // existing key.
        return entity.getId() != 0;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
