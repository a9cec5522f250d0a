package com.valnelio.Sqlite;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The push-notification throttle keeps one count row per day; each new day's row must get its own
 * id so that a later day's insert does not collide with the first one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateWisePNCountDbModelDaoTest {

    @Test
    public void eachNewDayGetsItsOwnRow() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        DaoMaster.createAllTables(new StandardDatabase(db));
        DateWisePNCountDbModelDao dao = new DaoMaster(db).newSession().getDateWisePNCountDao();

        dao.insertOrReplace(new DateWisePNCountDbModel("2026-12-15"));
        dao.insertOrReplace(new DateWisePNCountDbModel("2026-12-16"));

        assertEquals(2, dao.count());
        assertEquals(1, dao.queryBuilder()
                .where(DateWisePNCountDbModelDao.Properties.Date.eq("2026-12-16")).unique().getCount());
    }
}
