package com.renvavan.rumi;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Re-registers repeating alarms for stored reminders whose state column (index 8) reads "Cancel";
 * alarms do not survive a reboot, so this runs on boot.
 */
public class OnBootReceiver extends BroadcastReceiver {

		public static final String DATE_TIME_FORMAT = "MM.dd.yyyy kk:mm:ss";
		Context context=null;
		Cursor cursor=null;
		RemindersDbAdapter mDbHelper2=null;
	@Override
	public void onReceive(Context mcontext, Intent intent) {
		context=mcontext;
	    try {
	    	// Any failure, such as a null column or a bad time string, is only logged, so one bad
	    	// row stops every later row from being rescheduled.
	    	ResetAllTasks();	
		} catch (Exception e) {
			
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
			if (mDbHelper2 != null) mDbHelper2.close();
		}
	
	    
	}

	private void ResetAllTasks() {
		
		StringBuilder sb = new StringBuilder();
		mDbHelper2 = new RemindersDbAdapter(context);
		mDbHelper2.open();
		cursor = mDbHelper2.fetchAllReminders();
		cursor.moveToFirst();
		
		while(!cursor.isAfterLast()){
			Long mRowId = cursor.getLong(0); 
			
			// Column 8 holds the set/cancel state; a null value here throws and ends the whole
			// loop.
			if (cursor.getString(8).equalsIgnoreCase("Cancel"))
			{
				// The row id serves as both notification id and PendingIntent request code, so
				// each reminder gets its own alarm slot and a later call replaces rather than
				// duplicates it.
				timerAlert(mRowId.intValue(),mRowId.intValue());
				 
				
				sb.append(cursor.getString(1));
			}
			cursor.moveToNext();
		}
		// onReceive closes the cursor and mDbHelper2, also when a row throws
		
		Log.i("Tag", sb.toString());
		
	}

	/**
	 * Reads the current cursor row, so it must only be called while the cursor is positioned on a
	 * valid row.
	 */
	private void timerAlert(int notificationid, int pendingintentid) {
		String filetoload, recordno;
		String datestr=null;
		Calendar cal = Calendar.getInstance();
		filetoload=cursor.getString(1);
		recordno=cursor.getString(7);
		String type;
		if ("alarm".equals(cursor.getString(4))){type = "alarm";} else{type = "noalarm";}
   		
   		// Column 3 must hold "HH:mm"; fewer than two parts or non-digits throw.
   		String[] d = cursor.getString(3).split(":");
   	   	int	hour      = Integer.parseInt(d[0]);
   	   	int	minute    = Integer.parseInt(d[1]);
   	   	
   	   	String day=cursor.getString(6); 
   	   	int daywanted=ConvertDayToInt(day);
   	   	
   	   	int dayofweek=cal.get(Calendar.DAY_OF_WEEK);
   	   	
   	   	if (daywanted>0){
   		   	    // days until the next occurrence of the wanted weekday; the same weekday gives 0
   		   	    int days=(daywanted-dayofweek+7)%7;
   		   	    cal.add(Calendar.DATE,days);
   				cal.set(Calendar.HOUR_OF_DAY, hour);
   				cal.set(Calendar.MINUTE, minute);
   				cal.set(Calendar.SECOND, 0);
   				cal.set(Calendar.MILLISECOND, 0);
   		   	}
   		   	
   		   	else if(day.equalsIgnoreCase("daily"))
   		   	{
   				cal.set(Calendar.HOUR_OF_DAY, hour);
   				cal.set(Calendar.MINUTE, minute);
   				cal.set(Calendar.SECOND, 0);
   				cal.set(Calendar.MILLISECOND, 0);
   		   	} 
			else if (day.contains("."))
				{ //this is passed a specific date 
	   				String[] formatthis = day.split("\\.");
	   			    String month    = formatthis[0];
	   			    String dday      = formatthis[1];
	   			    String year     = formatthis[2];
	   			    datestr=month+"."+dday+"."+year+" "+hour+":"+minute+":"+"00";
	   				SimpleDateFormat formatter = new SimpleDateFormat(DATE_TIME_FORMAT);
	   		    	Date date = null;
					try {
						date = formatter.parse(datestr);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// If parsing failed, date is null and setTime throws, which aborts the outer
					// loop.
					cal.setTime(date);
   		   	} 

   	   	
   		// A time already past today is moved one day later, a weekday one week later, so the
   		// first firing is not immediate; with a specific past date this only adds a single day.
   		if (cal.getTimeInMillis()<System.currentTimeMillis()){ //this is older then now
   			cal.add(Calendar.DAY_OF_YEAR,daywanted>0 ? 7 : 1);
   		}
   		
		Intent myIntent = new Intent(context, TimerBroadcastReceiver.class);
		Bundle b=new Bundle();
		b.putString("filetoload", filetoload);
		b.putInt("notificationid",notificationid);
		b.putString("body", cursor.getString(2));
		b.putString("type", type);
	    b.putString("recordno", recordno);
	    // A body longer than two characters picks the reminder sound, otherwise the notification
	    // sound.
	    if(cursor.getString(2).length()>2){
		    b.putString("soundfile", getRemindersound());
	    }
	    else{
		    b.putString("soundfile", getNotificationsound());
	    }
		
	    myIntent.putExtras(b);
		
	    //The pending intent identifier is necessary to have multiple
	    //repeating AlarmManager intents with pending intents that
	    // can be cancelled and rescheduled
	   
		// FLAG_UPDATE_CURRENT swaps in the new extras for an existing alarm with the same request
		// code.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 
			    pendingintentid, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

		// Repeats daily, weekly for a weekday reminder; a specific-date reminder fires once
		// (interval 0).
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
			    daywanted>0 ? AlarmManager.INTERVAL_DAY*7 : day.contains(".") ? 0 : AlarmManager.INTERVAL_DAY, pendingIntent);
		
	}

	private int ConvertDayToInt(String day) {
		Calendar cal = Calendar.getInstance();

		// First day is forced to Sunday, so the values match Calendar.SUNDAY..SATURDAY in every
		// locale.
		cal.setFirstDayOfWeek(Calendar.SUNDAY);
		int daywanted = cal.getFirstDayOfWeek();
		
		if (day.equalsIgnoreCase("sunday"))
			daywanted = daywanted + 0;
		else if (day.equalsIgnoreCase("monday"))
			daywanted = daywanted + 1;
		else if (day.equalsIgnoreCase("tuesday"))
			daywanted = daywanted + 2;
		else if (day.equalsIgnoreCase("wednesday"))
			daywanted = daywanted + 3;
		else if (day.equalsIgnoreCase("thursday"))
			daywanted = daywanted + 4;
		else if (day.equalsIgnoreCase("friday"))
			daywanted = daywanted + 5;
		else if (day.equalsIgnoreCase("saturday"))
			daywanted = daywanted + 6;
		else 
			daywanted =-1;
		return daywanted;
		
	}

	  // get path of sound
	private String  getNotificationsound() {
		SharedPreferences prefs = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
		// Empty string when no sound has been chosen.
		String soundpath =prefs.getString ("notificationsound", "");
		
		
		return soundpath;
		
		
	}
	private String getRemindersound() {
		SharedPreferences prefs = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
		String soundpath =prefs.getString ("remindersnd", "");
		
		
		return soundpath;

	}
}
