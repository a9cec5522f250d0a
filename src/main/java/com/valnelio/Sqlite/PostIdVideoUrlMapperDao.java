/*
 * Maps PostIdVideoUrlMapper entities to rows of a three-column SQLite table through greenDAO's
 * AbstractDao, which calls these overrides to insert, load, refresh and update rows. bindValues
 * copies the fields into statement parameters 1 to 3 in column order, and both readEntity methods
 * read the columns back in that same order. Every field is a boxed Long or a String, so each is
 * bound only when non-null and read back as null when its column is NULL. The id is also the key:
 * hasKey and getKey expose it, and updateKeyAfterInsert writes the database-assigned row id back
 * after an insert.
 */
package com.valnelio.Sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "POST_ID_VIDEO_URL_MAPPER".
*/
public class PostIdVideoUrlMapperDao extends org.greenrobot.greendao.AbstractDao<PostIdVideoUrlMapper, Long> {

    public static final String TABLENAME = "POST_ID_VIDEO_URL_MAPPER";

    /**
     * Properties of entity PostIdVideoUrlMapper.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order in createTable and the cursor indexes read
         * in both readEntity methods; id and postId use the boxed Long type, so either may be
         * null.
         */
        public final static org.greenrobot.greendao.Property
            Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id"),
            PostId = new org.greenrobot.greendao.Property(1, Long.class, "postId", false, "POST_ID"),
            VideoUrl = new org.greenrobot.greendao.Property(2, String.class, "videoUrl", false, "VIDEO_URL");
    }


    public PostIdVideoUrlMapperDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table; the ifNotExists flag is not applied. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // _id has no NOT NULL, so an insert that leaves parameter 1 unbound stores NULL there and
        // SQLite's AUTOINCREMENT picks the id instead.
        db.execSQL("CREATE TABLE " + "\"POST_ID_VIDEO_URL_MAPPER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"POST_ID\" INTEGER," + // 1: postId
                "\"VIDEO_URL\" TEXT);"); // 2: videoUrl
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, PostIdVideoUrlMapper entity) {
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite assigns a new id on insert;
        // updateKeyAfterInsert then stores it, so rowId 7 becomes entity id 7.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
 
        Long postId = entity.getPostId();
        if (postId != null) {
            stmt.bindLong(2, postId.longValue());
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(3, videoUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PostIdVideoUrlMapper entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long postId = entity.getPostId();
        if (postId != null) {
            stmt.bindLong(2, postId);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(3, videoUrl);
        }
    }

    // Columns are read from index 0; the offset is not applied.
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Returns null rather than 0 when the key column is NULL, which matches hasKey's null
        // check.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }    
    
    // Columns are read from index 0; the offset is not applied.
    @Override
    public final PostIdVideoUrlMapper readEntity(Cursor cursor, int offset) {
        PostIdVideoUrlMapper entity = new PostIdVideoUrlMapper(
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getLong(1), // postId
            cursor.isNull(2) ? null : cursor.getString(2) // videoUrl
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(PostIdVideoUrlMapper entity, long rowId) {
        // Writing rowId back lets later updates or deletes of the same object find its row, and
        // makes hasKey return true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public final Long getKey(PostIdVideoUrlMapper entity) {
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
    protected final void readEntity(Cursor cursor, PostIdVideoUrlMapper entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPostId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVideoUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final boolean hasKey(PostIdVideoUrlMapper entity) {
        // A null id means the entity has not been stored yet; any non-null value, including 0,
        // counts as a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
