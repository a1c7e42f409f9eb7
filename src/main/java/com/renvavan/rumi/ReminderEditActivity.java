/*
 * Edits the time and the on/off state of one stored reminder and schedules or cancels its alarm.
 * The row id comes from saved instance state, else from the launching intent, else from the first
 * insert in saveState; onResume opens the database and fills the fields from that row, and onPause
 * saves them and closes it. The set button's label, "Set" or "Cancel", is itself the state that
 * saveState stores, so each toggle schedules or cancels the alarm, flips the label and saves it.
 * The firstvisit flag, shared with the text watcher, lets a time edited after the fields are
 * filled disable the set button until confirm saves the time and cancels the old alarm.
 */
package com.renvavan.rumi;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ReminderEditActivity extends Activity implements
		AdapterView.OnItemClickListener {

	/**
	 * True only while onResume fills the fields, so the text watcher reacts just to edits made
	 * afterwards.
	 */
	boolean firstvisit = true;
	private Cursor cursor = null;
	ArrayAdapter<String> fileListAdapter;
	String filename;
	ArrayList<String> files = new ArrayList<>();

	private static final int TIME_PICKER_DIALOG = 1;
	private static final String TIME_FORMAT = "kk:mm";
	public static final String DATE_TIME_FORMAT = "MM.dd.yyyy kk:mm:ss";

	private Button mBackButton;
	private Button mConfirmButton;
	private Button mSetTimerButton;
	private EditText mTimeEdit;

	/**
	 * Stays null until a row is restored, passed in or created by saveState; stopit uses its int
	 * value as the alarm request code.
	 */
	private Long mRowId;
	private RemindersDbAdapter mDbHelper;
	

	/**
	 * Holds the chosen time; the picker opens at it and writes its result back into it.
	 */
	private Calendar mCalendar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Mawlana Jalaluddin Rumi -  Ayla Demir");
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		mDbHelper = new RemindersDbAdapter(this);
		
		setContentView(R.layout.reminder_edit);

		mConfirmButton = (Button) findViewById(R.id.confirm);
		mBackButton = (Button) findViewById(R.id.goback);
		mSetTimerButton = (Button) findViewById(R.id.settimer);
		mTimeEdit = (EditText) findViewById(R.id.remindertime);

		mCalendar = Calendar.getInstance();

		// An id kept across recreation wins; setRowIdFromIntent only consults the intent while
		// this is null.
		mRowId = (savedInstanceState == null || !savedInstanceState.containsKey(RemindersDbAdapter.KEY_ROWID)) ? null
				: savedInstanceState.getLong(RemindersDbAdapter.KEY_ROWID);

		setTextChangedListeners();
		registerButtonListenersAndSetDefaultText(); 
		
	}

	/**
	 * Bundle.getLong yields 0 when extras exist but lack the key, so mRowId is then 0, not null.
	 */
	private void setRowIdFromIntent() {
		if (mRowId == null) {
			Bundle extras = getIntent().getExtras();
			mRowId = (extras != null) ? extras.getLong(RemindersDbAdapter.KEY_ROWID)
					: null;

		}
	}

	
	private void setTextChangedListeners() {
		mTimeEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// A time changed after loading disables the set button until the confirm button
				// re-enables it.
				if (!firstvisit)
					mSetTimerButton.setEnabled(false);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saved before close, because saveState writes through the adapter.
		saveState();
		mDbHelper.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter must be open before populateFields reads the row.
		mDbHelper.open();
		firstvisit = true;// keeps the text watcher from disabling the set
							// button while the fields are filled in
		setRowIdFromIntent();
		populateFields();
		firstvisit = false;
		// With no row yet there is nothing to schedule, so the set button stays disabled.
		if(mRowId==null)
		{
			mSetTimerButton.setEnabled(false);
		}
	}

	private void populateFields() {
		if (mRowId != null) {
			// the cursor of an earlier resume is let go before a new one is managed
			if (cursor != null) {
				stopManagingCursor(cursor);
				cursor.close();
			}
			cursor = mDbHelper.fetchReminder(mRowId);
			startManagingCursor(cursor);
			mTimeEdit.setText(cursor.getString(cursor
					.getColumnIndexOrThrow(RemindersDbAdapter.KEY_DATE_TIME)));

			// The stored set-state becomes the label; yellow marks "Cancel", meaning an alarm is
			// active.
			mSetTimerButton.setText(cursor.getString(cursor
					.getColumnIndexOrThrow(RemindersDbAdapter.KEY_SET_STATE)));
			if (mSetTimerButton.getText().equals("Cancel")) {
				mSetTimerButton.setTextColor(Color.YELLOW);

			} else {
				mSetTimerButton.setTextColor(Color.WHITE);
			}

			SimpleDateFormat dateTimeFormat = new SimpleDateFormat(TIME_FORMAT);

			try {
				String dateString = cursor.getString(cursor
						.getColumnIndexOrThrow(RemindersDbAdapter.KEY_DATE_TIME));
				// Parsing "kk:mm" keeps only hour and minute; the date falls to the epoch day,
				// which the picker ignores.
				Date date = dateTimeFormat.parse(dateString);
				mCalendar.setTime(date);
			} catch (Exception e) {
				Toast.makeText(getBaseContext(), "There was a parse error",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	private void registerButtonListenersAndSetDefaultText() {
		mTimeEdit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				showDialog(TIME_PICKER_DIALOG);
			}
		});

		mBackButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});

		mSetTimerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Button setbtn = (Button) view;
				// "Set" schedules through setTimerAlert with a fresh cursor on the row; "Cancel"
				// removes the alarm.
				if (setbtn.getText().equals("Set")) {
					Cursor currentCursor = mDbHelper.fetchReminder(mRowId);
					setTimerAlert.timerAlert(getApplicationContext(),currentCursor, mRowId.intValue(), 0,"ontime");
					setResult(RESULT_OK);

				} else if (setbtn.getText().equals("Cancel")) {
					stopit(mRowId.intValue());

					Toast.makeText(ReminderEditActivity.this,
							getString(R.string.task_cancelled_message),
							Toast.LENGTH_SHORT).show();

					setResult(RESULT_OK);
				}
				// The label is flipped before saveState, so the row stores the new state, e.g.
				// "Cancel" after scheduling, the value rows are matched on at boot.
				updateSetButtonText();
				saveState();
			}

		});
		
		mConfirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Button setbtn = (Button) findViewById(R.id.settimer);
				// Saving first gives a new reminder its row id before stopit reads mRowId, then
				// any alarm set with the old time is cancelled and the button is reset to "Set".
				saveState();
				stopit(mRowId.intValue());
				setbtn.setText("Set");
				setbtn.setTextColor(Color.WHITE);
				setbtn.setEnabled(true);
				setResult(RESULT_OK);

				Toast.makeText(ReminderEditActivity.this,
						getString(R.string.task_saved_message),
						Toast.LENGTH_SHORT).show(); 
			}

		});
		
		
	}

	/**
	 * The PendingIntent matches the scheduled one by receiver class and request code, extras not
	 * counting, so AlarmManager.cancel removes that alarm.
	 */
	public void stopit(int pendingintentid) {

		Intent intent = new Intent(this, TimerBroadcastReceiver.class);
		PendingIntent pi = PendingIntent.getBroadcast(getBaseContext(),
				pendingintentid, intent, 0);
		AlarmManager am = (AlarmManager) getSystemService(Activity.ALARM_SERVICE);

		am.cancel(pi);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// No row has been saved yet when mRowId is null; nothing is stored then.
		if (mRowId != null)
			outState.putLong(RemindersDbAdapter.KEY_ROWID, mRowId);
	}

	/**
	 * The first save inserts a row and keeps its id when above 0; later saves update it. Only the
	 * time and the set-state come from the screen; title, body, type, order, "daily" and record
	 * number are fixed.
	 */
	private void saveState() {
		String recordno="0";
		String title = "Rumi Quotes";
		String setState = mSetTimerButton.getText().toString().trim();
		String body = "";
		String displayorder="1";
		String reminderDateTime = mTimeEdit.getText().toString().trim();
		String type="noalarm";
		if (mRowId == null) {
			long id = mDbHelper.createReminder(title, body, reminderDateTime,
					type, displayorder, "daily", recordno, setState);
			if (id > 0) {
				mRowId = id;
			}
		} else {
			mDbHelper.updateReminder(mRowId, title, body, reminderDateTime,
					type, displayorder, "daily", recordno, setState);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {

		// Only the time picker id is handled; other ids go to the default implementation.
		case TIME_PICKER_DIALOG:
			dialog = showTimePicker();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * A 24-hour picker starting at mCalendar; setting a time reformats the edit field, which fires
	 * the text watcher.
	 */
	private TimePickerDialog showTimePicker() {
		TimePickerDialog timePicker = new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
						mCalendar.set(Calendar.MINUTE, minute);
						updateTimeButtonText();
					}
				}, mCalendar.get(Calendar.HOUR_OF_DAY),
				mCalendar.get(Calendar.MINUTE), true);
		return timePicker;
	}

	/**
	 * "kk" gives 1-24 hours, so 7:05 shows as "07:05".
	 */
	private void updateTimeButtonText() {
		SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT);
		String timeForButton = timeFormat.format(mCalendar.getTime());
		mTimeEdit.setText(timeForButton);

	}

	/**
	 * Any label other than "Set" becomes "Set".
	 */
	private void updateSetButtonText() {
		if (mSetTimerButton.getText().equals("Set")) {
			mSetTimerButton.setText("Cancel");
			mSetTimerButton.setTextColor(Color.YELLOW);
		} else {
			mSetTimerButton.setText("Set");
			mSetTimerButton.setTextColor(Color.WHITE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> itemList, View view, int position,
			long id) {

	}

}
