package com.renvavan.rumi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a one-button message dialog with coloured text.
 */
public class MyDialog {

	static Context context;
	static String incomingword = "";
	static String incomingmeaning = "";

	public static void ShowMessage(Context con, String message, int color) {
		// Stores the application context of the latest caller in a static field, so no finished
		// activity is kept alive by it.
		context = con.getApplicationContext();
		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		View view = LayoutInflater
				.from(con)
				.inflate(R.layout.messageprompt, null);
		TextView tv = (TextView) view.findViewById(R.id.promptmessage);
		tv.setTextColor(color);
		tv.setText(message);
		builder.setView(view);
		// The button handler is empty; the dialog closes by default when any button is pressed.
		builder.setNegativeButton("Kapat", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		AlertDialog ad = builder.create();
		ad.show();
	}
}
