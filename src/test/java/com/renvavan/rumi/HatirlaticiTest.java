/*
 * Exercises the reminder feature under Robolectric by writing rows straight into the reminders
 * table through RemindersDbAdapter. It then drives the list and edit screens, the boot broadcast
 * and setTimerAlert.timerAlert. Their effects are read back from the same table and from the
 * shadow AlarmManager's scheduled alarms. An alarm is matched to its row by the request code of
 * its PendingIntent, which the tests expect to equal the row id. Background tasks wait in the
 * inherited arkaPlan executor until a test runs them, and main-looper work waits until bekle runs
 * it.
 */
package com.renvavan.rumi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HatirlaticiTest extends UygulamaTesti {

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, since SUNDAY is 1 and SATURDAY is 7; a Wednesday
	 * (4) maps to index 3, "wednesday".
	 */
	static final String[] GUNLER = { "sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday" };

	static Context uygulama() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Inserts a reminder with a fixed title and the given time, day and state, and returns the new
	 * row id. Across the tests the day is "daily", a weekday name from GUNLER, or a dotted date
	 * such as 01.15.2100, and the state is "Set" or "Cancel".
	 */
	static long hatirlaticiEkle(String saat, String gun, String durum) {
		// Each helper opens and closes its own connection, so every read sees what the screens
		// have committed by then.
		RemindersDbAdapter db = new RemindersDbAdapter(uygulama()).open();
		long id = db.createReminder("Rumi Quotes", "", saat, "noalarm", "1", gun, "0", durum);
		db.close();
		return id;
	}

	/** Each reminder as "time state", in list order. */
	static List<String> hatirlaticilar() {
		RemindersDbAdapter db = new RemindersDbAdapter(uygulama()).open();
		List<String> liste = new ArrayList<String>();
		// The loop calls no moveToFirst, so it relies on fetchAllReminders handing back a cursor
		// already on its first row.
		for (Cursor c = db.fetchAllReminders(); !c.isAfterLast(); c.moveToNext()) {
			// Column 3 holds the time and column 8 the state, giving entries such as "07:07 Set".
			liste.add(c.getString(3) + " " + c.getString(8));
		}
		db.close();
		return liste;
	}

	static List<ScheduledAlarm> alarmlar() {
		// Cancelled alarms drop out of this list, which is why the tests expect it to be empty
		// after the lock button.
		return shadowOf((AlarmManager) uygulama().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	static ScheduledAlarm alarm(long id) {
		for (ScheduledAlarm a : alarmlar()) {
			// Returns null when no alarm carries the id, which zamanlamaKurallari uses to show
			// that a past date was never scheduled.
			if (shadowOf(a.operation).getRequestCode() == id) return a;
		}
		return null;
	}

	/** The given day at hh:00. */
	static long saatinde(Calendar gun, int saat) {
		// Works on a clone, so the caller's Calendar, which tests later shift by seven days, is
		// left unchanged.
		Calendar cal = (Calendar) gun.clone();
		cal.set(Calendar.HOUR_OF_DAY, saat);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	/** The next moment at hh:mm, as setTimerAlert schedules a daily reminder. */
	static void gunlukAlarm(ScheduledAlarm a, int saat, int dakika) {
		// Daily reminders must repeat every 24 hours.
		assertEquals(AlarmManager.INTERVAL_DAY, a.getIntervalMs());
		long simdi = System.currentTimeMillis();
		// The first trigger must lie within the next day, with one second of slack for a trigger
		// computed just before simdi was read. At 10:00 a 07:07 reminder is due tomorrow, 21h07m
		// ahead, which passes.
		assertTrue(a.getTriggerAtMs() > simdi - 1000 && a.getTriggerAtMs() <= simdi + AlarmManager.INTERVAL_DAY);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(a.getTriggerAtMs());
		// Only the hour and minute are checked, in the default time zone, since the date depends
		// on whether the time has already passed today.
		assertEquals(saat, cal.get(Calendar.HOUR_OF_DAY));
		assertEquals(dakika, cal.get(Calendar.MINUTE));
	}

	static ListView liste(ReminderListActivity a) {
		// Runs pending main-looper work first, so the list has laid out its rows before getChildAt
		// is used.
		bekle(0);
		return a.getListView();
	}

	static int ikon(ListView lv, int satir) {
		// Reads which drawable resource the row's icon was built from. The tests expect novineleaf
		// before the unlock button is pressed and vineleaf after it.
		return shadowOf(((ImageView) lv.getChildAt(satir).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void ilkAcilistaVarsayilanHatirlaticilarKurulur() {
		// Opening the main screen the first time seeds two reminders, 07:07 and 21:21, as "Set".
		// They switch to "Cancel" and gain daily alarms only after the background task and then
		// the main looper have both run.
		Robolectric.setupActivity(Rumi.class);
		arkaPlan.runAll();
		assertEquals(Arrays.asList("07:07 Set", "21:21 Set"), hatirlaticilar());
		bekle(0);
		assertEquals(Arrays.asList("07:07 Cancel", "21:21 Cancel"), hatirlaticilar());
		assertEquals(2, alarmlar().size());
		gunlukAlarm(alarm(1), 7, 7);
		gunlukAlarm(alarm(2), 21, 21);

		// A second launch must not seed again, so the count stays at two.
		Robolectric.setupActivity(Rumi.class);
		arkaPlan.runAll();
		bekle(0);
		assertEquals(2, hatirlaticilar().size());
	}

	@Test
	public void listeGosterirHepsiniKurarDurdururSiler() {
		long sabah = hatirlaticiEkle("07:07", "daily", "Set");
		long aksam = hatirlaticiEkle("21:21", "daily", "Set");
		ReminderListActivity rl = Robolectric.setupActivity(ReminderListActivity.class);
		ListView lv = liste(rl);
		assertEquals(2, lv.getChildCount());
		assertEquals("07:07", ((TextView) lv.getChildAt(0).findViewById(R.id.txtTime)).getText().toString());
		assertEquals("Rumi Quotes", ((TextView) lv.getChildAt(1).findViewById(R.id.txtFilename)).getText().toString());
		assertEquals(R.drawable.novineleaf, ikon(lv, 0));

		// The unlock button schedules every listed reminder and flips each state to "Cancel". The
		// lock button below cancels them all and flips them back to "Set".
		rl.findViewById(R.id.unlock).performClick();
		assertEquals(Arrays.asList("07:07 Cancel", "21:21 Cancel"), hatirlaticilar());
		gunlukAlarm(alarm(sabah), 7, 7);
		gunlukAlarm(alarm(aksam), 21, 21);
		assertEquals(R.drawable.vineleaf, ikon(liste(rl), 0));

		rl.findViewById(R.id.lock).performClick();
		assertEquals(Arrays.asList("07:07 Set", "21:21 Set"), hatirlaticilar());
		assertEquals(0, alarmlar().size());

		rl.findViewById(R.id.unlock).performClick();
		lv = liste(rl);
		// Long-pressing the first row opens a context menu whose first item deletes that row and
		// cancels its alarm, leaving only the evening reminder.
		lv.showContextMenuForChild(lv.getChildAt(0));
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(menu.getListView()).performItemClick(0);
		assertEquals(Arrays.asList("21:21 Cancel"), hatirlaticilar());
		assertEquals(1, alarmlar().size());
		assertNotNull(alarm(aksam));
		assertEquals(1, liste(rl).getChildCount());
		// the deleted row gets no alarm again
		rl.findViewById(R.id.unlock).performClick();
		assertEquals(1, alarmlar().size());

		// Tapping a row opens the edit screen with the row id in the "_id" extra. The insert menu
		// item opens it with no "_id", which is how a new reminder is told apart.
		shadowOf(liste(rl)).performItemClick(0);
		Intent duzenle = shadowOf(rl).getNextStartedActivity();
		assertEquals(ReminderEditActivity.class.getName(), duzenle.getComponent().getClassName());
		assertEquals(aksam, duzenle.getLongExtra("_id", -1));
		assertNotNull(shadowOf(rl).getOptionsMenu().findItem(R.id.menu_insert));
		shadowOf(rl).clickMenuItem(R.id.menu_insert);
		Intent yeni = shadowOf(rl).getNextStartedActivity();
		assertEquals(ReminderEditActivity.class.getName(), yeni.getComponent().getClassName());
		assertFalse(yeni.hasExtra("_id"));
	}

	@Test
	public void hatirlaticiDuzenlenirKurulurIptalEdilir() {
		ActivityController<ReminderEditActivity> c = Robolectric.buildActivity(ReminderEditActivity.class).setup();
		ReminderEditActivity edit = c.get();
		TextView saat = (TextView) edit.findViewById(R.id.remindertime);
		Button kur = (Button) edit.findViewById(R.id.settimer);
		// The Set button stays disabled until the reminder is saved, because there is no row yet
		// to schedule.
		assertFalse(kur.isEnabled());
		// state saved before any row exists: the screen comes back as a new reminder
		Bundle durum = new Bundle();
		c.saveInstanceState(durum);
		assertFalse(Robolectric.buildActivity(ReminderEditActivity.class).setup(durum).get().findViewById(R.id.settimer).isEnabled());

		// Confirming saves the typed time as a new row in state "Set" and enables the button.
		saat.setText("08:30");
		edit.findViewById(R.id.confirm).performClick();
		assertEquals(edit.getString(R.string.task_saved_message), ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("08:30 Set"), hatirlaticilar());
		assertTrue(kur.isEnabled());

		// The button toggles. The first press schedules a daily alarm and relabels itself
		// "Cancel"; the second cancels the alarm and reads "Set" again. The row's state follows
		// each press.
		kur.performClick();
		assertEquals("Cancel", kur.getText().toString());
		assertEquals(Arrays.asList("08:30 Cancel"), hatirlaticilar());
		assertEquals(1, alarmlar().size());
		gunlukAlarm(alarmlar().get(0), 8, 30);

		kur.performClick();
		assertEquals(edit.getString(R.string.task_cancelled_message), ShadowToast.getTextOfLatestToast());
		assertEquals("Set", kur.getText().toString());
		assertEquals(Arrays.asList("08:30 Set"), hatirlaticilar());
		assertEquals(0, alarmlar().size());

		// Tapping the time opens a TimePickerDialog whose positive button writes the time back
		// zero-padded, 6:45 becoming "06:45". Confirming then updates the existing row rather than
		// adding one, since the list still holds a single entry.
		saat.performClick();
		TimePickerDialog secici = (TimePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(secici.isShowing());
		secici.updateTime(6, 45);
		secici.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("06:45", saat.getText().toString());
		edit.findViewById(R.id.confirm).performClick();
		assertEquals(Arrays.asList("06:45 Set"), hatirlaticilar());

		// The back button only finishes the screen.
		edit.findViewById(R.id.goback).performClick();
		assertTrue(edit.isFinishing());
	}

	@Test
	public void alarmSozBildirimiGosterir() {
		long id = hatirlaticiEkle("07:07", "daily", "Set");
		RemindersDbAdapter db = new RemindersDbAdapter(uygulama()).open();
		// Schedules the row directly with the row id as request code, so alarm(id) finds it below.
		setTimerAlert.timerAlert(uygulama(), db.fetchReminder(id), (int) id, 1, "ontime");
		db.close();
		// Fires the alarm by hand by broadcasting the intent saved in its PendingIntent, as
		// AlarmManager would. The looper then runs so the receiver can post its notification.
		Intent alarmIntent = shadowOf(alarm(id).operation).getSavedIntent();
		uygulama().sendBroadcast(alarmIntent);
		bekle(0);

		NotificationManager nm = (NotificationManager) uygulama().getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id equals the reminder id.
		Notification n = shadowOf(nm).getNotification((int) id);
		Intent goster = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(ShowActivity.class.getName(), goster.getComponent().getClassName());
		String soz = goster.getStringExtra("soz");
		// The saying carried on to ShowActivity must be one of the asset's sayings.
		assertTrue(Arrays.asList(sozler()).contains(soz));
		View gorunum = n.contentView.apply(uygulama(), null);
		TextView metin = (TextView) gorunum.findViewById(R.id.remotetext);
		// The collapsed view shows the first 20 characters followed by "...". This assumes the
		// chosen saying is at least 20 characters long, or substring would throw.
		assertEquals(soz.substring(0, 20) + "...", metin.getText().toString());
	}

	@Test
	@Config(qualifiers = "tr-rTR") // the week starts on Monday
	public void acilistaCalisanHatirlaticilarYenidenKurulur() {
		// After boot only rows in state "Cancel" are scheduled again: four of the five rows here,
		// with the 21:21 "Set" row skipped.
		Calendar bugun = Calendar.getInstance();
		Calendar dun = Calendar.getInstance();
		dun.add(Calendar.DATE, -1);
		long calisan = hatirlaticiEkle("07:07", "daily", "Cancel");
		hatirlaticiEkle("21:21", "daily", "Set");
		// Yesterday's weekday comes round again in six days, which the test expresses as yesterday
		// plus seven days at 12:00, repeating weekly.
		long dunku = hatirlaticiEkle("12:00", GUNLER[dun.get(Calendar.DAY_OF_WEEK) - 1], "Cancel");
		// Today's weekday at 00:00 has already passed, so it lands a full week ahead.
		long bugunku = hatirlaticiEkle("00:00", GUNLER[bugun.get(Calendar.DAY_OF_WEEK) - 1], "Cancel");
		// A date far in the future fires once, so its repeat interval is zero.
		long tarihli = hatirlaticiEkle("10:00", "01.15.2100", "Cancel");
		uygulama().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		bekle(0);
		assertEquals(4, alarmlar().size());
		gunlukAlarm(alarm(calisan), 7, 7);

		// a weekday: its next date, then weekly; a date: once
		dun.add(Calendar.DATE, 7);
		assertEquals(saatinde(dun, 12), alarm(dunku).getTriggerAtMs());
		assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm(dunku).getIntervalMs());
		bugun.add(Calendar.DATE, 7);
		assertEquals(saatinde(bugun, 0), alarm(bugunku).getTriggerAtMs());
		assertEquals(0, alarm(tarihli).getIntervalMs());
	}

	@Test
	public void zamanlamaKurallari() {
		Calendar bugun = Calendar.getInstance();
		Calendar yarin = Calendar.getInstance();
		yarin.add(Calendar.DATE, 1);
		// 00:00 today has always passed when the test runs, so a daily reminder at that time is
		// placed tomorrow.
		long gecmis = hatirlaticiEkle("00:00", "daily", "Set");
		long haftalik = hatirlaticiEkle("12:00", GUNLER[yarin.get(Calendar.DAY_OF_WEEK) - 1], "Set");
		long bugunku = hatirlaticiEkle("00:00", GUNLER[bugun.get(Calendar.DAY_OF_WEEK) - 1], "Set");
		long gelecek = hatirlaticiEkle("10:00", "01.15.2100", "Set");
		// A date already past is refused with "deadtime" and leaves no alarm, while the other four
		// rows return "OK".
		long tarihli = hatirlaticiEkle("10:00", "01.15.2020", "Set");

		RemindersDbAdapter db = new RemindersDbAdapter(uygulama()).open();
		for (long id : new long[] { gecmis, haftalik, bugunku, gelecek }) {
			assertEquals("OK", setTimerAlert.timerAlert(uygulama(), db.fetchReminder(id), (int) id, 1, "ontime"));
		}
		assertEquals("deadtime", setTimerAlert.timerAlert(uygulama(), db.fetchReminder(tarihli), (int) tarihli, 1, "ontime"));
		db.close();

		// a time already past today: tomorrow; the wanted weekday: its next date
		assertEquals(saatinde(yarin, 0), alarm(gecmis).getTriggerAtMs());
		assertEquals(saatinde(yarin, 12), alarm(haftalik).getTriggerAtMs());
		assertEquals(null, alarm(tarihli));
		// a weekday repeats weekly, and today's weekday past its time waits a week; a date fires once
		assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm(haftalik).getIntervalMs());
		bugun.add(Calendar.DATE, 7);
		assertEquals(saatinde(bugun, 0), alarm(bugunku).getTriggerAtMs());
		assertEquals(0, alarm(gelecek).getIntervalMs());

		long simdi = System.currentTimeMillis();
		// isDatePast treats the moment read just before the call as past: a minute ago and now are
		// past, a minute ahead is not.
		assertTrue(setTimerAlert.isDatePast(new Date(simdi - 60000)));
		assertTrue(setTimerAlert.isDatePast(new Date(simdi)));
		assertFalse(setTimerAlert.isDatePast(new Date(simdi + 60000)));
	}

	@Test
	public void listeRenkleriVeBoyuAyarlanir() {
		hatirlaticiEkle("07:07", "daily", "Set");
		ReminderListActivity rl = Robolectric.setupActivity(ReminderListActivity.class);
		assertNotNull(shadowOf(rl).getOptionsMenu().findItem(R.id.menu_colors));
		// The colors item starts SetColorsActivity for a result, naming the preference file
		// "myprefs" and passing con=2. That 2 matches the prefix of the saved key "2backred".
		shadowOf(rl).clickMenuItem(R.id.menu_colors);
		IntentForResult istek = shadowOf(rl).getNextStartedActivityForResult();
		assertEquals("myprefs", istek.intent.getStringExtra("prefname"));
		assertEquals(2, istek.intent.getIntExtra("con", 0));

		ActivityController<SetColorsActivity> c = Robolectric.buildActivity(SetColorsActivity.class, istek.intent).setup();
		SetColorsActivity ayar = c.get();
		int[] cubuklar = { R.id.seekBarRed, R.id.seekBarGreen, R.id.seekBarBlue, R.id.seekBarRed1, R.id.seekBarGreen1,
				R.id.seekBarBlue1, R.id.seekBarFontsize };
		int[] etiketler = { R.id.txtRedValue, R.id.txtGreenValue, R.id.txtBlueValue, R.id.txtRedValue1,
				R.id.txtGreenValue1, R.id.txtBlueValue1, R.id.txtFontSizeValue };
		// Values follow the order of cubuklar: the first three bars set the background red, green
		// and blue, the next three the text colour, and the last the font size, as the checks on
		// the sample field confirm.
		int[] degerler = { 10, 20, 30, 200, 100, 40, 30 };
		for (int i = 0; i < cubuklar.length; i++) {
			((SeekBar) ayar.findViewById(cubuklar[i])).setProgress(degerler[i]);
		}
		for (int i = 0; i < etiketler.length; i++) {
			// Each bar's label echoes its value as text.
			assertEquals(String.valueOf(degerler[i]), ((TextView) ayar.findViewById(etiketler[i])).getText().toString());
		}
		EditText ornek = (EditText) ayar.findViewById(R.id.testEdit);
		// The sample field previews text colour rgb(200,100,40) on a background of rgb(10,20,30)
		// at size 30.
		assertEquals(Color.rgb(200, 100, 40), ornek.getCurrentTextColor());
		assertEquals(Color.rgb(10, 20, 30), ((ColorDrawable) ornek.getBackground()).getColor());
		assertEquals(30f, ornek.getTextSize(), 0);

		// Save stores the values and finishes the screen. The list picks them up only after the
		// result is handed back with receiveResult.
		ayar.findViewById(R.id.save).performClick();
		assertTrue(ayar.isFinishing());
		assertEquals(10, rl.getSharedPreferences("myprefs", Context.MODE_PRIVATE).getInt("2backred", -1));
		shadowOf(rl).receiveResult(istek.intent, shadowOf(ayar).getResultCode(), shadowOf(ayar).getResultIntent());
		View satir = liste(rl).getChildAt(0);
		TextView baslik = (TextView) satir.findViewById(R.id.txtFilename);
		assertEquals(Color.rgb(200, 100, 40), baslik.getCurrentTextColor());
		assertEquals(30f, baslik.getTextSize(), 0);
		// The time title gets rgb(150,50,40), not the chosen text colour.
		assertEquals(Color.rgb(150, 50, 40), ((TextView) satir.findViewById(R.id.txtTimetitle)).getCurrentTextColor());
	}
}
