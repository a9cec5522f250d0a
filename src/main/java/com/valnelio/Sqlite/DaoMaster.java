/*
 * Entry point to the greenDAO schema: it registers one DAO class per entity table and hands out
 * DaoSession objects built from the resulting config map. A DatabaseOpenHelper opens the database,
 * DaoMaster(SQLiteDatabase) wraps it, and newSession() returns a session. OpenHelper.onCreate
 * builds all ten tables through createAllTables when the database is first created. SCHEMA_VERSION
 * is the one version number given to both the helper and the master.
 */
package com.valnelio.Sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {

    /**
     * Reaches SQLiteOpenHelper through OpenHelper; raising it makes Android call the helper's
     * onUpgrade on an existing database.
     */
    public static final int SCHEMA_VERSION = 9;

    /**
     * Passes ifNotExists false, so each CREATE TABLE lacks IF NOT EXISTS and errors if the table
     * already exists. It therefore suits only an empty database such as the one onCreate receives.
     */
    public static void createAllTables(org.greenrobot.greendao.database.Database db) {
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

    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public final void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new org.greenrobot.greendao.database.StandardDatabase(db));
    }

    /**
     * Each registerDaoClass adds a DaoConfig to daoConfigMap; DaoSession looks up every one of
     * these ten classes, and a class not registered here would make its lookup fail.
     */
    private DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AlarmDao.class);
        registerDaoClass(AlarmTuneDBModelDao.class);
        registerDaoClass(BookLocalUrlMapDao.class);
        registerDaoClass(DateWisePNCountDbModelDao.class);
        registerDaoClass(MarketItemDbModelDao.class);
        registerDaoClass(PostDbModelDao.class);
        registerDaoClass(PostIdVideoUrlMapperDao.class);
        registerDaoClass(PostResponseCacheDao.class);
        registerDaoClass(PullNotificationDao.class);
        registerDaoClass(TempleDBModelDao.class);
    }

    /**
     * Defaults to the Session identity scope, in which each session caches its own loaded
     * entities.
     */
    public final DaoSession newSession() {
        return new DaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
    }

    public final DaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
