package com.valnelio.Sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class DaoMaster extends org.greenrobot.a.b_2 {

    /**
     * Passes false for every table, so each CREATE TABLE is built without IF NOT EXISTS.
     */
    public static void createAllTables(org.greenrobot.a.a.a_2 db) {
        AlarmDao.createTable(db, false);
        AlarmTuneDBModelDao.createTable(db, false);
        BookLocalUrlMapDao.createTable(db, false);
        DateWisePNCountDbModelDao.createTable(db, false);
        MarketItemDbModelDao.createTable(db, false);
        PostDbModelDao.createTable(db, false);
        PostIdVideoUrlMapperDao.createTable(db, false);
        PostResponseCacheDao.createTable(db, false);
        PullNotificationDao.createTable(db, false);
        TempleDBModelDao.createTable(db, false);
    }

    public static abstract class OpenHelper extends org.greenrobot.a.a.b_2 {
        public OpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public final void a(org.greenrobot.a.a.a_2 db) {
            // The schema version in this message is fixed text and is not read from anywhere.
            Log.i("greenDAO", "Creating tables for schema version 9");
            createAllTables(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new org.greenrobot.a.a.d_2(db));
    }

    /**
     * Every DAO class listed here must also be looked up in DaoSession's constructor. That
     * constructor calls configMap.get for each class, in the same set.
     */
    private DaoMaster(org.greenrobot.a.a.a_2 db) {
        super(db);
        a(AlarmDao.class);
        a(AlarmTuneDBModelDao.class);
        a(BookLocalUrlMapDao.class);
        a(DateWisePNCountDbModelDao.class);
        a(MarketItemDbModelDao.class);
        a(PostDbModelDao.class);
        a(PostIdVideoUrlMapperDao.class);
        a(PostResponseCacheDao.class);
        a(PullNotificationDao.class);
        a(TempleDBModelDao.class);
    }

    public final DaoSession newSession() {
        return new DaoSession(a, org.greenrobot.a.b.d_2.Session, c);
    }
}
