package com.valnelio.Sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "DATE_WISE_PNCOUNT_DB_MODEL".
*/
public class DateWisePNCountDbModelDao extends org.greenrobot.greendao.AbstractDao<DateWisePNCountDbModel, Long> {

    public static final String TABLENAME = "DATE_WISE_PNCOUNT_DB_MODEL";

    /**
     * Properties of entity DateWisePNCountDbModel.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order in createTable and the cursor indexes read
         * in readEntity; reordering one without the others shifts every value.
         */
        public final static org.greenrobot.greendao.Property
            Id = new org.greenrobot.greendao.Property(0, long.class, "id", true, "_id"),
            Date = new org.greenrobot.greendao.Property(1, String.class, "date", false, "DATE"),
            PnCount = new org.greenrobot.greendao.Property(2, long.class, "pnCount", false, "PN_COUNT");
    }


    public DateWisePNCountDbModelDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is AUTOINCREMENT, so SQLite never reuses the id of a deleted row; DATE is the only
        // column that may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DATE_WISE_PNCOUNT_DB_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"DATE\" TEXT," + // 1: date
                "\"PN_COUNT\" INTEGER NOT NULL );"); // 2: pnCount
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, DateWisePNCountDbModel entity) {
        stmt.clearBindings();
        // A new day's row still has id 0: _id is left unbound so SQLite assigns the next id.
        if (entity.getId() != 0) {
            stmt.bindLong(1, entity.getId());
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
        stmt.bindLong(3, entity.getCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DateWisePNCountDbModel entity) {
        // The statement is reused, so bindings are cleared first; otherwise a previous entity's
        // date would stay bound when this one's is null.
        stmt.clearBindings();
        // A new day's row still has id 0: _id is left unbound so SQLite assigns the next id.
        if (entity.getId() != 0) {
            stmt.bindLong(1, entity.getId());
        }
 
        String date = entity.getDate();
        // A null date leaves parameter 2 unbound, which SQLite stores as NULL; b turns NULL back
        // into null.
        if (date != null) {
            stmt.bindString(2, date);
        }
        // Bind parameters are 1-based and cursor columns 0-based: parameter 3 is cursor column 2,
        // PN_COUNT.
        stmt.bindLong(3, entity.getCount());
    }

    // Columns are read from index 0; the offset is not applied.
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(0);
    }    
    
    // Columns are read from index 0; the offset is not applied.
    @Override
    public final DateWisePNCountDbModel readEntity(Cursor cursor, int offset) {
        DateWisePNCountDbModel entity = new DateWisePNCountDbModel(
            cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1), // date
            cursor.getLong(2) // pnCount
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(DateWisePNCountDbModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public final Long getKey(DateWisePNCountDbModel entity) {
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
    protected final void readEntity(Cursor cursor, DateWisePNCountDbModel entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCount(cursor.getLong(offset + 2));
    }

    @Override
    protected final boolean hasKey(DateWisePNCountDbModel entity) {
        return entity.getId() != 0;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
