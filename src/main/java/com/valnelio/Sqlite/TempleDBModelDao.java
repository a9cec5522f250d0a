package com.valnelio.Sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * Maps TempleDBModel objects to the TEMPLE_DBMODEL table. The long id is the key and is stored in
 * the "_id" column.
 */
public class TempleDBModelDao extends org.greenrobot.a.a_2<TempleDBModel, Long> {

    public static final String TABLENAME = "TEMPLE_DBMODEL";

    public TempleDBModelDao(org.greenrobot.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.a.a.a_2 db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists does nothing instead of
        // raising a SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.a("CREATE TABLE " + constraint + "\"TEMPLE_DBMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"TEMPLE_JSON\" TEXT," + // 1: templeJson
                "\"LATITUDE\" REAL NOT NULL ," + // 2: latitude
                "\"LONGITUDE\" REAL NOT NULL );"); // 3: longitude
    }

    @Override
    protected void a(org.greenrobot.a.a.c_2 stmt, TempleDBModel entity) {
        stmt.c();
 
        stmt.a(1, entity.getId());
 
        String templeJson = entity.getTempleJson();
        if (templeJson != null) {
            stmt.a(2, templeJson);
        }
        stmt.a(3, entity.getLatitude());
        stmt.a(4, entity.getLongitude());
    }

    @Override
    protected void a(SQLiteStatement stmt, TempleDBModel entity) {
        stmt.clearBindings();
 
        // Bind positions are 1-based, one above the cursor index used on read: _id 1, TEMPLE_JSON
        // 2, LATITUDE 3, LONGITUDE 4.
        stmt.bindLong(1, entity.getId());
 
        String templeJson = entity.getTempleJson();
        // A null templeJson gets no binding, so after clearBindings its slot stays NULL.
        // TEMPLE_JSON is the only nullable column.
        if (templeJson != null) {
            stmt.bindString(2, templeJson);
        }
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
    }

    @Override
    public Long a(TempleDBModel entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    // Columns are always read from the start of the row; the offset is not used.
    @Override
    public Long a(Cursor cursor, int offset) {
        return cursor.getLong(0);
    }    

    @Override    
    public TempleDBModel b(Cursor cursor, int offset) {
        // Cursor indices 0 to 3 follow the column order in createTable, counted from the start of
        // the row.
        TempleDBModel entity = new TempleDBModel(
            cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1), // templeJson
            cursor.getDouble(2), // latitude
            cursor.getDouble(3) // longitude
        );
        return entity;
    }
    
    @Override
    protected Long a(TempleDBModel entity, long rowId) {
        // Copies rowId onto the entity's id so the object and its key agree.
        entity.setId(rowId);
        return rowId;
    }

    public static class Properties {
        /**
         * Ordinals 0 to 3 match the createTable column order. Id is the only property with true in
         * the fourth argument, and _id is the primary key.
         */
        public final static org.greenrobot.a.g_2 Id = new org.greenrobot.a.g_2(0, long.class, "id", true, "_id");
        public final static org.greenrobot.a.g_2 TempleJson = new org.greenrobot.a.g_2(1, String.class, "templeJson", false, "TEMPLE_JSON");
        public final static org.greenrobot.a.g_2 Latitude = new org.greenrobot.a.g_2(2, double.class, "latitude", false, "LATITUDE");
        public final static org.greenrobot.a.g_2 Longitude = new org.greenrobot.a.g_2(3, double.class, "longitude", false, "LONGITUDE");
    }

}
