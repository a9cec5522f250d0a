/*
 * Stores PostResponseCache entities in a six-column SQLite table through greenDAO's AbstractDao,
 * which calls these overrides to insert, load, refresh and update rows. bindValues fills
 * parameters 1 to 6 from getId, getLastUpdated, getUrl, getBody, getExpiresAt and getHits, and the
 * readEntity pair reads columns 0 to 5 back, into the constructor or into the matching setters, in
 * that same order. The two text columns are bound only when non-null and read back as null. The
 * four integer columns are NOT NULL and always bound. The primitive id is the key, and 0 means the
 * entity is not yet stored.
 */
package com.valnelio.Sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "PostResponseCache".
*/
public class PostResponseCacheDao extends org.greenrobot.greendao.AbstractDao<PostResponseCache, Long> {

    public static final String TABLENAME = "PostResponseCache";

    /**
     * Properties of entity PostResponseCache.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 5 must match the column order in createTable and the cursor indexes read
         * in readEntity.
         */
        public final static org.greenrobot.greendao.Property
            Id = new org.greenrobot.greendao.Property(0, long.class, "id", true, "_id"),
            CategoryId = new org.greenrobot.greendao.Property(1, long.class, "category_id", false, "CATEGORY_ID"),
            CategoryName = new org.greenrobot.greendao.Property(2, String.class, "category_name", false, "CATEGORY_NAME"),
            JsonString = new org.greenrobot.greendao.Property(3, String.class, "json_string", false, "JSON_STRING"),
            CreatedAt = new org.greenrobot.greendao.Property(4, long.class, "createdAt", false, "CREATED_AT"),
            UpdatedAt = new org.greenrobot.greendao.Property(5, long.class, "updatedAt", false, "UPDATED_AT");
    }


    public PostResponseCacheDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With an empty constraint, CREATE TABLE fails when the table already exists; "IF NOT
        // EXISTS " turns that case into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PostResponseCache\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 1: category_id
                "\"CATEGORY_NAME\" TEXT," + // 2: category_name
                "\"JSON_STRING\" TEXT," + // 3: json_string
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 4: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 5: updatedAt
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, PostResponseCache entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        // CATEGORY_ID is filled from getLastUpdated, and readEntity passes column 1 back as the second
        // constructor argument.
        stmt.bindLong(2, entity.getLastUpdated());
 
        // getUrl fills CATEGORY_NAME and getBody fills JSON_STRING; a null leaves its parameter
        // unbound and stored as NULL, which readEntity reads back as null.
        String category_name = entity.getUrl();
        if (category_name != null) {
            stmt.bindString(3, category_name);
        }
 
        String json_string = entity.getBody();
        if (json_string != null) {
            stmt.bindString(4, json_string);
        }
        // CREATED_AT takes getExpiresAt and UPDATED_AT takes getHits; the refresh readEntity
        // writes columns 4 and 5 back through setExpiresAt and setHits, so a round trip keeps each
        // value on its own field.
        stmt.bindLong(5, entity.getExpiresAt());
        stmt.bindLong(6, entity.getHits());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PostResponseCache entity) {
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
        stmt.bindLong(5, entity.getExpiresAt());
        stmt.bindLong(6, entity.getHits());
    }

    // Columns are read from index 0; the offset is not applied.
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(0);
    }    
    
    // Columns are read from index 0; the offset is not applied.
    @Override
    public final PostResponseCache readEntity(Cursor cursor, int offset) {
        // The constructor takes the six values positionally, in column order 0 to 5; a text column
        // holding NULL becomes null, and the NOT NULL integers are read directly with getLong.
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
    protected final Long updateKeyAfterInsert(PostResponseCache entity, long rowId) {
        // Stores the SQLite row id on the entity, so hasKey turns true and later updates target
        // that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public final Long getKey(PostResponseCache entity) {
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
    protected final void readEntity(Cursor cursor, PostResponseCache entity, int offset) {
        // Mirrors bindValues: column 1 goes to setLastUpdated, column 4 to setExpiresAt and column
        // 5 to setHits, so a refresh restores the same fields that were bound.
        entity.setId(cursor.getLong(offset + 0));
        entity.setLastUpdated(cursor.getLong(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBody(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExpiresAt(cursor.getLong(offset + 4));
        entity.setHits(cursor.getLong(offset + 5));
    }

    @Override
    protected final boolean hasKey(PostResponseCache entity) {
        // An id of 0 is treated as no key; any nonzero id marks the entity as already stored.
        return entity.getId() != 0;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
