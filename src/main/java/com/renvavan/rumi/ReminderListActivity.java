/*
 * Shows every stored reminder in a styled list and lets the user add, edit, delete, schedule or
 * unschedule them. On creation it opens the database, keeps one cursor over all rows for the bulk
 * actions, and reads colour, font and background settings from the "myprefs" preferences. fillData
 * then binds a fresh cursor to the inner adapter, which draws each row from those settings. Edit,
 * colour and background screens return through onActivityResult, which reloads the matching
 * settings and rebuilds the list. Scheduling goes through setTimerAlert and AlarmManager, and
 * column 8 of each row records the result: "Cancel" when an alarm was set, "Set" when none is
 * active.
 */
package com.renvavan.rumi;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ReminderListActivity extends ListActivity implements View.OnClickListener {

	/**
	 * Request codes passed to startActivityForResult; onActivityResult compares against the last
	 * three to decide what to reload.
	 */
	private static final int GENERAL_SETTINGS = 222;
	private static final int ACTIVITY_CREATE = 0;
	private static final int ACTIVITY_EDIT = 1;
	private static final int ACTIVITY_PREFERENCES = 2;
	private static final int LISTBACKGROUND_SELECTION = 3;
	View addedView;
	private RemindersDbAdapter mDbHelper;
	/**
	 * SimpleDateFormat pattern; "kk" is the 1-24 hour field.
	 */
	public static final String DATE_TIME_FORMAT = "MM.dd.yyyy kk:mm:ss";
	/**
	 * Name of a drawable resource used as the row background; getView resolves it with
	 * getIdentifier.
	 */
	String bk=null;
	/**
	 * Overwritten by LoadPreferences in onCreate, whose own default is 18.
	 */
	float fontsize=24;
	int bkred,bkgreen,bkblue,forered,foregreen,foreblue;
	/**
	 * Preference set index; every colour and font key is prefixed with it, and it is passed to the
	 * colours screen so both sides use the same keys.
	 */
	int con=2;
	/**
	 * Left null, so rows get the default typeface.
	 */
	Typeface face=null;
	String iconname="vineleaf";
	Button unlock;
	 Button  lock ;
	 /**
	  * Long-lived cursor used by the bulk resume, reset and cancel actions; it is requeried before
	  * each pass and closed in onDestroy.
	  */
	 Cursor cursor=null;
	 ArrayList <String> files=new ArrayList<String>();
	 ArrayAdapter<String> fileListAdapter;
	 AlertDialog mydialog;

	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		        setTitle("Mawlana Jalaluddin Rumi - Deniz Aksoy");

		        setContentView(R.layout.reminder_list);
		unlock=(Button) findViewById(R.id.unlock);
		unlock.setOnClickListener(this);
		lock= (Button) findViewById(R.id.lock);
		lock.setOnClickListener(this);
		        mDbHelper = new RemindersDbAdapter(this);
		        // The adapter must be opened before any fetch, because its queries go through the
		        // database it opens here.
		        mDbHelper.open();

		        cursor=mDbHelper.fetchAllReminders() ;
		        // Preferences are loaded before fillData because the adapter copies the colour and
		        // size values when it is built.
		        LoadPreferences(con);
		        bk=LoadBackgroundId();
		        
		        fillData();
		        // Long-press on a row opens the menu whose delete item is handled in
		        // onContextItemSelected.
		        this.registerForContextMenu(getListView());
		    	
		    }

public void onRestart() {
		        super.onRestart();
		 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field cursor is not managed by the activity, so it is closed here by hand before the
		// database itself is closed.
		cursor.close();
		mDbHelper.close();
	}
	

public void savepref() {
	// Writes fixed sound file names into the same preference file the rest of this screen reads;
	// commit writes synchronously.
	SharedPreferences sp=getSharedPreferences("myprefs", MODE_PRIVATE);
	SharedPreferences.Editor mPrefsEditor = sp.edit();
	
	
	mPrefsEditor.putString("notificationsound", "tasty.mp3");
	mPrefsEditor.putString("remindersnd", "happy.mp3");
	mPrefsEditor.putString("alarmsound", "friends.mp3");
	mPrefsEditor.commit();
}
	//SCREEN LAYOUT 
	@SuppressWarnings("deprecation")
	private void fillData() 
	{

		//GET FILES FROM SQLITE
		try
		{

			// This local cursor shadows the field; startManagingCursor ties it to the activity
			// lifecycle, so each refresh builds a new adapter over a new query.
			Cursor cursor=mDbHelper.fetchAllReminders() ;
			startManagingCursor(cursor);
	        String[] from = new String[] { RemindersDbAdapter.KEY_TITLE };
	        int[] to = new int[] { R.id.txtFilename };
	        
	        // The adapter receives copies of the current settings, so changing them later has no
	        // effect until fillData runs again.
	        mySimpleCursorAdapter reminders=new mySimpleCursorAdapter(this, R.layout.reminder_row, cursor,from,to,iconname,face,fontsize,bkred,bkgreen,bkblue,forered,foregreen,foreblue,bk);
	        setListAdapter(reminders);

		}
		catch (Exception e)
		{
			// Any failure while querying or binding ends up here and only shows a message; the
			// previous adapter, if any, stays in place.
			Toast.makeText(this, "Can't load data from database. It could be empty", Toast.LENGTH_SHORT).show();	
		}
	
    }

     @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Intent i = new Intent(this, ReminderEditActivity.class);
        // With a cursor adapter, id is the row's _id column value, so the edit screen receives the
        // database key, not the list position.
        i.putExtra(RemindersDbAdapter.KEY_ROWID, id);
        startActivityForResult(i, ACTIVITY_EDIT);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result code is not checked, so the list reloads even when the launched screen was
        // backed out of.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == ACTIVITY_EDIT)
        fillData();

     
        if (requestCode == ACTIVITY_PREFERENCES) {
           LoadPreferences(con);
           fillData();
        }
        
        if (requestCode == LISTBACKGROUND_SELECTION) {
              
        	bk=LoadBackgroundId();
              fillData();
           }
        
    }

	/**
	 * Falls back to "bk4" when no background has been chosen; the value is used as a drawable
	 * name.
	 */
	public String LoadBackgroundId()
	{
		SharedPreferences settings = getSharedPreferences("myprefs", MODE_PRIVATE);
		  String value=settings.getString("mainlistbk", "bk4");
		  return value;
		  
	}
	
	public void LoadPreferences(int conind)
	{
		
		try {
			
			SharedPreferences sp=getSharedPreferences("myprefs", MODE_PRIVATE);	
		 
			
			
			String key=String.valueOf(conind)+	"fontsz";
			// Stored as an int and turned into a float through a string, e.g. 18 becomes "18" and
			// then 18.0f.
			fontsize=Float.parseFloat(sp.getInt(key, 18)+"");
			key=String.valueOf(conind)+	"backred";
			// Defaults give a background of (76, 47, 78) and text of (230, 211, 212) when the
			// prefixed keys are missing.
			bkred= sp.getInt(key, 76);
			key=String.valueOf(conind)+	"backgreen";
			bkgreen=sp.getInt(key, 47);
			key=String.valueOf(conind)+"backblue";
			bkblue=sp.getInt(key, 78);
			
			key=String.valueOf(conind)+"fontred";
			forered =sp.getInt(key, 230);
		
			
			key=String.valueOf(conind)+	"fontgreen";
			foregreen=sp.getInt(key, 211);
			
			
			key=String.valueOf(conind)+"fontblue";
			foreblue =sp.getInt(key, 212);
			
			
		}
		catch (Exception e)
		{
			
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	    super.onCreateContextMenu(menu, v, menuInfo);
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.list_menu_item_longpress, menu);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {	
	    switch (item.getItemId()) {
	        case R.id.menu_delete:
	            {
	            
	                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	                // info.id is the row _id, the same key used for the database delete and for
	                // the alarm request code below.
	                mDbHelper.deleteReminder(info.id);
	                Long id=	info.id;
	                deletePendingIntent(id.intValue());
	                // Shows the deleted row id.
	                Toast.makeText(getApplicationContext(), String.valueOf(id), Toast.LENGTH_SHORT).show();
	                fillData();
	                break;
	            }
	    }
	    // Falls through to the superclass result after handling delete.
	    return super.onContextItemSelected(item);
	} 

	public void deletePendingIntent(int pendingintentid)
	{
		   // BROADCAST MESAJINI ALABILECEK INTENT NESNESI
	        Intent intent = new Intent(this, TimerBroadcastReceiver.class);
			// AlarmManager.cancel matches by an equal intent plus the same request code, so this
			// finds only an alarm registered with TimerBroadcastReceiver and this id; flags 0
			// means no extras are needed for the match.
			PendingIntent pi= PendingIntent.getBroadcast(getBaseContext(), pendingintentid , intent, 0);
	        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
	        alarmManager.cancel(pi);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    super.onCreateOptionsMenu(menu);
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.list_menu, menu);
	    return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
	    switch (item.getItemId()) {
	        case R.id.menu_insert:
	            createReminder();
	            break;     
	        case R.id.menu_colors:
	            startActivityForResult(new Intent(this, SetColorsActivity.class)
	                    .putExtra("prefname", "myprefs").putExtra("con", con), ACTIVITY_PREFERENCES);
	            break;
	           }

	    return super.onMenuItemSelected(featureId, item);
	}

	
	private void ResumeAllTasks()
	{
        cursor.requery(); // rows added or deleted since the screen opened
        // Each bulk pass walks the whole table from the first row to past the last, so an empty
        // table skips the loop body.
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {

             
                 Long RowId=	cursor.getLong(0);
                 // Schedules the row by its id; a "deadtime" result means the stored time has
                 // passed, so the row is marked "Set" (no alarm) instead of "Cancel".
                 String returnedtask=setTimerAlert.timerAlert(getApplicationContext(), cursor, RowId.intValue(), 1,"ontime");
                 if (returnedtask.equalsIgnoreCase("deadtime"))
                 {
                	 Toast.makeText(this, "Geçmiş tarih kullanamazsınız.", Toast.LENGTH_SHORT).show();
                	 // The columns are passed back in projection order (title, body, date-time,
                	 // type, sira, sunday, blank) so only the state column effectively changes.
                	 mDbHelper.updateReminder(
                             RowId,
                             cursor.getString(1),cursor.getString(2),cursor.getString(3),
                             cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),"Set");

                 }
                 else
                 {
	                 mDbHelper.updateReminder(
		                    RowId,
		                    cursor.getString(1),cursor.getString(2),cursor.getString(3),
		                    cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),"Cancel");
                 }
                  cursor.moveToNext();
        }
        // Rebuilds the list so the icons reflect the new states.
        fillData();
        Toast.makeText(this, "All reminders have been started.", Toast.LENGTH_LONG).show();	
	}
	
	
	private void ResetAllTasks()
	{
          StringBuilder sb = new StringBuilder();
          cursor.requery(); // rows added or deleted since the screen opened
          cursor.moveToFirst();
         
          while (cursor.isAfterLast() == false) {

                   Long RowId=	cursor.getLong(0);
                   // Only rows whose state is "Cancel", i.e. those that already had an alarm set,
                   // are scheduled again; other rows are skipped.
                   if (  (cursor.getString(8)).equalsIgnoreCase("Cancel" )==true)
                   {
	                   String returnedtask=setTimerAlert.timerAlert(getApplicationContext(), cursor, RowId.intValue(), 1,"ontime");
	                   if (returnedtask.equalsIgnoreCase("deadtime"))
	                   {
	                  	 Toast.makeText(this, "You can't set the timer to a past date.", Toast.LENGTH_SHORT).show();
	                  	 mDbHelper.updateReminder(
	                               RowId,
	                               cursor.getString(1),cursor.getString(2),cursor.getString(3),
	                               cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),"Set");
	
	                   }
	                   else
	                   {
		                   mDbHelper.updateReminder(
			               RowId,
			               cursor.getString(1),cursor.getString(2),cursor.getString(3),
			               cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),"Cancel");
	                   }
	                   sb.append( sb.toString());
                   }
                   cursor.moveToNext();
          }

          Log.i("Tag",sb.toString());
          Toast.makeText(this, "All reminders have been reset.", Toast.LENGTH_LONG).show();	
	
	}
	


	private void CancelAllTasks()
	{
       
      cursor.requery(); // rows added or deleted since the screen opened
      cursor.moveToFirst();

        while (cursor.isAfterLast() == false) {

        		Long RowId=	cursor.getLong(0);
             	    Intent intent = new Intent(this, TimerBroadcastReceiver.class);
      				// Rebuilds the same broadcast PendingIntent that deletePendingIntent uses,
      				// keyed by the row id, so each row's alarm is cancelled.
      				PendingIntent pi=PendingIntent.getBroadcast(getBaseContext(), RowId.intValue() , intent, 0);
      		        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
      		        alarmManager.cancel(pi);
      		          
      		      // Every row is marked "Set" whether or not an alarm existed for it.
      		      mDbHelper.updateReminder(
							                    RowId,
							                    cursor.getString(1),
									    		cursor.getString(2),
									    		cursor.getString(3),
									    		cursor.getString(4),
									    		cursor.getString(5), 
									    		cursor.getString(6), 
									    		cursor.getString(7),
									    		"Set" );
									    		
				cursor.moveToNext();
       }

        Toast.makeText(this, "All reminders have been set. You can cancel them whenever you like.", Toast.LENGTH_LONG).show();	
        fillData();
}
	private void createReminder() {

	        Intent i = new Intent(this, ReminderEditActivity.class);
	        // Returns with ACTIVITY_CREATE.
	        startActivityForResult(i, ACTIVITY_CREATE);
	 }

	
	
	
	// ######################################### INTERNET FILE DOWNLOAD ROUTINES ###########################################
	private String DownloadBonus(String filename)
	{
	   String stringText="";
	   // Offline, the status text is returned in place of file content, so callers cannot tell the
	   // two apart by type.
	   if (IsInternetOn()==false)
	   {
		   
		   stringText="Please check your internet connection and try again";
	   }
	   else
	   {
			  String textSource="http://www.downloads.example/bonus/"+filename;
			  stringText="";
						try {
								  URL textUrl = new URL(textSource);
						          BufferedReader bufferReader = new BufferedReader(new InputStreamReader
								  (textUrl.openStream()));
						          String StringBuffer ;
						          
						          while ((StringBuffer = bufferReader.readLine()) != null) 
						          {
						             // readLine strips line endings, so each line gets "\n" back;
						             // the result always ends with a newline when any line was
						             // read.
						             stringText += StringBuffer + "\n";
						          }
						          bufferReader.close();
						} 
						catch (MalformedURLException e) 
						{
						          // A malformed address leaves stringText as the empty string.
						          e.printStackTrace();
						} 
						catch (IOException e) 
						{
							// Read or connection failures replace any partial text with this
							// message.
							stringText="Sorry, I can't load the bonus file from the internet.";
						    e.printStackTrace();
						}
		   }	   
	   
	   return stringText;
	}
	
	
	public boolean IsInternetOn() 
	{
	    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
	    // No active network reports null, which counts as offline; a connection still being set up
	    // counts as online.
	    if (netInfo == null|| !netInfo.isConnectedOrConnecting()) 
	    {

	        return false;
	    }
	    return true;
	}

	
	// ################# CLICK EVENTS ###################################
	public void onClick(View v) {
		
		
		// The two buttons map to schedule-all and cancel-all; other views are ignored.
		if (v.getId() == R.id.unlock)  ResumeAllTasks();
		if (v.getId() == R.id.lock)    CancelAllTasks();
		
		
	}
	

	/**
	 * Draws each reminder row with the colours, size and background copied in at construction,
	 * picking a status icon from the row's body, type and state columns.
	 */
	public class mySimpleCursorAdapter extends SimpleCursorAdapter	 {
		
	
		Cursor c;
		Context context;
		float fontsize=10;
		int bkred,bkgreen,bkblue, forered,foregreen,foreblue;
		Activity activity;
		Typeface face;
		String iconname;
		String bk;
		
		
		mySimpleCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to,
				String iconname,Typeface face,float fontsize,int bkred,int bkgreen,int bkblue, int forered,int foregreen, int foreblue,String bk) {
			super(context, layout, c, from, to);
			this.c=c;
			this.bk=bk;
			this.context=context;
			this.activity = (Activity)this.context;
			this.fontsize=fontsize;
			
			this.bkred=bkred;
			this.bkgreen=bkgreen;
			this.bkblue=bkblue;

			this.forered=forered;
			this.foregreen=foregreen;
			this.foreblue=foreblue;

			this.face=face;
			this.iconname=iconname;

		}
	
		
		
		
		
				
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			LayoutInflater inflater=getLayoutInflater();
			
			// A new row is inflated on every call, so every text colour, size and icon below is
			// set fresh for each position.
			View row=inflater.inflate(R.layout.reminder_row, parent, false);
			
            // The cursor is moved to the requested position before any column is read.
            c.moveToPosition(position);
            ImageView icon=(ImageView)row.findViewById(R.id.icon);
            TextView filename=(TextView)row.findViewById(R.id.txtFilename);
            TextView filenametitle=(TextView)row.findViewById(R.id.txtFilenametitle);
            TextView time=(TextView)row.findViewById(R.id.txtTime);
            TextView timetitle=(TextView)row.findViewById(R.id.txtTimetitle);
            
            int titlered=forered;
            int titlegreen=foregreen;
            int titleblue=foreblue;
            // Title labels are a darker shade of the text colour: each channel above 50 drops by
            // 50, so (230, 211, 212) becomes (180, 161, 162), while a channel of 40 stays 40.
            if (titlered>50) {titlered=titlered-50;}
            if (titlegreen>50) {titlegreen=titlegreen-50;}
            if (titleblue>50) {titleblue=titleblue-50;}
            
            filename.setTextColor(Color.argb(255, forered, foregreen, foreblue));
            filename.setTextSize(fontsize);
            filename.setTypeface(face);
            
            filenametitle.setTextColor(Color.argb(255, titlered, titlegreen, titleblue));
            filenametitle.setTextSize(fontsize);
            filenametitle.setTypeface(face);

            time.setTextColor(Color.argb(255, forered, foregreen, foreblue));
            time.setTextSize(fontsize);
            time.setTypeface(face);

            timetitle.setTextColor(Color.argb(255, titlered, titlegreen, titleblue));
            timetitle.setTextSize(fontsize);
            timetitle.setTypeface(face);

            
            // Column 1 is the title and column 3 the date-time, following the fetchAllReminders
            // projection.
            filename.setText(c.getString(1));
            time.setText(c.getString(3));
            
            row.setBackgroundColor(Color.argb(255, bkred, bkgreen, bkblue));
           
            int resID = getApplicationContext().getResources().getIdentifier(bk , "drawable", "com.renvavan.rumi");
		    // The drawable named by bk replaces the solid colour set just before, so the colour
		    // shows only where the drawable leaves it visible.
		    row.setBackgroundResource(resID);

            // Icon choice runs in order and later checks override earlier ones: empty body gives
            // the vine leaf, a body gives the calendar, type "alarm" gives the clock, and an alarm
            // with a body gives the alarm-reminder icon; each uses its "no" variant unless the
            // state is "Cancel". E.g. type "alarm", body "x", state "Set" ends on noalarmreminder.
            if (c.getString(2).length()<1) 
            {
            	if ((c.getString(8)).equals("Cancel")) icon.setImageResource(R.drawable.vineleaf);
            	else icon.setImageResource(R.drawable.novineleaf);
            }
            else
            {
            	if ((c.getString(8)).equals("Cancel")) icon.setImageResource(R.drawable.calendar);
            	else icon.setImageResource(R.drawable.nocalendar);
            }
            
            if (c.getString(4).equalsIgnoreCase("alarm"))
        	{	
          		 if ((c.getString(8)).equals("Cancel")) icon.setImageResource(R.drawable.clock);
        		 else icon.setImageResource(R.drawable.noclock);
        		 
        	}
	    
            if ( (c.getString(4).equalsIgnoreCase("alarm")) &&  (c.getString(2).length()>0) ) 
        	{	
          		 if ((c.getString(8)).equals("Cancel")) icon.setImageResource(R.drawable.alarmreminder);
        		 else icon.setImageResource(R.drawable.noalarmreminder);
        		 
        	}
            
            
			return row;
			
			
		}
	
	}

}
