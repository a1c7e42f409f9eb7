/*
 * Wraps one SQLite table of saved text entries, each row holding an auto-incremented id and a
 * non-null text column. Open must be called before any other method, because it creates the inner
 * open-helper and the writable handle that every query and write uses; Close releases that helper.
 * The three Fetch methods return cursors already moved to their first row, while getCount closes
 * its own cursor before returning.
 */
package com.renvavan.rumi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoritesDbHelper {
	public static final String KEY_ROWID = "_id";
	public static final String KEY_SOZ = "soz";
	
	public static final String TABLE_NAME = "stable";
	
	private DbHelper ourhelper;
	private final Context ourcontext;
	private SQLiteDatabase ourdb;

	static String DATABASE_NAME = "favorites.db";

	static int DATABASE_VERSION = 1;

	private static class DbHelper extends SQLiteOpenHelper {

		public DbHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {			
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + KEY_ROWID
					+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_SOZ
					+ " TEXT NOT NULL);");			
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Raising the version drops the table and rebuilds it empty, so every saved entry is
			// lost.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}

	public FavoritesDbHelper(Context context) {
		ourcontext = context;
	}

	public long AddWord(String soz) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_SOZ, soz);
		// insert returns the new row id, or -1 when the insert fails.
		return ourdb.insert(TABLE_NAME, null, cv);
	}

	public boolean Delete(long rowid) {
		// True only when at least one row had this id.
		return ourdb.delete(TABLE_NAME, KEY_ROWID + "=" + rowid, null) > 0;
	}
	
	public boolean DeleteAll() {
		// A null where clause deletes every row; the result is false when the table was already
		// empty.
		return ourdb.delete(TABLE_NAME, null, null) > 0;
	}
	
	public boolean isEmpty(){
		boolean empty = false;
		
		 // COUNT(*) always yields exactly one row, so column 0 holds the total, and a total of 0
		 // marks the table as empty.
		 Cursor cur = ourdb.rawQuery("SELECT COUNT(*) FROM " + TABLE_NAME, null);
		 
		 if (cur != null ) {		     
		     cur.moveToFirst();
		     if (cur.getInt (0) == 0 ) {
		    	 empty = true;
		     }
		 }
		return empty;
	}

	public FavoritesDbHelper Open() {
		ourhelper = new DbHelper(ourcontext);
		ourdb = ourhelper.getWritableDatabase();
		return this;
	}

	public void Close() {
		ourhelper.close();
	}

	public void Update(long rowid, String soz) {
		ContentValues cv = new ContentValues();		
		cv.put(KEY_SOZ, soz);
		ourdb.update(TABLE_NAME, cv, KEY_ROWID + "=" + rowid, null);
	}

	public Cursor FetchAllWords() {
		String[] columns = new String[] {
				KEY_ROWID, 
				KEY_SOZ};
		
		Cursor cursor = ourdb.query(TABLE_NAME, columns, null, null, null,
				null, null);
		cursor.moveToFirst();
		
		return cursor;
	}

	public Cursor Fetchword(String myword) {
		String[] columns = new String[] { 
				KEY_ROWID, 
				KEY_SOZ };
		
		// SQLite LIKE matches ASCII letters case-insensitively and treats % and _ in myword as
		// wildcards.
		Cursor cursor = ourdb.query(TABLE_NAME, columns, KEY_SOZ + " LIKE ?",
				new String[] { myword }, null, null, null);
		cursor.moveToFirst();
		return cursor;
	}

	public Cursor FetchRecord(long irow) {
		String[] columns = new String[] {				
				KEY_SOZ
				};
		
		Cursor cursor = ourdb.query(TABLE_NAME, columns, KEY_ROWID + "="
				+ irow, null, null, null, null);
		
		if (cursor != null)
			cursor.moveToFirst();
		return cursor;
	}
	
	public int getCount(){
		String[] columns = new String[] {KEY_SOZ };
		Cursor cursor = ourdb.query(TABLE_NAME, columns, null, null, null,
				null, null);		
		// Counts rows by querying the text column, then closes the cursor before returning the
		// count.
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

}
