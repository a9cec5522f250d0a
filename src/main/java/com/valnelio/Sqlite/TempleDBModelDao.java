/*
 * greenDAO mapping between TempleDBModel and the TEMPLE_DBMODEL table. Both bindValues overloads
 * write an entity into statement parameters 1–4 in createTable's column order. Both readEntity
 * forms, readKey and Properties read the same columns back by 0-based index from a cursor offset.
 * A column change needs the SQL, both bindValues, both readEntity forms and Properties changed
 * together.
 */
package com.valnelio.Sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class TempleDBModelDao extends org.greenrobot.greendao.AbstractDao<TempleDBModel, Long> {

    public static final String TABLENAME = "TEMPLE_DBMODEL";

    public TempleDBModelDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false, as DaoMaster.createAllTables passes, the statement errors if the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEMPLE_DBMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"TEMPLE_JSON\" TEXT," + // 1: templeJson
                "\"LATITUDE\" REAL NOT NULL ," + // 2: latitude
                "\"LONGITUDE\" REAL NOT NULL );"); // 3: longitude
    }

    @Override
    protected void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, TempleDBModel entity) {
        // Clearing first means a null templeJson is left unbound and stored as NULL, instead of
        // keeping text bound for an earlier entity.
        stmt.clearBindings();
 
        // Statement parameters are 1-based, so index 1 is _id; the id is bound even when it is 0.
        stmt.bindLong(1, entity.getId());
 
        String templeJson = entity.getTempleJson();
        if (templeJson != null) {
            stmt.bindString(2, templeJson);
        }
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TempleDBModel entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        String templeJson = entity.getTempleJson();
        if (templeJson != null) {
            stmt.bindString(2, templeJson);
        }
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
    }

    @Override
    public Long getKey(TempleDBModel entity) {
        // Returns the boxed id, which is 0 rather than null for an entity never given one; only a
        // null entity yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    // Columns are read relative to the given offset in the row.
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override    
    public TempleDBModel readEntity(Cursor cursor, int offset) {
        // Cursor indices 0 to 3 follow the column order in createTable, counted from the given
        // offset.
        TempleDBModel entity = new TempleDBModel(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // templeJson
            cursor.getDouble(offset + 2), // latitude
            cursor.getDouble(offset + 3) // longitude
        );
        return entity;
    }
    
    @Override
    protected Long updateKeyAfterInsert(TempleDBModel entity, long rowId) {
        // Copies SQLite's row id into the entity after an insert, so later updates and deletes hit
        // that row.
        entity.setId(rowId);
        return rowId;
    }

    public static class Properties {
        /**
         * The first argument is the column ordinal and must match the cursor and createTable
         * order; only Id is flagged as primary key, and it maps to _id.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property TempleJson = new org.greenrobot.greendao.Property(1, String.class, "templeJson", false, "TEMPLE_JSON");
        public final static org.greenrobot.greendao.Property Latitude = new org.greenrobot.greendao.Property(2, double.class, "latitude", false, "LATITUDE");
        public final static org.greenrobot.greendao.Property Longitude = new org.greenrobot.greendao.Property(3, double.class, "longitude", false, "LONGITUDE");
    }

    /**
     * Reloads every column of the row at offset into the given entity (used by refresh).
     */
    @Override
    protected final void readEntity(Cursor cursor, TempleDBModel entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setTempleJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLatitude(cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.getDouble(offset + 3));
    }

    @Override
    protected final boolean hasKey(TempleDBModel entity) {
        // An id of 0 counts as no key, since the primitive long field cannot be null.
        return entity.getId() != 0;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
