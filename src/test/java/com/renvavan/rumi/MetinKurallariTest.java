package com.renvavan.rumi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the public text helpers of utils and Question state in their comments. */
@RunWith(RobolectricTestRunner.class)
public class MetinKurallariTest {

	@Test
	public void cevapBoslugaYazilir() {
		assertEquals("I  GO  home", utils.InsertAnswer("I ... home", "go"));
		assertEquals("I  go  home", utils.InsertAnswerLower("I ..... home", "go"));
		// not found, a dot run at 0, a run too close to the end: the question is returned as is
		assertEquals("I go home", utils.InsertAnswer("I go home", "x"));
		assertEquals("... home", utils.InsertAnswer("... home", "x"));
		assertEquals("I go..", utils.InsertAnswer("I go..", "x"));
	}

	@Test
	public void susluParantezCevapIpucuVeAciklama() {
		assertEquals("B", utils.extractAnswer("Q {Bgood}"));
		assertEquals("good", utils.extractTip("Q {Bgood}"));
		assertEquals("Q  end", utils.removeAnswer("Q {Bgood} end"));
		assertEquals("why", utils.extractExplanation("Q {why}"));
		assertEquals("", utils.extractExplanation("Q {a}"));
		for (String yok : new String[] { "plain", "only { open", "only } close" }) {
			assertEquals(yok, utils.extractAnswer(yok));
			assertEquals(yok, utils.extractTip(yok));
			assertEquals(yok, utils.removeAnswer(yok));
			assertEquals(yok, utils.extractExplanation(yok));
		}

		Question q = new Question();
		assertEquals("b", q.extractComment("a{b}c"));
		assertEquals("no comment", q.extractComment("abc"));
		assertEquals("no comment", q.extractComment("a{b"));
		assertEquals("a}b{c", q.extractComment("a}b{c"));
	}

	@Test
	public void secenekKesilir() {
		assertEquals("A-one ", utils.cutChoice("Q A-one B-two", 'A', 'B'));
		assertEquals("B-two", utils.cutChoice("Q A-one B-two", 'B', 'C'));
		assertEquals("A-one", utils.cutChoice("A-one", 'A', 'B'));
		assertEquals("", utils.cutChoice("Q A-one", 'C', 'D'));
		assertEquals("Q ", utils.cutoutAllChoices("Q A-one B-two"));
		assertEquals("", utils.cutoutAllChoices("A-one B-two"));
		assertEquals("", utils.cutoutAllChoices("Q none"));
	}

	@Test
	public void isaretlerVeParantezlerAtilir() {
		assertEquals("50", utils.getRidofPercent("50%%"));
		assertEquals("meaning", utils.removeHeadword("word%meaning"));
		assertEquals("say  there", utils.removeBrackets("say (hi) there"));
		assertEquals("say there", utils.removeQuotes("say \"hi\" there"));
		assertEquals("say ", utils.removeQuotes("say \"hi\""));
		assertEquals("ff7864", utils.RgbToHex(255, 120, 100));
	}

	@Test
	public void htmlRenklereBolunur() {
		assertEquals("<font color=\"#ff7864\">w</font><br/>  <font color=\"#d7ffd7\">d</font><br/>"
				+ "<font color=\"#f2e0fe\">e<br/>x</font>", utils.tryToConvertToHtml("w%d%e\nx"));
		assertEquals("<font color=\"#f2e0fe\">w</font><br/>", utils.tryToConvertToHtml("w"));
	}
}
