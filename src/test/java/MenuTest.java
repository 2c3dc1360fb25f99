/*
 * Walks each screen that the main menu opens: the title screen, help, about, the language list and
 * the detector. Every test starts from the main menu in English. Screens are told apart by the
 * event that their fire or right soft key posts, read through Phone.fireGoesTo and
 * Phone.backGoesTo. The checks compare widget state with the texts and the score that MainCanvas
 * holds.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The screens that the main menu opens, each test starting from the main menu in English.
 */
public class MenuTest
{
	@BeforeClass
	public static void chooseEnglish()
	{
		Phone.startInEnglish(Phone.LARGE);
	}


	@Before
	public void openMainMenu()
	{
		Phone.toMainMenu();
	}


	@Test
	public void titleScreenOpensTheMenuWhoseCursorWrapsAndIsKeptOnReturn()
	{
		// Event 4 opens the title screen, whose fire leads on to the main menu.
		MainCanvas.postMessage(new Event(4));
		Phone.await(() -> Phone.fireGoesTo() == 5);
		Phone.press(Phone.FIRE);
		Phone.await(() -> Phone.fireGoesTo() == 6);

		ItemPicker menu = (ItemPicker) MainCanvas.scene.upTarget;
		while (menu.cursor != 0)
			Phone.press(Phone.UP);
		// From the first item, UP wraps to the last one, text 12, and DOWN wraps back to text 13.
		Phone.press(Phone.UP);
		assertEquals(12, menu.getSelected());
		Phone.press(Phone.DOWN);
		assertEquals(13, menu.getSelected());

		Phone.openMenuItem(10);
		Phone.await(() -> Phone.backGoesTo() == 5);
		Phone.press(Phone.SOFT_RIGHT);
		Phone.await(() -> Phone.fireGoesTo() == 6);
		// Back from help, the rebuilt menu keeps its cursor on item 10.
		assertEquals(10, ((ItemPicker) MainCanvas.scene.upTarget).getSelected());
	}


	@Test
	public void helpAndAboutTextsScrollAndStopAtBothEnds()
	{
		Phone.openMenuItem(10);
		Phone.await(() -> Phone.backGoesTo() == 5);
		ScrollList help = (ScrollList) MainCanvas.scene.upTarget;
		// Help's lines are its text wrapped to the list width with font 0, and one DOWN scrolls 6
		// pixels.
		assertEquals(MainCanvas.imageBank.getFont(0).wrap(MainCanvas.getText(5), help.width), help.lines);
		Phone.press(Phone.DOWN);
		assertEquals(-6, help.scrollOffset);
		Phone.press(Phone.SOFT_RIGHT);

		Phone.openMenuItem(11);
		Phone.await(() -> Phone.backGoesTo() == 5 && MainCanvas.scene.upTarget != help);
		ScrollList about = (ScrollList) MainCanvas.scene.upTarget;
		assertEquals(MainCanvas.imageBank.getFont(0).wrap(MainCanvas.getText(4), about.width), about.lines);
		// The about text is taller than its list, so end is the negative offset at which the last
		// line meets the bottom. A press past either end leaves the offset where it is.
		int end = about.height - about.contentHeight;
		assertTrue(end < 0);
		while (about.scrollOffset > end)
			Phone.press(Phone.DOWN);
		Phone.press(Phone.DOWN);
		assertEquals(end, about.scrollOffset);
		while (about.scrollOffset < 0)
			Phone.press(Phone.UP);
		Phone.press(Phone.UP);
		assertEquals(0, about.scrollOffset);

		Phone.press(Phone.SOFT_RIGHT);
		Phone.await(() -> Phone.fireGoesTo() == 6);
	}


	@Test
	public void languageFromTheMenuStartsOnTheCurrentOneAndIsStoredWhenChosen() throws Exception
	{
		Phone.openMenuItem(14);
		Phone.await(() -> Phone.fireGoesTo() == 14);
		ItemPicker list = (ItemPicker) MainCanvas.scene.upTarget;
		// The list opens on the current language, English at 0. The right soft key goes back
		// without choosing.
		assertEquals(0, list.cursor);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.SOFT_RIGHT);
		Phone.await(() -> Phone.fireGoesTo() == 6);
		assertEquals(0, MainCanvas.language);

		Phone.openMenuItem(14);
		Phone.await(() -> Phone.fireGoesTo() == 14);
		// UP from 0 wraps to 6, the last of seven. Fire chooses it and writes it as the first byte
		// of record 1 in the orgasmd store.
		Phone.press(Phone.UP);
		Phone.press(Phone.FIRE);
		Phone.await(() -> Phone.fireGoesTo() == 6);
		assertEquals(6, MainCanvas.language);
		assertEquals(6, RecordStore.openRecordStore("orgasmd", false).getRecord(1)[0]);

		Phone.openMenuItem(14);
		Phone.await(() -> Phone.fireGoesTo() == 14);
		assertEquals(6, ((ItemPicker) MainCanvas.scene.upTarget).cursor);
		// DOWN from 6 wraps to 0, restoring English for later tests.
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.await(() -> Phone.fireGoesTo() == 6 && MainCanvas.language == 0);
	}


	@Test
	public void detectorRecordsAnalysesAndShowsTheScoreWithAJoke()
	{
		Phone.openMenuItem(9);
		Phone.await(() -> Phone.fireGoesTo() == 16);
		Phone.press(Phone.SOFT_LEFT);
		Phone.await(() -> Phone.fireGoesTo() == 17);

		MirroredSprite recorder = (MirroredSprite) MainCanvas.scene.fireTarget;
		// A second fire while recording does not leave the screen. The recording ends by itself
		// after at least 10 s.
		Phone.press(Phone.FIRE);
		assertTrue(recorder.started);
		Phone.press(Phone.FIRE);
		assertEquals(17, Phone.fireGoesTo());
		Phone.await(() -> recorder.stopped);
		assertTrue(System.currentTimeMillis() - recorder.startTime >= 10000);
		assertTrue(MainCanvas.scene.objects.contains(recorder.endLabel));
		Phone.press(Phone.FIRE);

		Phone.await(() -> Phone.fireGoesTo() == 18);
		LoadingBar bar = (LoadingBar) MainCanvas.scene.fireTarget;
		// Fire likewise does nothing while the bar is still loading.
		Phone.press(Phone.FIRE);
		assertEquals(18, Phone.fireGoesTo());
		Phone.await(() -> bar.finished);
		assertEquals(100, bar.progress);
		Phone.press(Phone.FIRE);

		Phone.await(() -> Phone.fireGoesTo() == 19);
		StatMeter meter = (StatMeter) MainCanvas.scene.fireTarget;
		assertEquals(MainCanvas.score, meter.slots[0] + meter.slots[1] + meter.slots[2] + meter.slots[3]);
		Phone.await(() -> meter.done);
		// Scores fall into five bands of 80, with 399 and above in the last. For example, a score
		// of 250 gives band 3, result text 51 and jokes 38 to 42.
		int band = Math.min(399, MainCanvas.score) / 80;
		assertEquals(MainCanvas.getText(48 + band), meter.resultLabel.lines.elementAt(0));
		Phone.press(Phone.FIRE);

		Phone.await(() -> Phone.fireGoesTo() == 5 && MainCanvas.scene.upTarget != null);
		// The joke may wrap, so its first line need only begin one of its band's five texts.
		String joke = (String) ((ScrollList) MainCanvas.scene.upTarget).lines.elementAt(0);
		boolean inBand = false;
		for (int i = 0; i < 5; i++)
			inBand |= MainCanvas.getText(23 + band * 5 + i).startsWith(joke);
		assertTrue(joke, inBand);
		Phone.press(Phone.FIRE);
		Phone.await(() -> Phone.fireGoesTo() == 6);
		assertFalse(MainCanvas.scene.objects.contains(meter));
	}
}
