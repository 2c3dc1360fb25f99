/*
 * Runs three dependent steps in name order on a phone whose record store lives in files under a
 * new home folder. The first start asks for the language and stores it, Exit ends the app, and a
 * second start reads the stored language and skips the list.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.file.Files;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * First start, Exit and a second start, in this order, on a phone that keeps its record stores in
 * files under a new home folder.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest
{
	@BeforeClass
	public static void startOnANewPhone() throws Exception
	{
		System.setProperty("user.home", Files.createTempDirectory("phone").toString());
		Phone.start(Phone.LARGE, "file");
	}


	@Test
	public void test1FirstStartAsksForTheLanguageAndStoresIt() throws Exception
	{
		// Event 3 marks the first-start list of seven languages, opened with the cursor on
		// English.
		assertEquals(3, Phone.fireGoesTo());
		ItemPicker list = (ItemPicker) MainCanvas.scene.upTarget;
		assertEquals(7, list.items.length);
		assertEquals("English", MainCanvas.getText(list.getSelected()));

		Phone.press(Phone.UP);
		// UP from 0 wraps to 6, and three DOWNs then go to 0, 1 and 2.
		assertEquals(6, list.cursor);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.DOWN);
		assertEquals(2, list.cursor);

		Phone.press(Phone.SOFT_LEFT);
		Phone.await(() -> Phone.fireGoesTo() == 5);
		assertEquals(2, MainCanvas.language);
		assertEquals(2, RecordStore.openRecordStore("orgasmd", false).getRecord(1)[0]);
		// The title screen's second object is its prompt label, now in the chosen language.
		TextLabel info = (TextLabel) MainCanvas.scene.objects.elementAt(1);
		assertEquals("Drücke 5", info.lines.elementAt(0));
	}


	@Test
	public void test2ExitEndsTheLoopAndDestroysTheMidlet()
	{
		Phone.press(Phone.FIRE);
		MainCanvas canvas = Phone.canvas();
		Phone.openMenuItem(12);
		Phone.await(() -> !canvas.gameThread.isAlive());
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof OrgasmDetector);
	}


	@Test
	public void test3StartWithAStoredLanguageOpensTheTitleScreenInIt()
	{
		// A new start on the phone begins with the default language.
		MainCanvas.language = 0;
		// The same file store is used again, so the language stored by the first test is read
		// back.
		Phone.start(Phone.LARGE, "file");

		assertEquals(5, Phone.fireGoesTo());
		assertEquals(2, MainCanvas.language);
	}
}
