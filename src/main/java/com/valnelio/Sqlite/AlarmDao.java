/*
 * Maps Alarm objects to rows of the Alarm SQLite table for greenDAO's AbstractDao, which calls
 * these methods when it inserts, loads, refreshes and updates entities. createTable declares 22
 * columns, and the Properties entries give each column's ordinal, Java type and name. On write,
 * bindValues puts the entity's values into a prepared statement as parameters 1 to 22. On read, a
 * constructor path and a setter path take the values back from a Cursor by column index. Keys come
 * from SQLite's AUTOINCREMENT row id, which updateKeyAfterInsert copies into the entity.
 */
package com.valnelio.Sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AlarmDao extends AbstractDao<Alarm, Long> {

    /**
     * Table name used by greenDAO. createTable spells the same name inside quotes, so the two must
     * change together.
     */
    public static final String TABLENAME = "Alarm";

    /**
     * Each Property takes an ordinal, Java type, entity property name, primary-key flag and column
     * name. The ordinal equals the column's position in createTable and its cursor index relative
     * to the read offset, so a new column needs the next ordinal in the schema, both bindValues
     * overloads and both read paths.
     */
    public static class Properties {
        /**
         * Only id is flagged as primary key. It maps to _id, the column name Android cursor
         * adapters expect.
         */
        public final static Property idProperty = new Property(0, long.class, "id", true, "_id");
        public final static Property hoursProperty = new Property(1, int.class, "hours", false, "HOURS");
        public final static Property minutesProperty = new Property(2, int.class, "minutes", false, "MINUTES");
        public final static Property labelProperty = new Property(3, String.class, "label", false, "LABEL");
        public final static Property repeatingProperty = new Property(4, boolean.class, "repeating", false, "REPEATING");
        public final static Property enabledProperty = new Property(5, boolean.class, "enabled", false, "ENABLED");
        /**
         * Day flags live in INTEGER NOT NULL columns holding 1 or 0, since SQLite has no boolean
         * type.
         */
        public final static Property mondayProperty = new Property(6, boolean.class, "rMonday", false, "R_MONDAY");
        public final static Property tuesdayProperty = new Property(7, boolean.class, "rTuesday", false, "R_TUESDAY");
        public final static Property wednesdayProperty = new Property(8, boolean.class, "rWednesday", false, "R_WEDNESDAY");
        public final static Property thursdayProperty = new Property(9, boolean.class, "rThursday", false, "R_THURSDAY");
        public final static Property fridayProperty = new Property(10, boolean.class, "rFriday", false, "R_FRIDAY");
        public final static Property saturdayProperty = new Property(11, boolean.class, "rSaturday", false, "R_SATURDAY");
        public final static Property sundayProperty = new Property(12, boolean.class, "rSunday", false, "R_SUNDAY");
        public final static Property alarmTuneTitleProperty = new Property(13, String.class, "alarmTuneTitle", false, "ALARM_TUNE_TITLE");
        public final static Property alarmTuneImageUrlProperty = new Property(14, String.class, "alarmTuneImageUrl", false, "ALARM_TUNE_IMAGE_URL");
        public final static Property alarmTuneAssetUrlProperty = new Property(15, String.class, "alarmTuneAssetUrl", false, "ALARM_TUNE_ASSET_URL");
        public final static Property alarmTuneLocalAssetPathProperty = new Property(16, String.class, "alarmTuneLocalAssetPath", false, "ALARM_TUNE_LOCAL_ASSET_PATH");
        public final static Property snoozeTimeProperty = new Property(17, int.class, "snoozeTime", false, "SNOOZE_TIME");
        /**
         * Timestamps are long values written to NOT NULL INTEGER columns, so every row carries a
         * number for each of them.
         */
        public final static Property createdAtProperty = new Property(18, long.class, "createdAt", false, "CREATED_AT");
        public final static Property nextFireTimeAtProperty = new Property(19, long.class, "nextFireTimeAt", false, "NEXT_FIRE_TIME_AT");
        public final static Property updatedAtProperty = new Property(20, long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property shouldVibrateProperty = new Property(21, boolean.class, "shouldVibrate", false, "SHOULD_VIBRATE");
    }

    public AlarmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS. Calling it on a
        // database that already has the table then does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the label and the four tune text columns accept NULL. Every number and flag column
        // is NOT NULL, so each write must bind a value for all of them.
        db.execSQL("CREATE TABLE " + constraint + "\"Alarm\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"HOURS\" INTEGER NOT NULL ," + // 1: hours
                "\"MINUTES\" INTEGER NOT NULL ," + // 2: minutes
                "\"LABEL\" TEXT," + // 3: label
                "\"REPEATING\" INTEGER NOT NULL ," + // 4: repeating
                "\"ENABLED\" INTEGER NOT NULL ," + // 5: enabled
                "\"R_MONDAY\" INTEGER NOT NULL ," + // 6: rMonday
                "\"R_TUESDAY\" INTEGER NOT NULL ," + // 7: rTuesday
                "\"R_WEDNESDAY\" INTEGER NOT NULL ," + // 8: rWednesday
                "\"R_THURSDAY\" INTEGER NOT NULL ," + // 9: rThursday
                "\"R_FRIDAY\" INTEGER NOT NULL ," + // 10: rFriday
                "\"R_SATURDAY\" INTEGER NOT NULL ," + // 11: rSaturday
                "\"R_SUNDAY\" INTEGER NOT NULL ," + // 12: rSunday
                "\"ALARM_TUNE_TITLE\" TEXT," + // 13: alarmTuneTitle
                "\"ALARM_TUNE_IMAGE_URL\" TEXT," + // 14: alarmTuneImageUrl
                "\"ALARM_TUNE_ASSET_URL\" TEXT," + // 15: alarmTuneAssetUrl
                "\"ALARM_TUNE_LOCAL_ASSET_PATH\" TEXT," + // 16: alarmTuneLocalAssetPath
                "\"SNOOZE_TIME\" INTEGER NOT NULL ," + // 17: snoozeTime
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 18: createdAt
                "\"NEXT_FIRE_TIME_AT\" INTEGER NOT NULL ," + // 19: nextFireTimeAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 20: updatedAt
                "\"SHOULD_VIBRATE\" INTEGER NOT NULL );"); // 21: shouldVibrate
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Alarm entity) {
        // Clearing first matters because greenDAO reuses the statement. A null label or tune
        // string skips its bind, and without the clear that parameter would keep the previous
        // entity's text instead of becoming NULL.
        stmt.clearBindings();
        // Statement parameters are 1-based, so each index is the column ordinal plus one; for
        // example, ordinal 21 is parameter 22.
        stmt.bindLong(1, entity.getId()); //0)  id
        stmt.bindLong(2, entity.getHour());//1)  hours
        stmt.bindLong(3, entity.getMinute());//2)  minutes
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(4, label);//3)  label
        }
        // Booleans are written as 1 or 0; both read paths turn any nonzero short back into true.
        stmt.bindLong(5, entity.isEnabled() ? 1L : 0L);//4)  repeating
        stmt.bindLong(6, entity.isVibrate() ? 1L : 0L);//5)  enabled
        stmt.bindLong(7, entity.isMonday() ? 1L : 0L);//6)  rMonday
        stmt.bindLong(8, entity.isTuesday() ? 1L : 0L);//7)  rTuesday
        stmt.bindLong(9, entity.isWednesday() ? 1L : 0L);//8)  rWednesday
        stmt.bindLong(10, entity.isThursday() ? 1L : 0L);//9)  rThursday
        stmt.bindLong(11, entity.isFriday() ? 1L : 0L);//10)  rFriday
        stmt.bindLong(12, entity.isSaturday() ? 1L : 0L);//11)  rSaturday
        stmt.bindLong(13, entity.isSunday() ? 1L : 0L);//12)  rSunday
        // Text values are bound only when present; a null leaves the cleared parameter as SQL
        // NULL, which these TEXT columns allow.
        String tuneName = entity.getTuneName();
        if (tuneName != null) {
            stmt.bindString(14, tuneName);//13)  alarmTuneTitle
        }
        String tuneUri = entity.getTuneUri();
        if (tuneUri != null) {//14)  alarmTuneImageUrl
            stmt.bindString(15, tuneUri);
        }
        String tuneTitle = entity.getTuneTitle();
        if (tuneTitle != null) {//15)  alarmTuneAssetUrl
            stmt.bindString(16, tuneTitle);
        }
        String tuneKey = entity.getTuneKey();
        if (tuneKey != null) {//16)  alarmTuneLocalAssetPath
            stmt.bindString(17, tuneKey);
        }
        stmt.bindLong(18, entity.getSnoozeMinutes());//17)  snoozeTime
        stmt.bindLong(19, entity.getCreatedAt());//18)  createdAt
        stmt.bindLong(20, entity.getUpdatedAt());//19)  nextFireTimeAt
        stmt.bindLong(21, entity.getLastFired());//20)  updatedAt
        stmt.bindLong(22, entity.isSkipped() ? 1L : 0L);//21)  shouldVibrate
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Alarm entity) {
        // This overload takes the platform SQLiteStatement but writes the same values at the same
        // indexes as the DatabaseStatement one. A change to either overload must be copied into
        // the other.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());//0)  id
        stmt.bindLong(2, entity.getHour());//1)  hours
        stmt.bindLong(3, entity.getMinute());//2)  minutes

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(4, label);//3)  label
        }
        stmt.bindLong(5, entity.isEnabled() ? 1L : 0L);//4)  repeating
        stmt.bindLong(6, entity.isVibrate() ? 1L : 0L);//5)  enabled
        stmt.bindLong(7, entity.isMonday() ? 1L : 0L);//6)  rMonday
        stmt.bindLong(8, entity.isTuesday() ? 1L : 0L);//7)  rTuesday
        stmt.bindLong(9, entity.isWednesday() ? 1L : 0L);//8)  rWednesday
        stmt.bindLong(10, entity.isThursday() ? 1L : 0L);//9)  rThursday
        stmt.bindLong(11, entity.isFriday() ? 1L : 0L);//10)  rFriday
        stmt.bindLong(12, entity.isSaturday() ? 1L : 0L);//11)  rSaturday
        stmt.bindLong(13, entity.isSunday() ? 1L : 0L);//12)  rSunday
        String tuneName = entity.getTuneName();
        if (tuneName != null) {
            stmt.bindString(14, tuneName);//13)  alarmTuneTitle
        }
        String tuneUri = entity.getTuneUri();
        if (tuneUri != null) {
            stmt.bindString(15, tuneUri);//14)  alarmTuneImageUrl
        }
        String tuneTitle = entity.getTuneTitle();
        if (tuneTitle != null) {
            stmt.bindString(16, tuneTitle);//15)  alarmTuneAssetUrl
        }
        String tuneKey = entity.getTuneKey();
        if (tuneKey != null) {
            stmt.bindString(17, tuneKey);//16)  alarmTuneLocalAssetPath
        }
        stmt.bindLong(18, entity.getSnoozeMinutes());//17)  snoozeTime
        stmt.bindLong(19, entity.getCreatedAt());//18)  createdAt
        stmt.bindLong(20, entity.getUpdatedAt());//19)  nextFireTimeAt
        stmt.bindLong(21, entity.getLastFired());//20)  updatedAt
        stmt.bindLong(22, entity.isSkipped() ? 1L : 0L);//21)  shouldVibrate
    }

    @Override
    public final Long getKey(Alarm e) {
        // A null entity yields a null key rather than an exception.
        return e != null ? e.getId() : null;
    }

    @Override
    public final Alarm readEntity(Cursor cursor, int offset) {
        // columns are read from the start of the row, the given offset is not applied
        return unmodifiedReadEntity(cursor, 0);
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // the key is read from the start of the row, the given offset is not applied
        return cursor.getLong(0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Alarm entity, long rowId) {
        // Stores the row id SQLite assigned during the insert in the entity, so later updates and
        // deletes address the same row. The same id is returned boxed to the base class.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Builds a new Alarm through its all-arguments constructor, whose parameters must follow
     * column ordinals 0 to 21. Text columns are checked with isNull so that a NULL arrives as
     * null, and flag columns compare a short with zero.
     */
    private static Alarm unmodifiedReadEntity(Cursor cursor, int offset) {
        Alarm alarmToRead = new Alarm(
                cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // hours
                cursor.getInt(offset + 2), // minutes
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // label
                cursor.getShort(offset + 4) != 0, // repeating
                cursor.getShort(offset + 5) != 0, // enabled
                cursor.getShort(offset + 6) != 0, // rMonday
                cursor.getShort(offset + 7) != 0, // rTuesday
                cursor.getShort(offset + 8) != 0, // rWednesday
                cursor.getShort(offset + 9) != 0, // rThursday
                cursor.getShort(offset + 10) != 0, // rFriday
                cursor.getShort(offset + 11) != 0, // rSaturday
                cursor.getShort(offset + 12) != 0, // rSunday
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // alarmTuneTitle
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // alarmTuneImageUrl
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // alarmTuneAssetUrl
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // alarmTuneLocalAssetPath
                cursor.getInt(offset + 17), // snoozeTime
                cursor.getLong(offset + 18), // createdAt
                cursor.getLong(offset + 19), // nextFireTimeAt
                cursor.getLong(offset + 20), // updatedAt
                cursor.getShort(offset + 21) != 0); // shouldVibrate
        return alarmToRead;
    }

    /**
     * Reloads every column of the row at offset into the given entity (used by refresh).
     */
    @Override
    protected final void readEntity(Cursor cursor, Alarm entity, int offset) {
        // Setting fields on the given instance instead of building a new one means other
        // references to this entity see the reloaded values. The setters run in column order 0 to
        // 21, at the same indexes bindValues writes.
        entity.setId(cursor.getLong(offset + 0));
        entity.setHour(cursor.getInt(offset + 1));
        entity.setMinute(cursor.getInt(offset + 2));
        entity.setLabel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnabled(cursor.getShort(offset + 4) != 0);
        entity.setVibrate(cursor.getShort(offset + 5) != 0);
        entity.setMonday(cursor.getShort(offset + 6) != 0);
        entity.setTuesday(cursor.getShort(offset + 7) != 0);
        entity.setWednesday(cursor.getShort(offset + 8) != 0);
        entity.setThursday(cursor.getShort(offset + 9) != 0);
        entity.setFriday(cursor.getShort(offset + 10) != 0);
        entity.setSaturday(cursor.getShort(offset + 11) != 0);
        entity.setSunday(cursor.getShort(offset + 12) != 0);
        entity.setTuneName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTuneUri(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTuneTitle(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTuneKey(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSnoozeMinutes(cursor.getInt(offset + 17));
        entity.setCreatedAt(cursor.getLong(offset + 18));
        entity.setUpdatedAt(cursor.getLong(offset + 19));
        entity.setLastFired(cursor.getLong(offset + 20));
        entity.setSkipped(cursor.getShort(offset + 21) != 0);
    }

    @Override
    protected final boolean hasKey(Alarm entity) {
        // An id of 0 counts as having no key, so an entity with the default id is treated as not
        // yet stored. AUTOINCREMENT hands out row ids from 1 upward.
        return entity.getId() != 0;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh entities of this type in place.
        return true;
    }
}
