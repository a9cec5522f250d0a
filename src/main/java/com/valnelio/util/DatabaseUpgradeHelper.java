/*
 * Upgrades the greenDAO database one schema step at a time. onUpgrade walks a list of migrations
 * sorted by version and applies each step whose version is above the device's old version, so an
 * old database catches up in ascending order. One step adds a column to an existing table; every
 * other step creates a table if it is not already there.
 */
package com.valnelio.util;

import android.content.Context;

import com.valnelio.Sqlite.AlarmDao;
import com.valnelio.Sqlite.AlarmTuneDBModelDao;
import com.valnelio.Sqlite.BookLocalUrlMapDao;
import com.valnelio.Sqlite.DateWisePNCountDbModelDao;
import com.valnelio.Sqlite.MarketItemDbModelDao;
import com.valnelio.Sqlite.DaoMaster;
import com.valnelio.Sqlite.PostDbModelDao;
import com.valnelio.Sqlite.PostResponseCacheDao;
import com.valnelio.Sqlite.PullNotificationDao;
import com.valnelio.Sqlite.TempleDBModelDao;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DaoMaster.OpenHelper, as a SQLiteOpenHelper, calls onUpgrade when the stored schema version is
 * lower than the one DaoMaster declares.
 */
public final class DatabaseUpgradeHelper extends DaoMaster.OpenHelper {

    public DatabaseUpgradeHelper(Context ctx, String name) {
        // Passes the application context on, so the helper never keeps a reference to whatever
        // Activity the caller handed in.
        super(ctx.getApplicationContext(), name);
    }

    @Override
    public final void onUpgrade(Database db, int oldVersion, int newVersion) {
        // newVersion is not read; a step runs whenever its version is greater than oldVersion.
        // Example: with oldVersion 5, steps 6, 7, 8 and 9 run in that order, and with oldVersion 9
        // nothing runs.
        for (Migration migration : getMigrations())
            if(oldVersion < migration.getVersion())
                migration.migrate(db);
    }

    /**
     * The list is rebuilt on each upgrade and sorted ascending by version, so the order of the add
     * calls does not matter. A new step only has to be added here with the next version number.
     */
    private List<Migration> getMigrations() {
        List<Migration> migrations = new ArrayList<>();
        migrations.add(new PostDbModelStep());
        migrations.add(new AlarmStep());
        migrations.add(new PostResponseCacheStep());
        migrations.add(new PullNotificationStep());
        migrations.add(new TempleStep());
        migrations.add(new DateWisePnCountStep());
        migrations.add(new MarketItemStep());
        migrations.add(new BookLocalUrlMapStep());

        Collections.sort(migrations, (a, b) -> a.getVersion().compareTo(b.getVersion()));

        return migrations;
    }

    @Override
    protected final void finalize() throws Throwable {
        close();
        super.finalize();
    }

    /**
     * One upgrade step: getVersion is the schema version that needs this change, and migrate
     * applies it to the open database.
     */
    private interface Migration {
        Integer getVersion();
        void migrate(Database db);
    }

    private static final class PostDbModelStep implements Migration {

        @Override
        public final Integer getVersion() {
            return 2;
        }

        @Override
        public final void migrate(Database db) {
            // The column name comes from the DAO property, so it matches the name the generated
            // entity mapping reads and writes.
            db.execSQL("ALTER TABLE POST_DB_MODEL ADD COLUMN "+PostDbModelDao.Properties.UserId.columnName+" Long");
        }
    }

    private static final class AlarmStep implements Migration {

        @Override
        public final Integer getVersion() {
            return 3;
        }

        @Override
        public final void migrate(Database db) {
            // The true argument makes greenDAO emit CREATE TABLE IF NOT EXISTS, so a table that
            // already exists is left untouched instead of raising an error.
            AlarmTuneDBModelDao.createTable(db,true);
            AlarmDao.createTable(db, true);
        }
    }

    private static final class PostResponseCacheStep implements Migration {

        @Override
        public final Integer getVersion() {
            return 4;
        }

        @Override
        public final void migrate(Database db) {
            PostResponseCacheDao.createTable(db,true);
        }
    }

    private static final class PullNotificationStep implements Migration {

        @Override
        public final Integer getVersion() {
            return 5;
        }

        @Override
        public final void migrate(Database db) {
            PullNotificationDao.createTable(db,true);
        }
    }

    private static final class TempleStep implements Migration {

        @Override
        public final Integer getVersion() {
            return 6;
        }

        @Override
        public final void migrate(Database db) {
            TempleDBModelDao.createTable(db, true);
        }
    }

    private static final class DateWisePnCountStep implements Migration {

        @Override
        public final Integer getVersion() {
            return 7;
        }

        @Override
        public final void migrate(Database db) {
            DateWisePNCountDbModelDao.createTable(db, true);
        }
    }

    private static final class MarketItemStep implements Migration {

        @Override
        public final Integer getVersion() {
            return 8;
        }

        @Override
        public final void migrate(Database db) {
            MarketItemDbModelDao.createTable(db, true);
        }
    }

    private static final class BookLocalUrlMapStep implements Migration {

        @Override
        public final Integer getVersion() {
            return 9;
        }

        @Override
        public final void migrate(Database db) {
            BookLocalUrlMapDao.createTable(db, true);
        }
    }

}
