/*
 * Checks the string helpers of utils and Question on small inputs, each assertion fixing one rule.
 * The rules cover where an answer is written into a dotted blank, how braced text splits into
 * answer, tip and explanation, and how lettered choices are cut. They also cover which marks are
 * stripped, how %-separated text becomes coloured HTML, which word the cursor stands on, and that
 * the audio helper moves a paused player to a new file. The Robolectric runner supplies EditText
 * and MediaPlayer.
 */
package com.renvavan.rumi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/** The rules the public text helpers of utils and Question state in their comments. */
@RunWith(RobolectricTestRunner.class)
public class MetinKurallariTest {

	@Test
	public void cevapBoslugaYazilir() {
		// The answer replaces the dot run, with a space kept on each side. InsertAnswer
		// upper-cases it, "go" becoming "GO", while InsertAnswerLower keeps its case and also
		// takes a five-dot run.
		assertEquals("I  GO  home", utils.InsertAnswer("I ... home", "go"));
		assertEquals("I  go  home", utils.InsertAnswerLower("I ..... home", "go"));
		// not found, a dot run at 0, a run too close to the end: the question is returned as is
		assertEquals("I go home", utils.InsertAnswer("I go home", "x"));
		assertEquals("... home", utils.InsertAnswer("... home", "x"));
		assertEquals("I go..", utils.InsertAnswer("I go..", "x"));
	}

	@Test
	public void susluParantezCevapIpucuVeAciklama() {
		// In "{Bgood}" the first character inside the braces is the answer letter and the rest is
		// the tip. removeAnswer drops the braces and their content but keeps both neighbouring
		// spaces, hence the double space.
		assertEquals("B", utils.extractAnswer("Q {Bgood}"));
		assertEquals("good", utils.extractTip("Q {Bgood}"));
		assertEquals("Q  end", utils.removeAnswer("Q {Bgood} end"));
		assertEquals("why", utils.extractExplanation("Q {why}"));
		// A single character in braces yields an empty explanation, while longer content is
		// returned whole.
		assertEquals("", utils.extractExplanation("Q {a}"));
		for (String yok : new String[] { "plain", "only { open", "only } close" }) {
			// Without a matched pair of braces each helper returns its input unchanged.
			assertEquals(yok, utils.extractAnswer(yok));
			assertEquals(yok, utils.extractTip(yok));
			assertEquals(yok, utils.removeAnswer(yok));
			assertEquals(yok, utils.extractExplanation(yok));
		}

		Question q = new Question();
		// Question.extractComment instead answers "no comment" when a brace is missing or the
		// braces are in the wrong order.
		assertEquals("b", q.extractComment("a{b}c"));
		assertEquals("no comment", q.extractComment("abc"));
		assertEquals("no comment", q.extractComment("a{b"));
		assertEquals("no comment", q.extractComment("a}b{c"));
	}

	@Test
	public void secenekKesilir() {
		// cutChoice runs from the first letter up to, not including, the second, keeping the
		// trailing space. With no second letter it runs to the end; with no first letter it is
		// empty.
		assertEquals("A-one ", utils.cutChoice("Q A-one B-two", 'A', 'B'));
		assertEquals("B-two", utils.cutChoice("Q A-one B-two", 'B', 'C'));
		assertEquals("A-one", utils.cutChoice("A-one", 'A', 'B'));
		assertEquals("", utils.cutChoice("Q A-one", 'C', 'D'));
		// cutoutAllChoices keeps only the text before the first choice, which is empty when a
		// choice opens the text or none is found.
		assertEquals("Q ", utils.cutoutAllChoices("Q A-one B-two"));
		assertEquals("", utils.cutoutAllChoices("A-one B-two"));
		assertEquals("", utils.cutoutAllChoices("Q none"));
	}

	@Test
	public void isaretlerVeParantezlerAtilir() {
		// Each helper strips one kind of mark. Percent signs go, and so does the headword up to
		// "%". A bracketed part goes but both its spaces stay, while a quoted part goes together
		// with the space after it. RgbToHex gives two lower-case hex digits per channel.
		assertEquals("50", utils.getRidofPercent("50%%"));
		assertEquals("meaning", utils.removeHeadword("word%meaning"));
		assertEquals("say  there", utils.removeBrackets("say (hi) there"));
		assertEquals("say there", utils.removeQuotes("say \"hi\" there"));
		assertEquals("say ", utils.removeQuotes("say \"hi\""));
		assertEquals("ff7864", utils.RgbToHex(255, 120, 100));
	}

	@Test
	public void htmlRenklereBolunur() {
		// Three %-separated parts get the colours ff7864, d7ffd7 and f2e0fe in turn. Newlines
		// inside the last part become <br/>. A text with no % takes the third colour, followed by
		// a break.
		assertEquals("<font color=\"#ff7864\">w</font><br/>  <font color=\"#d7ffd7\">d</font><br/>"
				+ "<font color=\"#f2e0fe\">e<br/>x</font>", utils.tryToConvertToHtml("w%d%e\nx"));
		assertEquals("<font color=\"#f2e0fe\">w</font><br/>", utils.tryToConvertToHtml("w"));
	}

	static EditText metin(String yazi, int imlec) {
		EditText et = new EditText(RuntimeEnvironment.getApplication());
		et.setText(yazi);
		// The cursor position set here is what the word helpers read.
		et.setSelection(imlec);
		return et;
	}

	@Test
	public void imlectekiKelime() {
		// toMyUpperCase upper-cases the word under the cursor; index 3 sits inside "ab".
		assertEquals("x AB y", utils.toMyUpperCase(metin("x ab y", 3)).getText().toString());
		// a word that starts with a digit is left as it is
		assertEquals("x 12 y", utils.toMyUpperCase(metin("x 12 y", 3)).getText().toString());
		// the cursor at the end of the text, where it stands while typing
		assertArrayEquals(new String[] { "three" }, utils.getActiveWordAndNext(metin("one two three", 13)));
		assertArrayEquals(new String[] { "two", "three" }, utils.getActiveWordAndPrevious(metin("one two three", 13)));
	}

	@Test
	public void calarYeniSesiCalar() {
		// Registers both paths with a one-second length, so the shadow player accepts them as data
		// sources.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/bir.mp3"), new MediaInfo(1000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/iki.mp3"), new MediaInfo(1000, 0));
		MediaPlayer mp = new MediaPlayer();
		// wrong-state calls fail as on a device
		shadowOf(mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// Switching files after a pause must leave the player on the new source and playing. Under
		// EMULATE, setting a source without a reset would fail as it does on a device.
		utils.audioPlayer("/bir.mp3", mp);
		mp.pause();
		utils.audioPlayer("/iki.mp3", mp);
		assertEquals(DataSource.toDataSource("/iki.mp3"), shadowOf(mp).getDataSource());
		assertTrue(mp.isPlaying());
	}
}
