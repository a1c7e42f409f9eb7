/*
 * Static helpers for a quiz and reading app. They cover colour packing, reading text from assets
 * and external storage, writing and listing files under the external storage root, and parsing
 * message text marked with '...' blanks, {answer} braces, (brackets), quotes, 'A-' style choices
 * and '%' separators. They also build rounded gradient backgrounds, play sounds, and find or
 * select words around the cursor in an EditText. The class has no fields, and each method builds
 * its own paths, readers and players per call, except audioPlayer, which reuses the caller's
 * player. Each parser acts on the first marker it finds. Storage helpers differ on separators:
 * some append subdir straight to the storage root and need a leading '/', while others insert '/'
 * themselves.
 */
package com.renvavan.rumi;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Scanner;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class utils {

	/**
	 * Full alpha makes the hex string start with 'ff', which substring(2) drops; for example (16,
	 * 32, 255) packs to ff1020ff and returns 1020ff. Channels are expected in 0-255.
	 */
	public static String RgbToHex(int r, int g, int b) {
		int c = Color.argb(255, r, g, b);
		return Integer.toHexString(c).substring(2);
	}

	/**
	 * Same packing as RgbToHex, returned as an int; full alpha sets the top bit, so (0, 0, 0)
	 * gives 0xFF000000, a negative int.
	 */
	public static int RgbToInt(int r, int g, int b) {
		int c = Color.argb(255, r, g, b);
		return c;
	}

	/**
	 * Reads bits 16-23 of a packed colour as 0-255; getGreen and getBlue read bits 8-15 and 0-7.
	 */
	public static int getRed(int color) {
		return Color.red(color);
	}

	public static int getGreen(int color) {
		return Color.green(color);
	}

	public static int getBlue(int color) {
		return Color.blue(color);
	}

	/**
	 * Lines are rejoined with '\n', so '\r\n' endings become '\n' and a last line without a
	 * newline gains one. The platform default charset is used here, unlike the UTF-8 root variant
	 * below. On an IOException the text read so far, possibly empty, is returned.
	 */
	public static String getTextFileFromAsset(Context context, String subdir,
			String filename) {
		StringBuilder sb = new StringBuilder();
		InputStream is;
		try {
			is = context.getAssets().open(subdir + "/" + filename);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String str = null;
			while ((str = br.readLine()) != null) {
				sb.append(str).append("\n");
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Opens filename at the assets root instead of under a subfolder, and decodes it as UTF-8.
	 */
	public static String getTextFileFromAssetRoot(Context con, String filename) {
		StringBuilder sb = new StringBuilder();
		InputStream is;
		try {
			is = con.getAssets().open(filename);
			BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));

			String str = null;
			while ((str = br.readLine()) != null) {
				sb.append(str).append("\n");
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * A missing file and a failed delete both give false.
	 */
	public static boolean deleteFile(String path, String filename) {

		File file = new File(path + "/" + filename);
		if (file.exists()) {
			return file.delete();
		}
		return false;
	}

	/**
	 * Fills the first run of three or more dots with the upper-cased answer padded by spaces.
	 * Example: 'I ... happy' with 'am' finds the dots at 2..4, so pos_end is 5 and '...' becomes '
	 * AM ', giving 'I  AM  happy'.
	 */
	public static String InsertAnswer(String question, String answer) {
		try {
			String q = question;
			int space_start = 0;
			int pos_end = q.length();
			for (int i = 0; i < q.length(); i++) {
				if (q.charAt(i) == '.') {
					// A dot in the last two positions makes charAt run past the end; the catch
					// below then returns the question unchanged.
					if ((q.charAt(i + 1) == '.')) {
						if (q.charAt(i + 2) == '.') {
							space_start = i;
							break;
						}
					}
				}
			}
			// space_start keeps its initial 0 when no run of three dots was found.
			if (space_start == 0) {
				return question;
			}
			// pos_end stays at the string length when the dots run to the end, so the whole tail
			// is replaced.
			for (int j = space_start; j < q.length(); j++) {
				if (q.charAt(j) != '.') {
					pos_end = j;
					break;
				}
			}
			// String.replace substitutes every occurrence of the dot run, so an identical run
			// later in the text is filled as well.
			q = q.replace(q.substring(space_start, pos_end), " "
					+ answer.toUpperCase() + " ");
			question = q;
		} catch (Exception e) {
		}
		return question;
	}

	/**
	 * Sets the view's padding and returns, without attaching it, a rounded background whose
	 * vertical gradient goes from color1 at the top to color2 at the height the view has when this
	 * is called. The eight radii are x/y pairs for the four corners, all equal to intensity. CLAMP
	 * repeats the end colours beyond that height.
	 */
	static StateListDrawable setmyGradientView(View view, int color1,
			int color2, int intensity) {
		// Add padding for views that contain text:
		view.setPadding(7, 3, 7, 5);
		Shader shader = new LinearGradient(0, 0, 0, view.getHeight(),
				new int[] { color1, color2 }, null, Shader.TileMode.CLAMP);

		float[] roundedCorner = new float[] { intensity, intensity, intensity,
				intensity, intensity, intensity, intensity, intensity, };
		ShapeDrawable shape_normal = new ShapeDrawable(new RoundRectShape(
				roundedCorner, null, null));
		shape_normal.getPaint().setShader(shader);
		shape_normal.setPadding(7, 3, 7, 5);
		StateListDrawable state_list = new StateListDrawable();
		state_list.addState(new int[] {}, shape_normal);
		return state_list;
	}

	/**
	 * Returns a new TextView with the same kind of rounded gradient background, attached here,
	 * with larger padding and REPEAT tiling.
	 */
	static TextView getMyView(Context context, int hi, int color1, int color2,
			int intensity) {
		TextView view = new TextView(context);

		// Add padding for views that contain text:
		view.setPadding(17, 13, 17, 15);
		Shader shader = new LinearGradient(0, 0, 0, view.getHeight(),
				new int[] { color1, color2 }, null, Shader.TileMode.REPEAT);

		float[] roundedCorner = new float[] { intensity, intensity, intensity,
				intensity, intensity, intensity, intensity, intensity, };

		ShapeDrawable shape_normal = new ShapeDrawable(new RoundRectShape(
				roundedCorner, null, null));
		shape_normal.getPaint().setShader(shader);
		shape_normal.setPadding(17, 13, 17, 15);
		StateListDrawable state_list = new StateListDrawable();
		state_list.addState(new int[] {}, shape_normal);
		view.setBackgroundDrawable(state_list);
		return view;
	}

	/**
	 * Removes the first '(' through the first ')' after it, for example 'go (v) away' becomes 'go
	 * away'. If either bracket is missing, the text comes back unchanged.
	 */
	public static String removeBrackets(String mes) {
		int s = -1;
		int e = -1;
		for (int i = 0; i < mes.length(); i++) {
			if (mes.charAt(i) == '(') {
				s = i;
				break;
			}
		}
		for (int j = s + 1; j < mes.length(); j++) {
			if (mes.charAt(j) == ')') {
				e = j;
				break;
			}
		}
		if (s != -1 && e != -1) {
			mes = mes.replace(mes.substring(s, e + 1), "");
		}
		return mes;
	}

	/**
	 * Removes from the first double quote through its closing quote plus one following character.
	 * Example: 'say "hi" now' gives s=4 and e=7, so substring(4, 9) = '"hi" ' is cut and 'say now'
	 * remains.
	 */
	public static String removeQuotes(String mes) {
		int s = -1;
		int e = -1;
		for (int i = 0; i < mes.length(); i++) {
			if (mes.charAt(i) == '\"') {
				s = i;
				break;
			}
		}
		for (int j = s + 1; j < mes.length(); j++) {
			if (mes.charAt(j) == '\"') {
				e = j;
				break;
			}
		}
		if (s != -1 && e != -1) {
			// When the closing quote is the last character, e + 2 would pass the end; pulling e
			// back makes the cut end exactly at the string's end.
			if (e + 2 > mes.length()) {
				e = mes.length() - 2;
			}
			mes = mes.replace(mes.substring(s, e + 2), "");
		}
		return mes;
	}

	/**
	 * Same blank search as InsertAnswer, but the answer keeps its case.
	 */
	public static String InsertAnswerLower(String question, String answer) {
		try {
			String q = question;
			int space_start = 0;
			int pos_end = q.length();
			for (int i = 0; i < q.length(); i++) {
				if (q.charAt(i) == '.') {
					if ((q.charAt(i + 1) == '.')) {
						if (q.charAt(i + 2) == '.') {
							space_start = i;
							break;
						}
					}
				}
			}
			if (space_start == 0) {
				return question;
			}
			for (int j = space_start; j < q.length(); j++) {
				if (q.charAt(j) != '.') {
					pos_end = j;
					break;
				}
			}
			q = q.replace(q.substring(space_start, pos_end), " " + answer
					+ " ");
			question = q;
		} catch (Exception e) {
		}
		return question;
	}

	/**
	 * Returns the text from the first 'from' character followed by '-' up to, not including, the
	 * first 'to' character followed by '-', or to the end when that second marker is absent.
	 * Example: 'Q? A-cat B-dog' with 'A' and 'B' gives s=3 and e=9, so the result is 'A-cat '.
	 * Without the first marker the result is empty.
	 */
	public static String cutChoice(String mes, char from, char to) {
		int s = -1;
		int e = -1;
		for (int i = 0; i < mes.length(); i++) {
			if ((mes.charAt(i) == from) && (mes.charAt(i + 1) == '-')) {
				s = i;
				break;
			}
		}
		// try to find the next choice
		for (int i = 0; i < mes.length(); i++) {
			if ((mes.charAt(i) == to) && (mes.charAt(i + 1) == '-')) {
				e = i;
				break;
			}
		}
		String s1;
		if (s == -1) {
			s1 = "";
		} else {
			// if A exists but B not
			if (s >= 0 && e == -1) {
				e = mes.length();
			}
			s1 = mes.substring(s, e);
			mes.replace(mes.substring(s, e), "");
		}
		return s1;
	}

	/**
	 * Non-'%' characters are copied toward the front of the array, and j counts them, so only the
	 * first j form the result; 'a%b%' gives 'ab'.
	 */
	public static String getRidofPercent(String txt) {
		char[] ca = txt.toCharArray();
		int j = 0;
		for (int i = 0; i < txt.length(); i++) {
			if (txt.charAt(i) != '%') {
				ca[j] = txt.charAt(i);
				j++;
			}
		}
		return new String(ca, 0, j);
	}

	/**
	 * subdir is appended to the storage root without a separator, so it needs a leading '/'. Bare
	 * names come back in File.list order, which is unspecified; a path that is not a directory
	 * gives an empty list.
	 */
	public static ArrayList<String> getFilesFromSdCard(String subdir) {
		ArrayList<String> al = new ArrayList<String>();
		File sdcard = Environment.getExternalStorageDirectory();
		File f = new File(sdcard + subdir);
		if (f.isDirectory()) {
			String[] files = f.list();
			for (int i = 0; i < files.length; i++) {
				al.add(files[i]);
			}
			return al;
		} else {
			return al;
		}
	}

	/**
	 * A new player is never playing, so the check below never runs. Each call plays on its own
	 * player, which is released when the sound ends or fails.
	 */
	public static void PlaySoundFromAsset(Context context, String submenu,
			String filename) {
		MediaPlayer m = new MediaPlayer();
		try {

			if (m.isPlaying()) {
				m.stop();
				m.release();
				m = new MediaPlayer();
			}

			// openFd reads assets stored uncompressed in the package; the start offset and length
			// locate the sound within that file.
			AssetFileDescriptor descriptor = context.getAssets().openFd(
					submenu + "/" + filename);
			m.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			m.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			// prepare blocks the calling thread until the data is ready; playback then runs on its
			// own, and the listener frees the player at the end.
			m.prepare();
			m.start();
		} catch (Exception e) {
			m.release();
			e.printStackTrace();
		}
	}

	/**
	 * Returns the text between the first '{' and the next '}' without the braces. A pair enclosing
	 * fewer than two characters gives an empty string, and a message without a pair comes back
	 * whole. Example: 'x {ab} y' has s=2 and e=5, so substring(2, 5) = '{ab' becomes 'ab'.
	 */
	public static String extractExplanation(String mes) {
		int s = -1;
		int e = -1;
		for (int i = 0; i < mes.length(); i++) {
			if (mes.charAt(i) == '{') {
				s = i;
				break;
			}
		}
		for (int j = s + 1; j < mes.length(); j++) {
			if (mes.charAt(j) == '}') {
				e = j;
				break;
			}
		}
		if (s != -1 && e != -1) {
			if (e - s < 3) {
				mes = "";
			} else {
				mes = mes.substring(s, e).replace("{", "").replace("}", "");
			}
		}
		return mes;
	}

	/**
	 * Makes a blocking HTTP GET, so it belongs off the UI thread, and decodes the body as a
	 * bitmap. A status other than 200, a missing entity, a failed decode or an exception all give
	 * null. The finally block closes the stream and consumes the entity before the decoded bitmap
	 * leaves. On an exception the request is aborted to free its connection.
	 */
	private Bitmap downloadBitmapFromUrl(String url) {
		final DefaultHttpClient client = new DefaultHttpClient();
		final HttpGet getRequest = new HttpGet(url);

		try {
			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();

			if (statusCode != 200) {
				Log.w("ImageDownloader", "Error " + statusCode
						+ " while retrieving bitmap from " + url);
				return null;
			}

			final HttpEntity entity = response.getEntity();

			if (entity != null) {
				InputStream inputStream = null;

				try {
					inputStream = entity.getContent();
					return BitmapFactory.decodeStream(inputStream);
				} finally {
					if (inputStream != null) {
						inputStream.close();
					}
					entity.consumeContent();
				}
			}
		} catch (Exception e) {
			getRequest.abort();
			Log.e("ImageDownloader", "Something went wrong while"
					+ " retrieving bitmap from " + url + e.toString());
		}
		return null;
	}

	/**
	 * The answer is the single character just after the first '{' of a brace pair: '{B because}'
	 * gives 'B'. Without a pair the message is returned unchanged.
	 */
	public static String extractAnswer(String mes) {
		int s = -1;
		int e = -1;
		for (int i = 0; i < mes.length(); i++) {
			if (mes.charAt(i) == '{') {
				s = i;
				break;
			}
		}
		for (int j = s + 1; j < mes.length(); j++) {
			if (mes.charAt(j) == '}') {
				e = j;
				break;
			}
		}
		if (s != -1 && e != -1) {
			mes = mes.substring(s + 1, s + 2);
		}
		return mes;
	}

	/**
	 * Skips the brace and the answer character and returns the rest up to the '}', keeping its
	 * leading space: '{B because}' gives ' because'.
	 */
	public static String extractTip(String mes) {
		int s = -1;
		int e = -1;
		for (int i = 0; i < mes.length(); i++) {
			if (mes.charAt(i) == '{') {
				s = i;
				break;
			}
		}
		for (int j = s + 1; j < mes.length(); j++) {
			if (mes.charAt(j) == '}') {
				e = j;
				break;
			}
		}
		if (s != -1 && e != -1) {
			mes = mes.substring(s + 2, e).replace("{", "").replace("}", "");
		}
		return mes;
	}

	/**
	 * Cuts the first '{...}' span, braces included, and leaves the surrounding spaces: 'Pick {B x}
	 * now' becomes 'Pick  now'.
	 */
	public static String removeAnswer(String mes) {
		int s = -1;
		int e = -1;
		for (int i = 0; i < mes.length(); i++) {
			if (mes.charAt(i) == '{') {
				s = i;
				break;
			}
		}
		for (int j = s + 1; j < mes.length(); j++) {
			if (mes.charAt(j) == '}') {
				e = j;
				break;
			}
		}
		if (s != -1 && e != -1) {
			mes = mes.replace(mes.substring(s, e + 1), "");
		}
		return mes;
	}

	/**
	 * Drops everything up to and including the first '%': 'cat%a pet' becomes 'a pet'. Text
	 * without '%' is unchanged.
	 */
	public static String removeHeadword(String mes) {
		int s = 0;
		int e = -1;
		for (int i = 0; i < mes.length(); i++) {
			if (mes.charAt(i) == '%') {
				e = i;
				break;
			}
		}
		if (e != -1) {
			mes = mes.replace(mes.substring(s, e + 1), "");
		}
		return mes;
	}

	/**
	 * Keeps only what precedes the first 'A-': 'Q? A-x B-y' becomes 'Q? '. When no 'A-' occurs,
	 * the result is an empty string, not the message.
	 */
	public static String cutoutAllChoices(String mes) {
		int s = -1;
		int e = -1;
		for (int i = 0; i < mes.length(); i++) {
			if ((mes.charAt(i) == 'A') && (mes.charAt(i + 1) == '-')) {
				s = i;
				break;
			}
		}
		String s1;
		if (s == -1) {
			s1 = "";
		} else {
			if (s >= 0 && e == -1) {
				e = mes.length();
			}
			s1 = mes.replace(mes.substring(s, e), "");
		}
		return s1;
	}

	/**
	 * fileName is resolved against the external storage root; a missing file is logged and gives
	 * null.
	 */
	public static Bitmap LoadBitmapFromSdCard(String fileName) {
		Bitmap bitmap = null;
		File f = new File(Environment.getExternalStorageDirectory(), fileName);

		FileInputStream is;
		try {
			is = new FileInputStream(f);
		} catch (FileNotFoundException e) {
			Log.d("error: ", String.format("ShowPicture.java file[%s]Not Found",
					fileName));

			return bitmap;
		}
		// The stream is closed after decoding. When decoding fails, null is returned.
		bitmap = BitmapFactory.decodeStream(is, null, null);
		try {
			is.close();
		} catch (IOException e) {
		}
		return bitmap;
	}

	/**
	 * decodeFile opens and closes the file itself and returns null when the file is missing or
	 * cannot be decoded.
	 */
	public static Bitmap LoadImageFromSdCard(String subdir, String filename) {
		String path = Environment.getExternalStorageDirectory().getPath();

		Bitmap bitmap = BitmapFactory.decodeFile(path + "/" + subdir + "/"
				+ filename);
		return bitmap;
	}

	/**
	 * A '%' separates headword, definition and example, the same split tryToConvertToHtml uses.
	 */
	public static boolean isFancyText(String txt) {
		return txt.contains("%");
	}

	/**
	 * Checks only that both braces occur somewhere in the text, not their order.
	 */
	public static boolean existAnswer(String mes) {
		return mes.contains("{") && mes.contains("}");
	}

	/**
	 * Both choice markers must occur somewhere in the text.
	 */
	public static boolean isMessageAQuiz(String mes) {
		return mes.contains("A-") && mes.contains("B-");
	}

	/**
	 * A Toast needs a thread with a Looper, normally the UI thread.
	 */
	public static void ShowMessage(Context context, String mes) {

		Toast.makeText(context, mes, Toast.LENGTH_SHORT).show();

	}

	/**
	 * Character.isDigit also accepts non-ASCII digits. No sign or decimal point passes, and an
	 * empty string counts as a number.
	 */
	public static boolean isNumber(String txt) {
		boolean kontrol1 = false;
		for (int i = 0; i < txt.length(); i++) {
			if (!Character.isDigit(txt.charAt(i))) {
				return kontrol1;
			}
		}
		kontrol1 = true;
		return kontrol1;
	}

	/**
	 * Counts '&'-separated fields in the file under /teacherapp/data. A missing file reads as
	 * empty text, and splitting an empty string still yields one element, so the count is at least
	 * 1.
	 */
	public static int checkIfRecordExists(String filetoload) {
		if (filetoload == "") {
			return 1;
		} else {

			String tumveri = LoadTextFromSdCard("/teacherapp/data", filetoload);

			String[] parts = tumveri.split("\\&");

			return parts.length;

		}
	}

	public static EditText toMyUpperCase(EditText txtmessage) {
		int ss = txtmessage.getSelectionStart();
		int se = txtmessage.getSelectionEnd();
		String gec = txtmessage.getText().toString();
		// Runs only when the selection ends before the end of the text.
		if (se < gec.length()) {
			if (ss == se) {
				// if user did not select
				// find the begining
				while (ss > 0) {
					if (!Character.isSpace(gec.charAt(ss))) {
						ss--;
					} else {
						break;
					}
				}
				// find the end of word
				while (se < gec.length()) {
					if (!Character.isSpace(gec.charAt(se))) {
						se++;
					} else {
						break;
					}
				}
			}
			// make a selection from scratch
			txtmessage.setSelection(ss, se);

			// a word that starts with neither case, such as a number, is kept as it is
			String extract = gec.substring(ss, se);
			// The backward scan stops on the space before the word, so ss + 1 is the word's first
			// letter, or its second when the word opens the text. Example: 'hi there' with the
			// cursor at 4 expands to 2..8, and 't' is lower case, so the result is 'hi THERE'.
			if (Character.isLowerCase(gec.charAt(ss + 1))) {
				extract = gec.substring(ss, se).toUpperCase();
			} else if (Character.isUpperCase(gec.charAt(ss + 1))) {
				extract = gec.substring(ss, se).toLowerCase();
			}
			gec = gec.replace(gec.substring(ss, se), extract);
			txtmessage.setText(gec);
		}
		return txtmessage;
	}

	/**
	 * Only a collapsed cursor resting on a non-space is expanded; the new selection includes the
	 * space the backward scan stopped on, unless the word opens the text.
	 */
	public static EditText selectActiveWord(EditText txtmessage) {
		int ss = txtmessage.getSelectionStart();
		int se = txtmessage.getSelectionEnd();
		CharSequence gec = txtmessage.getText().toString();

		if (ss < gec.length()) {

			if (!Character.isSpace(gec.charAt(ss))) {
				if (ss == se) {
					// if user did not select
					// find the begining
					while (ss > 0) {
						if (!Character.isSpace(gec.charAt(ss))) {
							ss--;
						} else {
							break;
						}
					}
					// find the end of word
					while (se < gec.length()) {
						if (!Character.isSpace(gec.charAt(se))) {
							se++;
						} else {
							break;
						}
					}
					txtmessage.setSelection(ss, se);
				}
			}
		}

		return txtmessage;
	}

	/**
	 * A collapsed cursor has equal start and end.
	 */
	public static boolean isSelected(EditText et) {

		int ss = et.getSelectionStart();
		int se = et.getSelectionEnd();
		if (ss == se) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * A collapsed cursor gives an empty string; otherwise the characters between start and end are
	 * returned.
	 */
	public static String getSelected(EditText et) {

		String selectedword = "";
		int ss = et.getSelectionStart();
		int se = et.getSelectionEnd();
		final String temp = et.getText().toString();

		if (ss == se) {
			return selectedword;
		} else {
			selectedword = temp.substring(ss, se);

			return selectedword;
		}
	}

	/**
	 * Works only when the cursor sits on a letter; the word comes back with the preceding space
	 * unless it opens the text. Example: 'go home' with the cursor at 4 expands to 2..7, giving '
	 * home'. An existing non-empty selection is used as it is.
	 */
	public static String getActiveWord(EditText txtmessage) {
		int ss = txtmessage.getSelectionStart();
		int se = txtmessage.getSelectionEnd();
		final String gec = txtmessage.getText().toString();

		String temps = "";

		if (ss < gec.length()) {
			if (Character.isLetter(gec.charAt(ss))) {
				if (ss == se) {
					// if user did not select
					// find the begining
					while (ss > 0) {
						if (!Character.isSpace(gec.charAt(ss))) {
							ss--;
						} else {
							break;
						}
					}
					// find the end of word
					while (se < gec.length()) {
						if (!Character.isSpace(gec.charAt(se))) {
							se++;
						} else {
							break;
						}
					}
				}
				// make a selection from scratch
				txtmessage.setSelection(ss, se);
				final String wholeText = txtmessage.getText().toString();
				temps = wholeText.substring(ss, se);
			}
		}
		return temps;
	}

	/**
	 * Walks back from the cursor to the nearest listed separator, then takes up to 60 characters
	 * after it and splits on single spaces, so the active word comes first and later words follow.
	 * Example: 'I like tea.' with the cursor at 4 stops at the space at 1, giving 'like tea.' and
	 * so the parts like and tea. (with its dot). Runs of spaces yield empty parts, and empty text
	 * yields one empty part.
	 */
	public static String[] getActiveWordAndNext(EditText thetext) {
		final String temp = thetext.getText().toString();

		int se;
		// a cursor at the very end stands after the last character
		int ss = Math.min(thetext.getSelectionStart(), temp.length() - 1);
		se = thetext.getSelectionEnd();

		while (ss > 0) {
			if (Character.isSpace(temp.charAt(ss)) || temp.charAt(ss) == '.'
					|| temp.charAt(ss) == ',' || temp.charAt(ss) == '?'
					|| temp.charAt(ss) == '!' || temp.charAt(ss) == ';'
					|| temp.charAt(ss) == '(' || temp.charAt(ss) == ')'
					|| temp.charAt(ss) == '=' || temp.charAt(ss) == '*'
					|| temp.charAt(ss) == '&' || temp.charAt(ss) == '%'
					|| temp.charAt(ss) == '#' || temp.charAt(ss) == '\"') {
				break;
			} else {
				ss--;
			}
		}
		if (ss + 60 > thetext.length()) {
			se = thetext.length();
		} else {
			se = ss + 60;
		}
		String rawphrase = "";
		// If the walk reaches index 0, the first character is kept; otherwise the separator at ss
		// is skipped.
		if (ss == 0) {
			rawphrase = temp.substring(ss, se);
		} else {
			rawphrase = temp.substring(ss + 1, se);
		}

		String[] parts = rawphrase.split("\\ ");

		return parts;
	}

	/**
	 * Takes a window of up to 40 characters on each side of the cursor, then walks back until a
	 * second separator, so the phrase begins with the word before the active one. Example: 'I like
	 * tea now' with the cursor at 8 stops at the space at 1, giving like, tea and now. If fewer
	 * than two separators are found, the phrase starts at the window start.
	 */
	public static String[] getActiveWordAndPrevious(EditText thetext) {
		final String temp = thetext.getText().toString();
		int spacecount = 0;
		int activepos = thetext.getSelectionStart();
		int ss = activepos - 40;
		int se = activepos + 40;

		if (ss < 0) {
			ss = 0;
		}
		if (se > temp.length()) {
			se = temp.length();
		}

		// Each listed separator adds one to the count. A character matches at most one of the
		// tests.
		// a cursor at the very end stands after the last character
		for (int i = Math.min(activepos, temp.length() - 1); i > ss; i--) {

			if (Character.isSpace(temp.charAt(i))) {
				spacecount++;
			}
			if (temp.charAt(i) == '.') {
				spacecount++;
			}
			if (temp.charAt(i) == ',') {
				spacecount++;
			}
			if (temp.charAt(i) == '?') {
				spacecount++;
			}
			if (temp.charAt(i) == '!') {
				spacecount++;
			}
			if (temp.charAt(i) == ';') {
				spacecount++;
			}
			if (temp.charAt(i) == '(') {
				spacecount++;
			}
			if (temp.charAt(i) == ')') {
				spacecount++;
			}
			if (temp.charAt(i) == '=') {
				spacecount++;
			}
			if (temp.charAt(i) == '*') {
				spacecount++;
			}
			if (temp.charAt(i) == '&') {
				spacecount++;
			}
			if (temp.charAt(i) == '%') {
				spacecount++;
			}
			if (temp.charAt(i) == '#') {
				spacecount++;
			}
			if (temp.charAt(i) == '\"') {
				spacecount++;
			}

			// ss becomes the second separator, which ss + 1 skips below.
			if (spacecount == 2) {
				ss = i;
				break;
			}
		}

		String rawphrase = "";
		if (ss == 0) {
			rawphrase = temp.substring(ss, se);
		} else {
			rawphrase = temp.substring(ss + 1, se);
		}

		String[] parts = rawphrase.split("\\ ");

		return parts;
	}

	/**
	 * subdir needs a leading '/'. Only direct children are deleted, and File.delete does not
	 * remove a non-empty directory, so nested content keeps both that folder and this one in
	 * place.
	 */
	public static void DeleteDirectory(String subdir) {
		File checkFile = new File("/sdcard" + subdir);
		if (checkFile.exists()) {
			File[] lstFile = checkFile.listFiles();
			for (int i = 0; i < lstFile.length; i++) {
				File file = lstFile[i];
				file.delete(); // Deletes the file
			}
		}
		checkFile.delete();// Deletes the folder
	}

	/**
	 * path and filename are joined with '/' under the storage root.
	 */
	public static boolean doesFileExist(String path, String filename) {
		File yol = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath());
		File checkFile = new File(yol + "/" + path + "/" + filename);
		return checkFile.exists();
	}

	/**
	 * Width in pixels of the default display.
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth(); // deprecated
		return width;
	}

	/**
	 * Wraps the headword, definition and example in their own font tags, joined by <br/>, for HTML
	 * display. Example: 'cat%pet%My cat' gives three spans.
	 */
	public static String tryToConvertToHtml(String sentence) {
		String word = null;
		String definition = null;
		String example = null;
		String wholetext = null;
		// split drops trailing empty fields, so 'cat%' counts as one part.
		String[] parts = sentence.split("%");

		if (parts.length > 0) {
			word = parts[0];
		}
		if (parts.length > 1) {
			definition = parts[1];
		}
		if (parts.length > 2) {
			example = parts[2];
		}

		int r, g, b;
		String fntColor;

		if (word != null) {
			r = 255;
			g = 120;
			b = 100;
			// %02x writes each channel as two lowercase hex digits, giving a #rrggbb string.
			fntColor = String.format("#%02x%02x%02x", r, g, b);
			wholetext = "<font color=\"" + fntColor + "\">" + word
					+ "</font><br/>";
		}
		if (definition != null) {
			r = 215;
			g = 255;
			b = 215;
			fntColor = String.format("#%02x%02x%02x", r, g, b);
			wholetext = wholetext + "  <font color=\"" + fntColor + "\">"
					+ definition + "</font><br/>";
		}
		if (example != null) {
			r = 242;
			g = 224;
			b = 254;
			fntColor = String.format("#%02x%02x%02x", r, g, b);
			wholetext = wholetext + "<font color=\"" + fntColor + "\">"
					+ example + "</font>";
		}

		// Text without a '%' is redrawn alone in the colour otherwise used for the example.
		if (parts.length == 1) {
			r = 242;
			g = 224;
			b = 254;
			fntColor = String.format("#%02x%02x%02x", r, g, b);
			wholetext = "<font color=\"" + fntColor + "\">" + word
					+ "</font><br/>";
		}

		// Both '\n' and '\r' become <br/>, so a '\r\n' ending gives two breaks.
		wholetext = wholetext.replaceAll("\\n|\\r", "<br/>");
		return wholetext;

	}

	/**
	 * Fills the array in order with the whitespace-separated tokens of the file; slots after the
	 * last token stay null, so the first null marks the end. A missing file gives null.
	 */
	public static String[] readNovel(String subdir, String filename) {
		File path = new File(Environment.getExternalStorageDirectory(), subdir);
		String fileToread = filename;
		String[] txt = new String[40000];
		try {

			Scanner x = new Scanner(new File(path, fileToread));
			int i = 0;
			while (x.hasNext()) {
				txt[i] = x.next();
				i++;
			}

			return txt;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean doesDirectoryExist(String subdir) {

		File path = new File(Environment.getExternalStorageDirectory(), subdir);

		return path.exists();
	}

	/**
	 * Creates subdir and any missing parents under the storage root; an existing path is left as
	 * it is.
	 */
	public static void MakeDirectory(String subdir) {
		File path = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath(), subdir);
		if (!path.exists()) {
			path.mkdirs();
		}
	}

	/**
	 * Creates the folders, then writes the bitmap as PNG, for which the quality argument has no
	 * effect. Returns true when no exception was thrown.
	 */
	public static boolean SaveImageToSdCard(String subdir, String filename,
			Bitmap imageData) {

		boolean result = false;

		String imageStoragePath = Environment.getExternalStorageDirectory()
				+ "/" + subdir + "/";
		File sdIconStorageDir = new File(imageStoragePath);

		sdIconStorageDir.mkdirs();
		try {

			String filePath = imageStoragePath + filename;

			FileOutputStream fileOutputStream = new FileOutputStream(filePath);

			BufferedOutputStream bos = new BufferedOutputStream(
					fileOutputStream);

			imageData.compress(Bitmap.CompressFormat.PNG, 100, bos);

			bos.flush();

			bos.close();

			result = true;

		} catch (FileNotFoundException e) {
			Log.w("TAG", "Error saving image file: " + e.getMessage());
		} catch (IOException e) {
			Log.w("TAG", "Error saving image file: " + e.getMessage());
		}

		return result;

	}

	/**
	 * Replaces the file's content and reports the outcome as the string 'ok' or 'error' instead of
	 * throwing.
	 */
	public static String SaveTextToSdCard(String subdir, String fileName,
			String texttowrite) {
		String s;
		try {
			File path = new File(Environment.getExternalStorageDirectory(),
					subdir);
			if (!path.exists()) {
				path.mkdirs();
			}

			File file = new File(path, fileName);

			FileWriter writer = new FileWriter(file);

			writer.append(texttowrite);

			writer.flush();

			writer.close();

			s = "ok";

		} catch (IOException e) {
			s = "error";
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * FileWriter in append mode adds to the end, creating the file if it is missing.
	 */
	public static String SaveTextToSdCardAppend(String subdir, String fileName,
			String texttowrite) {
		String s;
		try {
			File path = new File(Environment.getExternalStorageDirectory(),
					subdir);
			if (!path.exists()) {
				path.mkdirs();
			}

			File file = new File(path, fileName);
			FileWriter writer = new FileWriter(file, true);

			writer.append(texttowrite);

			writer.flush();

			writer.close();

			s = "ok";

		} catch (IOException e) {
			s = "error";
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Same listing as getFilesFromSdCard.
	 */
	public static ArrayList<String> getFileListFromSdCard(String subdir) {
		ArrayList<String> al = new ArrayList<String>();
		File sdcard = Environment.getExternalStorageDirectory();
		File f = new File(sdcard + subdir);
		if (f.isDirectory()) {
			String[] files = f.list();
			for (int i = 0; i < files.length; i++) {
				al.add(files[i]);
			}
			return al;
		} else {
			return al;
		}
	}

	/**
	 * Same listing returned as an array; a path that is not a directory gives an empty array.
	 */
	public static String[] getFileNamesFromSdCard(String subdir) {
		ArrayList<String> al = new ArrayList<String>();
		File sdcard = Environment.getExternalStorageDirectory();
		File f = new File(sdcard + subdir);
		if (f.isDirectory()) { // files is directory
			String[] files = f.list();
			for (int i = 0; i < files.length; i++) {
				al.add(files[i]);
			}

		}
		String[] files = al.toArray(new String[0]);
		return files;
	}

	public static ArrayList<String> getFilesFromInternet(String subdir) {
		ArrayList<String> al = new ArrayList<String>();
		File f = new File("http://www.sounds.example/teacherapp/sounds");
		if (f.isDirectory()) {
			String[] files = f.list();
			for (int i = 0; i < files.length; i++) {
				al.add(files[i]);
			}
			return al;
		} else {
			return al;
		}
	}

	/**
	 * Replaces the file with one string per line; newLine writes the platform separator, also
	 * after the last string.
	 */
	public static void saveTextLinesToSdCard(ArrayList<String> words,
			String subdir, String fileName) {
		try {
			File path = new File(Environment.getExternalStorageDirectory(),
					subdir);
			if (!path.exists()) {
				path.mkdirs();
			}

			File file = new File(path + "/" + fileName);
			BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			for (int i = 0; i < words.size(); i++) {
				writer.write(words.get(i));
				writer.newLine();
			}
			writer.flush();
			writer.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each line of the fixed file gains '\n'; a missing file throws FileNotFoundException to the
	 * caller.
	 */
	public static String readtext() throws IOException {
		File myFile = new File("/sdcard/mytext/travels1.txt");
		FileInputStream fIn = new FileInputStream(myFile);
		BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn));
		String aDataRow = "";
		String aBuffer = "";
		while ((aDataRow = myReader.readLine()) != null) {
			aBuffer += aDataRow + "\n";
		}
		myReader.close();
		return aBuffer;
	}

	/**
	 * The Long goes through format(Object), which accepts a Number as epoch milliseconds; the
	 * output uses the default time zone and a 24-hour clock.
	 */
	public static String ConvertMillisecondsToDate(Long date) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		String text = sdf.format(date);
		return text;
	}

	/**
	 * A leading '/' in subdir is tolerated, because File collapses the doubled separator. A
	 * missing file or a read failure yields the text read so far, often empty.
	 */
	public static String LoadTextFromSdCard(String subdir,
			String fileName) {
		File sdcard = Environment.getExternalStorageDirectory();

		File file = new File(sdcard + "/" + subdir + "/", fileName);

		StringBuilder text = new StringBuilder();

		try {
			BufferedReader br = new BufferedReader(new FileReader(file));
			String line;

			while ((line = br.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}
			br.close();
		} catch (IOException e) {
		}
		return text.toString();
	}

	/**
	 * subdir is joined without a separator and so needs a leading '/'. Lines come back without
	 * terminators, and a failure returns the lines read so far.
	 */
	public static ArrayList<String> loadTextLinesFromSdCard(String subdir,
			String filetoread) {
		String temp;

		File sdcard = Environment.getExternalStorageDirectory();

		File file = new File(sdcard + subdir, filetoread);

		ArrayList<String> mylist = new ArrayList<String>();
		try {
			BufferedReader br = new BufferedReader(new FileReader(file));

			while ((temp = br.readLine()) != null) {
				mylist.add(temp);
			}
			br.close();
		} catch (IOException e) {
		}
		return mylist;
	}

	/**
	 * Same line reading as loadTextLinesFromSdCard.
	 */
	public static ArrayList<String> loadDictionaryFromSdCard(String subdir,
			String filetoread) {
		String temp;

		File sdcard = Environment.getExternalStorageDirectory();

		File file = new File(sdcard + subdir, filetoread);

		ArrayList<String> dic = new ArrayList<String>();
		try {
			BufferedReader br = new BufferedReader(new FileReader(file));

			while ((temp = br.readLine()) != null) {
				dic.add(temp);
			}
			br.close();
		} catch (IOException e) {
		}
		return dic;
	}

	/**
	 * reset returns the player, playing, paused or finished, to its idle state so that a new data
	 * source can be set.
	 */
	public static void audioPlayer(String path, MediaPlayer mp) {

		mp.reset();

		try {
			mp.setDataSource(path);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			// prepare blocks until the source is ready, which for a network path can take a while.
			mp.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		mp.start();
	}

	/**
	 * Works on plain text: a collapsed cursor expands to the word around it, and each character in
	 * [ss, se) flips case according to the character at ss + 1, while caseless characters stay.
	 * Example: 'hi there' with 4 and 4 gives 'hi THERE'. Unlike toMyUpperCase, only those
	 * positions change.
	 */
	public static CharSequence toUpper(String text, int selectionStart,
			int selectionEnd) {
		int ss = selectionStart;
		int se = selectionEnd;
		String gec = text;

		if (se < gec.length()) {
			if (ss == se) {
				// if user did not select
				// find the begining
				while (ss > 0) {
					if (!Character.isSpace(gec.charAt(ss))) {
						ss--;
					} else {
						break;
					}
				}
				// find the end of word
				while (se < gec.length()) {
					if (!Character.isSpace(gec.charAt(se))) {
						se++;
					} else {
						break;
					}
				}
			}

			char[] car = gec.toCharArray();

			for (int i = ss; i < se; i++) {
				if (Character.isLowerCase(gec.charAt(ss + 1))) {
					car[i] = Character.toUpperCase(gec.charAt(i));
				} else if (Character.isUpperCase(gec.charAt(ss + 1))) {
					car[i] = Character.toLowerCase(gec.charAt(i));
				}
			}

			text = new String(car);
		}
		return text;
	}

	/**
	 * Needs a non-empty string, since charAt(0) must exist; only the first character changes.
	 */
	public static String firstLetterUp(String wanted) {
		char[] temp = wanted.toCharArray();
		temp[0] = Character.toUpperCase(wanted.charAt(0));
		String k = new String(temp);

		return k;
	}

	public static String firstLetterLower(String wanted) {
		// if its already upper change it to lower just for the first letter
		char[] temp = wanted.toCharArray();
		// Needs at least one character for the same reason.
		temp[0] = Character.toLowerCase(wanted.charAt(0));
		String k = new String(temp);

		return k;
	}
}
