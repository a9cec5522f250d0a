package com.valnelio.Sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "POST_DB_MODEL".
*/
public class PostDbModelDao extends org.greenrobot.greendao.AbstractDao<Post2, Long> {

    public static final String TABLENAME = "POST_DB_MODEL";

    /**
     * Properties of entity Post2.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 5 must match the column order in createTable and the cursor indexes read
         * in readEntity.
         */
        public final static org.greenrobot.greendao.Property
            Id = new org.greenrobot.greendao.Property(0, long.class, "id", true, "_id"),
            UserId = new org.greenrobot.greendao.Property(1, long.class, "userId", false, "USER_ID"),
            PostJson = new org.greenrobot.greendao.Property(2, String.class, "postJson", false, "POST_JSON"),
            Saved = new org.greenrobot.greendao.Property(3, boolean.class, "saved", false, "SAVED"),
            CreatedAt = new org.greenrobot.greendao.Property(4, long.class, "createdAt", false, "CREATED_AT"),
            SavedAt = new org.greenrobot.greendao.Property(5, long.class, "savedAt", false, "SAVED_AT");
    }


    public PostDbModelDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table; the ifNotExists flag is not applied. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Because the flag is ignored, running this on a database that already has the table makes
        // SQLite raise an error.
        db.execSQL("CREATE TABLE " + "\"POST_DB_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"POST_JSON\" TEXT," + // 2: postJson
                "\"SAVED\" INTEGER NOT NULL ," + // 3: saved
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 4: createdAt
                "\"SAVED_AT\" INTEGER NOT NULL );"); // 5: savedAt
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Post2 entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserId());
 
        String postJson = entity.getPostJson();
        if (postJson != null) {
            stmt.bindString(3, postJson);
        }
        stmt.bindLong(4, entity.isSaved() ? 1L: 0L);
        stmt.bindLong(5, entity.getCreatedAt());
        stmt.bindLong(6, entity.getSavedAt());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Post2 entity) {
        // Cleared first so a postJson bound for an earlier entity does not carry over when this
        // one's is null.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserId());
 
        // A null postJson leaves parameter 3 unbound, stored as NULL, and readEntity reads it back as null.
        String postJson = entity.getPostJson();
        if (postJson != null) {
            stmt.bindString(3, postJson);
        }
        // SQLite has no boolean type: saved is stored as 1 or 0, and readEntity treats any nonzero value as
        // true.
        stmt.bindLong(4, entity.isSaved() ? 1L: 0L);
        stmt.bindLong(5, entity.getCreatedAt());
        stmt.bindLong(6, entity.getSavedAt());
    }

    // Columns are read from index 0; the offset is not applied.
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(0);
    }    
    
    // Columns are read from index 0; the offset is not applied.
    @Override
    public final Post2 readEntity(Cursor cursor, int offset) {
        // Cursor column n is bind parameter n + 1; for example column 3, SAVED, was bound at
        // parameter 4.
        Post2 entity = new Post2(
            cursor.getLong(0), // id
            cursor.getLong(1), // userId
            cursor.isNull(2) ? null : cursor.getString(2), // postJson
            cursor.getShort(3) != 0, // saved
            cursor.getLong(4), // createdAt
            cursor.getLong(5) // savedAt
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(Post2 entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public final Long getKey(Post2 entity) {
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
    protected final void readEntity(Cursor cursor, Post2 entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setPostJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSaved(cursor.getShort(offset + 3) != 0);
        entity.setCreatedAt(cursor.getLong(offset + 4));
        entity.setSavedAt(cursor.getLong(offset + 5));
    }

    @Override
    protected final boolean hasKey(Post2 entity) {
        return entity.getId() != 0;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
