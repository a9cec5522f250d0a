package com.valnelio.Sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "PostResponseCache".
*/
public class PostResponseCacheDao extends org.greenrobot.a.a_2<PostResponseCache, Long> {

    public static final String TABLENAME = "PostResponseCache";

    /**
     * Properties of entity PostResponseCache.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 5 must match the column order in createTable and the cursor indexes read
         * in b.
         */
        public final static org.greenrobot.a.g_2
            Id = new org.greenrobot.a.g_2(0, long.class, "id", true, "_id"),
            CategoryId = new org.greenrobot.a.g_2(1, long.class, "category_id", false, "CATEGORY_ID"),
            CategoryName = new org.greenrobot.a.g_2(2, String.class, "category_name", false, "CATEGORY_NAME"),
            JsonString = new org.greenrobot.a.g_2(3, String.class, "json_string", false, "JSON_STRING"),
            CreatedAt = new org.greenrobot.a.g_2(4, long.class, "createdAt", false, "CREATED_AT"),
            UpdatedAt = new org.greenrobot.a.g_2(5, long.class, "updatedAt", false, "UPDATED_AT");
    }


    public PostResponseCacheDao(org.greenrobot.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is AUTOINCREMENT, so deleted ids are not reused; CATEGORY_NAME and JSON_STRING are
        // the only columns allowed to be NULL.
        db.a("CREATE TABLE " + constraint + "\"PostResponseCache\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 1: category_id
                "\"CATEGORY_NAME\" TEXT," + // 2: category_name
                "\"JSON_STRING\" TEXT," + // 3: json_string
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 4: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 5: updatedAt
    }

    @Override
    protected final void a(org.greenrobot.a.a.c_2 stmt, PostResponseCache entity) {
        stmt.c();
        stmt.a(1, entity.getId());
        // CATEGORY_ID is filled from getLastUpdated, and b passes column 1 back as the second
        // constructor argument.
        stmt.a(2, entity.getLastUpdated());
 
        // CATEGORY_NAME is filled from getUrl and JSON_STRING from getBody; b passes columns 2 and
        // 3 back as the third and fourth constructor arguments.
        String category_name = entity.getUrl();
        if (category_name != null) {
            stmt.a(3, category_name);
        }
 
        String json_string = entity.getBody();
        if (json_string != null) {
            stmt.a(4, json_string);
        }
        stmt.a(5, entity.getCreatedAt());
        stmt.a(6, entity.getUpdatedAt());
    }

    @Override
    protected final void a(SQLiteStatement stmt, PostResponseCache entity) {
        // Cleared first so a string bound for an earlier entity does not carry over when this
        // one's is null.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getLastUpdated());
 
        String category_name = entity.getUrl();
        if (category_name != null) {
            stmt.bindString(3, category_name);
        }
 
        String json_string = entity.getBody();
        if (json_string != null) {
            stmt.bindString(4, json_string);
        }
        stmt.bindLong(5, entity.getCreatedAt());
        stmt.bindLong(6, entity.getUpdatedAt());
    }

    // Columns are read from index 0; the offset is not applied.
    @Override
    public final Long a(Cursor cursor, int offset) {
        return cursor.getLong(0);
    }    
    
    // Columns are read from index 0; the offset is not applied.
    @Override
    public final PostResponseCache b(Cursor cursor, int offset) {
        // Cursor column n is bind parameter n + 1; for example column 1, CATEGORY_ID, was bound at
        // parameter 2.
        PostResponseCache entity = new PostResponseCache(
            cursor.getLong(0), // id
            cursor.getLong(1), // category_id
            cursor.isNull(2) ? null : cursor.getString(2), // category_name
            cursor.isNull(3) ? null : cursor.getString(3), // json_string
            cursor.getLong(4), // createdAt
            cursor.getLong(5) // updatedAt
        );
        return entity;
    }
    
    @Override
    protected final Long a(PostResponseCache entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public final Long a(PostResponseCache entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
}
