/*
 * Opens the app's SQLite database through greenDAO and reads all stored alarms from it; a failed
 * read is printed, reported to Crashlytics and turned into an empty list.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.crashlytics.android.Crashlytics;
import com.valnelio.Sqlite.Alarm;
import com.valnelio.Sqlite.DaoMaster;
import com.valnelio.Sqlite.DaoSession;
import com.valnelio.util.DatabaseUpgradeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository wrapper for Daily Alarm
 */
public final class AlarmRepository {

  private DaoSession database;
  private Context context;

  public AlarmRepository(Context context){
    this.context = context;

    // Opens "valnelio-db" through DatabaseUpgradeHelper. getWritableDatabase may create or upgrade
    // it on the calling thread.
    DatabaseUpgradeHelper helper = new DatabaseUpgradeHelper(context, "valnelio-db");
    SQLiteDatabase db = helper.getWritableDatabase();
    DaoMaster daoMaster = new DaoMaster(db);
    // The session is kept for the repository's lifetime and backs every DAO call made through it.
    database = daoMaster.newSession();
  }

  public final List<Alarm> getAlarms(){

    List<Alarm> alarms;

    try{
      alarms = database.getAlarmDao().loadAll();
    }catch(Exception e){
      e.printStackTrace();
      Crashlytics.logException(e);
      // An empty list lets callers iterate without a special case when the load fails.
      alarms = new ArrayList<>();
    }

    return alarms;
  }

}
