/*
 * Maps BookLocalUrlMap entries, each pairing a numeric book id with an optional text value, to
 * rows of the BOOK_LOCAL_URL_MAP table for greenDAO's AbstractDao. bindValues writes id, book id
 * and text as parameters 1 to 3. readEntity reads them back from a cursor starting at an offset,
 * and updateKeyAfterInsert copies SQLite's AUTOINCREMENT row id into the entity.
 */
package com.valnelio.Sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BookLocalUrlMapDao extends AbstractDao<BookLocalUrlMap, Long> {

    /**
     * Must match the quoted name in createTable.
     */
    public final static String TABLENAME = "BOOK_LOCAL_URL_MAP";

    public static class Properties {
        public final static Property idProperty = new Property(0, long.class, "id", true, "_id");
        public final static Property bookIdProperty = new Property(1, long.class, "bookId", false, "BOOK_ID");
        public final static Property bookLocalUrlProperty = new Property(2, String.class, "bookLocalUrl", false, "BOOK_LOCAL_URL");
    };

    public BookLocalUrlMapDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(final Database db, final boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of causing an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE "+constraint+"\"BOOK_LOCAL_URL_MAP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 1: bookId
                "\"BOOK_LOCAL_URL\" TEXT);"); // 2: bookLocalUrl
    }

    @Override
    protected final void bindValues(final DatabaseStatement stmt, final BookLocalUrlMap entity) {
        // Clearing first means a null URL goes in as SQL NULL instead of keeping the previous
        // entity's string on the reused statement.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());//0) id
        stmt.bindLong(2, entity.getBookId());//1)>> bookId
        String bookLocalUrl = entity.getLocalUrl();
        if (bookLocalUrl != null) {
            stmt.bindString(3, bookLocalUrl);//2)>> bookLocalUrl
        }
    }

    @Override
    protected final void bindValues(final SQLiteStatement stmt, final BookLocalUrlMap entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());//0) id
        stmt.bindLong(2, entity.getBookId());//1)>> bookId
        String bookLocalUrl = entity.getLocalUrl();
        if (bookLocalUrl != null) {
            stmt.bindString(3, bookLocalUrl);//2)>> bookLocalUrl
        }
    }

    @Override
    public final Long getKey(BookLocalUrlMap e) {
        // A null entity yields a null key instead of an exception.
        return (e != null ? e.getId() : null);
    }

    @Override
    protected final Long updateKeyAfterInsert(BookLocalUrlMap entity, long rowId) {
        // Stores the row id assigned on insert in the entity, so later updates and deletes target
        // that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public final BookLocalUrlMap readEntity(final Cursor cursor, final int offset) {
        // columns are read starting at the given offset
        BookLocalUrlMap entity = new BookLocalUrlMap( //
                cursor.getLong(offset + 0),//0) id
                cursor.getLong(offset + 1),//1) bookId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));//2) bookLocalUrl
        return entity;
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // the key is read from the start of the row, the given offset is not applied
        return cursor.getLong(0);
    }

    /**
     * Reloads every column of the row at offset into the given entity (used by refresh).
     */
    @Override
    protected final void readEntity(Cursor cursor, BookLocalUrlMap entity, int offset) {
        // Fills the existing instance at the same indexes the constructor path reads, so other
        // references to it see the reloaded values.
        entity.setId(cursor.getLong(offset + 0));
        entity.setBookId(cursor.getLong(offset + 1));
        entity.setLocalUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final boolean hasKey(BookLocalUrlMap entity) {
        // An id of 0 means the entity has not been stored yet, since AUTOINCREMENT row ids start
        // at 1.
        return entity.getId() != 0;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
