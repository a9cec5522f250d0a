/*
 * Maps AlarmTuneDBModel objects to rows of the AlarmTune SQLite table for greenDAO's AbstractDao.
 * createTable declares seven columns, and bindValues writes an entity's values into a prepared
 * statement as parameters 1 to 7. The two readEntity methods read values back by column index
 * relative to an offset, one into a new object and one into an existing one. The table's
 * AUTOINCREMENT row id becomes the entity's key through updateKeyAfterInsert.
 */
package com.valnelio.Sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AlarmTuneDBModelDao extends AbstractDao<AlarmTuneDBModel, Long> {

    /**
     * Must match the quoted table name in createTable.
     */
    public static final String TABLENAME = "AlarmTune";

    /**
     * Ordinals 0 to 6 are the column positions used by createTable. bindValues uses each ordinal
     * plus one, and the cursor reads use it plus the offset.
     */
    public static class Properties {
        public final static Property idProperty = new Property(0, long.class, "id", true, "_id");
        public final static Property imageUrlProperty = new Property(1, String.class, "imageURL", false, "IMAGE_URL");
        public final static Property assetUrlProperty = new Property(2, String.class, "assetURL", false, "ASSET_URL");
        public final static Property localAssetPathProperty = new Property(3, String.class, "localAssetPath", false, "LOCAL_ASSET_PATH");
        public final static Property titleProperty = new Property(4, String.class, "title", false, "TITLE");
        /**
         * ALARM_SERVER_ID is the only non-key NOT NULL column, so it is always bound. The five
         * text columns may be left NULL.
         */
        public final static Property alarmServerIdProperty = new Property(5, long.class, "alarmServerId", false, "ALARM_SERVER_ID");
        public final static Property sizeProperty = new Property(6, String.class, "size", false, "SIZE");
    }

    public AlarmTuneDBModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(final Database db, final boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AlarmTune\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"IMAGE_URL\" TEXT," + // 1: imageURL
                "\"ASSET_URL\" TEXT," + // 2: assetURL
                "\"LOCAL_ASSET_PATH\" TEXT," + // 3: localAssetPath
                "\"TITLE\" TEXT," + // 4: title
                "\"ALARM_SERVER_ID\" INTEGER NOT NULL ," + // 5: alarmServerId
                "\"SIZE\" TEXT);"); // 6: size
    }

    @Override
    protected final void bindValues(final DatabaseStatement stmt, final AlarmTuneDBModel entity) {
        // The statement is reused between entities. Clearing it first makes any skipped null
        // string go in as SQL NULL rather than the previous entity's value.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId()); // 1 id
        String imageUrl = entity.getName();
        if (imageUrl != null) {
            stmt.bindString(2, imageUrl);// 2 imageURL
        }
        String assetUrl = entity.getUri();
        if (assetUrl != null) {
            stmt.bindString(3, assetUrl);// 3 assetURL
        }
        String localAssetPath = entity.getTitle();
        if (localAssetPath != null) {
            stmt.bindString(4, localAssetPath);// 4 localAssetPath
        }
        String title = entity.getSource();
        if (title != null) {
            stmt.bindString(5, title);// 5 title
        }
        stmt.bindLong(6, entity.getSize());// 6 alarmServerId

        String size = entity.getMimeType();
        if (size != null) {
            stmt.bindString(7, size);// 7  size
        }
    }

    @Override
    protected final void bindValues(final SQLiteStatement stmt, final AlarmTuneDBModel entity) {
        // Same values and indexes as the DatabaseStatement overload; keep both in step when a
        // column changes.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId()); // 1 id
        String imageUrl = entity.getName();
        if (imageUrl != null) {
            stmt.bindString(2, imageUrl);// 2 imageURL
        }
        String assetUrl = entity.getUri();
        if (assetUrl != null) {
            stmt.bindString(3, assetUrl);// 3 assetURL
        }
        String localAssetPath = entity.getTitle();
        if (localAssetPath != null) {
            stmt.bindString(4, localAssetPath);// 4 localAssetPath
        }
        String title = entity.getSource();
        if (title != null) {
            stmt.bindString(5, title);// 5 title
        }
        stmt.bindLong(6, entity.getSize());// 6 alarmServerId

        String size = entity.getMimeType();
        if (size != null) {
            stmt.bindString(7, size);// 7  size
        }
    }

    @Override
    public final Long getKey(AlarmTuneDBModel e) {
        // A null entity gives a null key rather than an exception.
        return e != null ? e.getId() : null;
    }

    @Override
    protected final Long updateKeyAfterInsert(AlarmTuneDBModel e, long rowId) {
        // Copies the row id SQLite assigned on insert into the entity and returns it, so later
        // updates hit the same row.
        e.setId(rowId);
        return rowId;
    }

    /**
     * Constructor arguments follow column order 0 to 6. A query must therefore select the columns
     * in exactly that order, starting at the given offset.
     */
    @Override
    public final AlarmTuneDBModel readEntity(final Cursor cursor, final int offset) {
        // columns are read relative to the given offset
        AlarmTuneDBModel alarmTuneModel = new AlarmTuneDBModel(
                cursor.getLong(offset + 0),//0) id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),//1) imageUrl
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),//2) assetUrl
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),//3) localAssetPath
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),//4) title
                cursor.getLong(offset + 5),//5) alarmServerId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));//6) size
        return alarmTuneModel;
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // the key is read at the given offset
        return cursor.getLong(offset + 0);
    }

    /**
     * Reloads every column of the row at offset into the given entity (used by refresh).
     */
    @Override
    protected final void readEntity(Cursor cursor, AlarmTuneDBModel entity, int offset) {
        // Overwrites the existing instance, so every holder of this entity sees the reloaded
        // columns. The indexes match those of the constructor path.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUri(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSource(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSize(cursor.getLong(offset + 5));
        entity.setMimeType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final boolean hasKey(AlarmTuneDBModel entity) {
        // An id of 0 means not yet stored; AUTOINCREMENT ids start at 1.
        return entity.getId() != 0;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh these entities in place.
        return true;
    }
}
