package com.valnelio.Sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "MARKET_ITEM_DB_MODEL".
*/
public class MarketItemDbModelDao extends org.greenrobot.greendao.AbstractDao<MarketItemDbModel, Long> {

    public static final String TABLENAME = "MARKET_ITEM_DB_MODEL";

    /**
     * Properties of entity MarketItemDbModel.
    */
    public static class Properties {
        /**
         * Ordinals 0 and 1 must match the column order in createTable and the cursor indexes read
         * in readEntity.
         */
        public final static org.greenrobot.greendao.Property
            Id = new org.greenrobot.greendao.Property(0, long.class, "id", true, "_id"),
            PackJson = new org.greenrobot.greendao.Property(1, String.class, "packJson", false, "PACK_JSON");
    }


    public MarketItemDbModelDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id has no AUTOINCREMENT, so the id bound from the entity is stored as given; only
        // PACK_JSON may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MARKET_ITEM_DB_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"PACK_JSON\" TEXT);"); // 1: packJson
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, MarketItemDbModel entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        // The PACK_JSON column is filled from getTitle, and readEntity passes column 1 back as the second
        // constructor argument.
        String packJson = entity.getTitle();
        if (packJson != null) {
            stmt.bindString(2, packJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MarketItemDbModel entity) {
        // Cleared first so a packJson bound for an earlier entity does not carry over when this
        // one's is null.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String packJson = entity.getTitle();
        if (packJson != null) {
            stmt.bindString(2, packJson);
        }
    }

    // Columns are read from index 0; the offset is not applied.
    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(0);
    }    
    
    // Columns are read from index 0; the offset is not applied.
    @Override
    public final MarketItemDbModel readEntity(Cursor cursor, int offset) {
        MarketItemDbModel entity = new MarketItemDbModel(
            cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1) // packJson
        );
        return entity;
    }
    
    @Override
    protected final Long updateKeyAfterInsert(MarketItemDbModel entity, long rowId) {
        // Writes the row id SQLite reports back into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public final Long getKey(MarketItemDbModel entity) {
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
    protected final void readEntity(Cursor cursor, MarketItemDbModel entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final boolean hasKey(MarketItemDbModel entity) {
        return entity.getId() != 0;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
