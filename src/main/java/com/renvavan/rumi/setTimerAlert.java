/*
 * Schedules TimerBroadcastReceiver through AlarmManager for one cursor row, packing the row's
 * file, body, type and record number, plus a sound chosen from preferences, into the broadcast
 * extras. timerAlert computes the first trigger from the row's time and its day column, which may
 * name a weekday, say "daily" or give a dotted month.day.year date, while timerAlertInstant fires
 * one second from now. Both store the caller's Context in the static field before the sound
 * helpers read preferences through it. The row id is both the PendingIntent request code and the
 * notification id, so rescheduling a row replaces its earlier alarm.
 */
package com.renvavan.rumi;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class setTimerAlert 
{
	
	 /**
	  * Pattern for parsing dated entries: month, day, four-digit year, then an hour in 1-24 (kk),
	  * minutes and seconds.
	  */
	 public static final String DATE_TIME_FORMAT = "MM.dd.yyyy kk:mm:ss";
	 public static int RowId;
	 /**
	  * Shared by every static call; each public method sets it first, so the preference helpers
	  * use the most recent caller's Context.
	  */
	 public static Context context = null;
	
	
	public static String timerAlertInstant(Context con, Cursor cursor, int roweid, int senderid, String sendertype)
	{
		context = con;
		
		Calendar cal = Calendar.getInstance();
		
		String filetoload = cursor.getString(1);	
		String recordno = cursor.getString(7);
		String type;
		// Any kind other than "alarm" (case ignored) becomes "noalarm".
		if(cursor.getString(4).equalsIgnoreCase("alarm")) type = "alarm";
		else type = "noalarm";
		
		   // One second ahead of now, so the broadcast arrives almost immediately.
		   cal.add(Calendar.SECOND, 1);
        
        if (cal.getTimeInMillis() < System.currentTimeMillis())
        {
            //move to  next day
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
	
        Intent timerIntent = new Intent(context, TimerBroadcastReceiver.class);
		
		Bundle bundle = new Bundle();

		bundle.putString("filetoload", filetoload);
		bundle.putInt("notificationid", roweid);
		bundle.putString("body", cursor.getString(2));
		bundle.putString("type", type);
		bundle.putString("sendertype", sendertype); 
		bundle.putString("recordno", recordno);
		
		// A body longer than two characters gets the reminder sound, and anything shorter gets the
		// general notification sound.
		if(cursor.getString(2).length() > 2)
		bundle.putString("soundfile", getRemindersound());
		 else
		bundle.putString("soundfile", getNotificationsound());
		
		
		
		timerIntent.putExtras(bundle);
		
		
		PendingIntent pi = PendingIntent.getBroadcast(context, roweid, timerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		        
		  AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		  
		
		 alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 0, pi);
		 
		 return "OK";
	}
	
	
	
	
	
	
	
	public static String timerAlert(Context con, Cursor cursor, int roweid, int senderid, String sendertype)
	{
		context = con;

		Calendar cal = Calendar.getInstance();

		// Cursor columns read: 1 asset file, 2 body, 3 time as "hour:minute", 4 alarm kind, 6 day,
		// 7 record number.
		String filetoload = cursor.getString(1);	
		String recordno = cursor.getString(7);
		String type;
		if(cursor.getString(4).equalsIgnoreCase("alarm")) type = "alarm";
		else type = "noalarm";
		
		String time = cursor.getString(3);
		// Only the first two colon-separated fields are read, so "07:30" gives hour 7 and minute
		// 30.
		String [] parts = time.split(":");
		int hour = Integer.parseInt(parts[0]);
		int minute = Integer.parseInt(parts[1]);
		String day = cursor.getString(6);

		
		// A positive value selects the weekday branch below, and -1 falls through to the daily and
		// dated checks.
		int daywanted = ConvertDayToInt(day);

		
		
		cal.setFirstDayOfWeek(Calendar.SUNDAY);
		int dayofweek = cal.get(Calendar.DAY_OF_WEEK);
		
		
		
		if (daywanted > 0)
		{	
			// days until the next occurrence of the wanted weekday
			int days = (daywanted - dayofweek + 7) % 7;
			cal.add(Calendar.DATE, days);
			
			// For example, wanting Friday (6) on a Tuesday (3) adds (6-3+7)%7 = 3 days, while
			// wanting today's weekday adds 0 and leaves the past-time check to push it a week.
			cal.set(Calendar.HOUR_OF_DAY, hour);
		     cal.set(Calendar.MINUTE, minute);
		     cal.set(Calendar.SECOND, 0);
		     cal.set(Calendar.MILLISECOND, 0);			
		}
		else if(day.equalsIgnoreCase("daily"))
		{
			// Only the clock time changes, so the trigger keeps today's date.
			cal.set(Calendar.HOUR_OF_DAY, hour);
		     cal.set(Calendar.MINUTE, minute);
		     cal.set(Calendar.SECOND, 0);
		     cal.set(Calendar.MILLISECOND, 0);			
		}
		
		else if(day.contains("."))
		{
			// The day column is read as month.day.year in that order, matching DATE_TIME_FORMAT.
			String[] timeparts = day.split("\\.");
			String month = timeparts[0];
			String dday = timeparts[1];
			String year = timeparts[2];
			
			
			// Hour and minute are not zero-padded here, and SimpleDateFormat parsing accepts
			// single-digit numbers for these fields.
			String dateStr = month +"." + dday + "." + year + " "+hour+":"+minute+":"+"00";
			SimpleDateFormat dateFormat = new SimpleDateFormat(setTimerAlert.DATE_TIME_FORMAT);
			Date date = null;
			try {
		            date = dateFormat.parse(dateStr);
		        } catch (ParseException e) {
		            e.printStackTrace();
		        }
			
			cal.setTime(date);
			
			
			 // A date and time at or before now returns "deadtime" without scheduling anything.
			 if(isDatePast(date)) return "deadtime";
		}
		
		
		
        
        // A time already passed today moves one day on, a weekday entry one week on. For example,
        // a daily 07:00 alarm set at 09:00 first fires tomorrow.
        if (cal.getTimeInMillis() < System.currentTimeMillis())
        {
            //move to  next day, or to the same weekday next week
            cal.add(Calendar.DAY_OF_YEAR, daywanted > 0 ? 7 : 1);
        }
        
        
      
        
        
		
        Intent timerIntent = new Intent(context, TimerBroadcastReceiver.class);
		
		Bundle bundle = new Bundle();
			
		bundle.putString("filetoload", filetoload);
		bundle.putInt("notificationid", roweid);
		bundle.putString("body", cursor.getString(2));
		bundle.putString("type", type);	
		bundle.putString("sendertype", sendertype); 
		bundle.putString("recordno", recordno);
		
		
		 if(cursor.getString(2).length() > 2)
			 bundle.putString("soundfile", getRemindersound());
			 else
			bundle.putString("soundfile", getNotificationsound());
						
		timerIntent.putExtras(bundle);
		
		
		// FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent for this row
		// instead of keeping the old ones.
		PendingIntent pi = PendingIntent.getBroadcast(context, roweid, timerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		        
		  AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		  
		
		 // Repeats every 24 hours from the first trigger, weekly for a weekday entry; a dated entry
		 // fires once (interval 0).
		 alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
				 daywanted > 0 ? AlarmManager.INTERVAL_DAY * 7 : day.contains(".") ? 0 : AlarmManager.INTERVAL_DAY, pi);
		
		// Only a senderid of 0 shows the confirmation toast, and other callers schedule silently.
		if(senderid==0)
		{
			// Numbers are not padded, so row 12 at 07:05 reads "12    Alarm set for 7:5".
			String datehour = roweid +"    Alarm set for " + hour + ":"+minute;
			
			
			
			
		Toast.makeText(context, datehour,Toast.LENGTH_SHORT).show();
		}
		
		
		return "OK";
	}
	
	
	
	
	
	/**
	 * True when datewanted is not after the current time, so a date equal to now counts as past.
	 */
	public static boolean isDatePast(Date datewanted)
	{
	     Calendar cal = Calendar.getInstance();
	     Calendar currentcal = Calendar.getInstance();
	     
	     cal.setTime(datewanted);

	     		
	       	
	     currentcal.set(currentcal.get(Calendar.YEAR),currentcal.get(Calendar.MONTH), currentcal.get(Calendar.DATE), currentcal.get(Calendar.HOUR_OF_DAY), currentcal.get(Calendar.MINUTE));
	     
	     
	    return !cal.after(currentcal);
	}
	
	/**
	 * Returns -1 for any name that is not a weekday. The first day is forced to Sunday, so
	 * "sunday" gives 1 and "saturday" gives 7, matching the Calendar DAY_OF_WEEK values.
	 */
	private static int ConvertDayToInt(String day)
	{
		int daywanted = -1;
		
		Calendar cal = Calendar.getInstance();
		cal.setFirstDayOfWeek(Calendar.SUNDAY);
		int firstday = cal.getFirstDayOfWeek();
		
		
		if(day.equalsIgnoreCase("sunday"))	daywanted = firstday;
		else if(day.equalsIgnoreCase("monday"))	daywanted = firstday + 1;
		else if(day.equalsIgnoreCase("tuesday")) daywanted = firstday + 2;
		else if(day.equalsIgnoreCase("wednesday"))  daywanted = firstday + 3;	
		else if(day.equalsIgnoreCase("thursday"))  daywanted = firstday + 4;	
		else if(day.equalsIgnoreCase("friday"))  daywanted = firstday + 5;	
		else if(day.equalsIgnoreCase("saturday"))  daywanted = firstday + 6;
		
		return daywanted;
	}
	
	/**
	 * Both sound getters read "myprefs" through the static context, which must already be set, and
	 * return an empty string when the key is unset.
	 */
	private static String getNotificationsound()
	{
		SharedPreferences sp = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
		String value = sp.getString("notificationsound", "");
		return value;
	}
	
	private static String getRemindersound()
	{
		SharedPreferences sp = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
		String value = sp.getString("remindersnd", "");
		return value;
	}

}
