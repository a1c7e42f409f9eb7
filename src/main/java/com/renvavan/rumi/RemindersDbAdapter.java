/*
 * Wraps the single SQLite table of reminders with create, fetch, update and delete calls. open
 * must run before any other call, since it builds the helper and the writable database that every
 * query uses, and close releases them. Every fetch returns the same nine columns in one order
 * (_id, title, body, reminder_date_time, type, sira, sunday, blank, settimer), which callers read
 * by index. Some constant names differ from the columns they hold, for example KEY_RECORDNO maps
 * to "blank", so columns are read and written by the constant's value.
 */
package com.renvavan.rumi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RemindersDbAdapter 
{
    public static final String KEY_TITLE = "title";
    public static final String KEY_BODY = "body";
    public static final String KEY_RECORDNO = "blank";	
    public static final String KEY_ROWID = "_id";
    public static final String KEY_DATE_TIME = "reminder_date_time";
    public static final String KEY_SET_TYPE = "type";
    public static final String KEY_REMINDER_DAY = "sunday";
    public static final String KEY_DISPLAY_ORDER = "sira";
    public static final String KEY_SET_STATE = "settimer";
    
    
    private static final String DATABASE_NAME = "data";
    private static final String DATABASE_TABLE = "reminders";
    private static final int DATABASE_VERSION = 1;
    public DatabaseHelper mDbHelper=null;
    private SQLiteDatabase mDb=null;
    private final Context mCtx;

    /**
     * Every column except _id is NOT NULL, so inserts or updates passing a null value fail.
     */
    private static final String DATABASE_CREATE =
        "create table reminders( _id integer primary key autoincrement, "
                + "title text not null, body text not null, reminder_date_time text not null, " + "type text not null, sira text not null, sunday text not null, blank text not null, settimer text not null);";

     private static class DatabaseHelper extends SQLiteOpenHelper 
    {
        DatabaseHelper(Context context) 
        {
                super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) 
        {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
        {
            // An upgrade drops the table and recreates it empty, so all stored reminders are lost.
            db.execSQL("DROP TABLE IF EXISTS reminders");
            onCreate(db);
            
        }
     }    
    
    public RemindersDbAdapter(Context ctx) 
    {
        this.mCtx = ctx;
    }
    
    public RemindersDbAdapter open() throws SQLException 
    {
       
    	 mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        
        return this;
    }

    public void close() 
    {
        mDbHelper.close();
    }
    
    
    
    public long createReminder(String title, String body, String reminderDateTime, String type, String displayorder,  String reminderday , String blank, String settimer) {
    
   	ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_TITLE, title);
        initialValues.put(KEY_BODY, body);
        initialValues.put(KEY_DATE_TIME, reminderDateTime);
        initialValues.put(KEY_SET_TYPE, type);
        initialValues.put(KEY_DISPLAY_ORDER, displayorder);
        initialValues.put(KEY_REMINDER_DAY, reminderday);
        initialValues.put(KEY_RECORDNO, blank);
        initialValues.put(KEY_SET_STATE, settimer);
        
        // Returns the new row id, or -1 when the insert fails.
        return mDb.insert(DATABASE_TABLE, null, initialValues);
    }

    public boolean deleteReminder(long rowId) 
    {
        // True only when a row with that id existed and was removed.
        return mDb.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    //CURSOR SELECT QUERY FOR DISPLAY ALL REMINDERS IN A LIST

    public Cursor fetchAllReminders() 
    {
        // Sorted by sira, then date-time, both stored as text, so ordering is by string: "10"
        // comes before "9".
        Cursor c=mDb.query(DATABASE_TABLE, new String[] {KEY_ROWID, KEY_TITLE, KEY_BODY, KEY_DATE_TIME,KEY_SET_TYPE,KEY_DISPLAY_ORDER,KEY_REMINDER_DAY,KEY_RECORDNO,KEY_SET_STATE }, null, null, null, null, KEY_DISPLAY_ORDER + " ASC " + ","+ KEY_DATE_TIME+" ASC" );
        if (c != null) {
            // The cursor starts on its first row; for an empty table moveToFirst returns false and
            // the cursor stays empty.
            c.moveToFirst();
        }
        return c;
    }

    public Cursor fetchReminder(long rowId) throws SQLException 
    {
        // The distinct flag has no effect here because _id is unique; an unknown id gives an empty
        // cursor.
        Cursor mCursor =mDb.query(true, DATABASE_TABLE, new String[] {KEY_ROWID,KEY_TITLE, KEY_BODY, KEY_DATE_TIME,KEY_SET_TYPE,KEY_DISPLAY_ORDER,KEY_REMINDER_DAY ,KEY_RECORDNO,KEY_SET_STATE}, KEY_ROWID + "=" + rowId, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean updateReminder(long rowId, String title, String body, String reminderDateTime, String type, String taskorder,String reminderDay,String recordno, String settimer) 
    {
        ContentValues args = new ContentValues();
        args.put(KEY_TITLE, title);
        args.put(KEY_BODY, body);
        args.put(KEY_DATE_TIME, reminderDateTime);
        args.put(KEY_SET_TYPE, type);
        args.put(KEY_DISPLAY_ORDER, taskorder);
        args.put(KEY_REMINDER_DAY, reminderDay);
        args.put(KEY_RECORDNO, recordno);
        args.put(KEY_SET_STATE, settimer);
        
        // Every column is overwritten, so callers changing one field must pass all the others back
        // unchanged.
        return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    public boolean updateRecordno(long rowId, String recordno ) 
    {
        ContentValues args = new ContentValues();

        args.put(KEY_RECORDNO, recordno);

        // Changes only the blank column; returns false when no row has that id.
        return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }
    
    public boolean updateSetCancelTimer(long rowId, String setcancelstate ) 
    {
        ContentValues args = new ContentValues();

        // Sets only the timer state column; the list screen treats "Cancel" as an active alarm.
        args.put(KEY_SET_STATE, setcancelstate);

        return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }  
    
    
    
}
