/*
 * Drives the running app through Phone on a device whose soft keys send -21 and -22, and checks
 * four things. Number keys, the canvas's game-action key codes and both pairs of soft-key codes
 * steer the menu, the more-games pages and the language list. Held up and down keys repeat until
 * they are released or the canvas is hidden. Events posted straight to MainCanvas's queue act as
 * the keys do. Keys and posted events are handled on the loop thread, so each step waits with
 * Phone.await for the screen it expects before checking.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Keys on a phone whose soft keys send -21 and -22, so that only their names tell them apart.
 */
public class KeysTest
{
	@BeforeClass
	public static void startAtTheMainMenu()
	{
		Phone.startInEnglish("device/soft-keys.xml");
	}


	@Before
	public void openMainMenu()
	{
		Phone.toMainMenu();
	}


	@Test
	public void numberKeysGameActionsAndSoftKeysByCodeAndByName()
	{
		MainCanvas canvas = Phone.canvas();
		ItemPicker menu = (ItemPicker) MainCanvas.scene.upTarget;
		int start = menu.cursor;
		Phone.press(Phone.DOWN);
		Phone.press(canvas.getKeyCode(Canvas.DOWN));
		// The main menu has six items and its cursor wraps, so two steps down from cursor 5 land
		// on 1.
		assertEquals((start + 2) % 6, menu.cursor);
		Phone.press(Phone.UP);
		Phone.press(canvas.getKeyCode(Canvas.UP));
		assertEquals(start, menu.cursor);

		Phone.openMenuItem(13);
		// The keys alternate between number keys and game-action codes. From page 0, left wraps to
		// page 2 of three, and right wraps back to 0.
		int[] pageKeys = {Phone.LEFT, canvas.getKeyCode(Canvas.RIGHT), canvas.getKeyCode(Canvas.LEFT), Phone.RIGHT};
		int[] pages = {2, 0, 2, 0};
		for (int i = 0; i < pages.length; i++)
		{
			Widget arrow = MainCanvas.scene.rightTarget;
			Phone.press(pageKeys[i]);
			// The right arrow is replaced once the page is rebuilt, so waiting for a new non-null
			// one keeps the index check from running before the page changes.
			Phone.await(() -> MainCanvas.scene.rightTarget != arrow && MainCanvas.scene.rightTarget != null);
			assertEquals(pages[i], canvas.moreGamesIndex);
		}

		// On the language screen the right soft key goes back and the left one chooses the next
		// language down.
		int[] softKeys = {Phone.SOFT_RIGHT, -22, Phone.SOFT_LEFT, -21};
		// Both back keys leave English in place. Each choosing key takes the language one below
		// the current one: first 0 to 1, then 1 to 2.
		int[] languages = {0, 0, 1, 2};
		for (int i = 0; i < softKeys.length; i++)
		{
			Phone.toMainMenu();
			Phone.openMenuItem(14);
			Phone.await(() -> Phone.fireGoesTo() == 14);
			Phone.press(Phone.DOWN);
			Phone.press(softKeys[i]);
			Phone.await(() -> Phone.fireGoesTo() == 6);
			assertEquals(languages[i], MainCanvas.language);
		}
		// The list opens on the current language, now 2, so two steps up return to English for the
		// tests that follow.
		Phone.openMenuItem(14);
		Phone.await(() -> Phone.fireGoesTo() == 14);
		Phone.press(canvas.getKeyCode(Canvas.UP));
		Phone.press(Phone.UP);
		Phone.press(canvas.getKeyCode(Canvas.FIRE));
		Phone.await(() -> Phone.fireGoesTo() == 6 && MainCanvas.language == 0);
	}


	@Test
	public void upAndDownRepeatWhileHeldAndStopOnRelease()
	{
		ScrollList help = openHelp();
		MainCanvas canvas = Phone.canvas();
		canvas.keyPressed(Phone.DOWN);
		// One press scrolls 6 pixels, so reaching -60 while the key is still down takes ten steps,
		// which only the repeat can make.
		Phone.await(() -> help.scrollOffset <= -60);
		canvas.keyReleased(Phone.DOWN);
		assertStops(help);

		int low = help.scrollOffset;
		canvas.keyPressed(Phone.UP);
		// Three steps of 6 back up from the lowest offset.
		Phone.await(() -> help.scrollOffset >= low + 18);
		canvas.keyReleased(Phone.UP);
		assertStops(help);
	}


	@Test
	public void queuedKeyEventsActLikeTheKeys()
	{
		MainCanvas canvas = Phone.canvas();
		ItemPicker menu = (ItemPicker) MainCanvas.scene.upTarget;
		// Each round posts 25 and then 31, and waits for the cursor to move before the next round,
		// until item 10 is selected.
		while (menu.getSelected() != 10)
		{
			int cursor = menu.cursor;
			post(25, 31);
			Phone.await(() -> menu.cursor != cursor);
		}
		post(23);
		Phone.await(() -> Phone.backGoesTo() == 5);
		ScrollList help = (ScrollList) MainCanvas.scene.upTarget;
		// With 25 posted alone, the list keeps scrolling past five steps until 31 is posted, as a
		// held key does until it is released.
		post(25);
		Phone.await(() -> help.scrollOffset <= -30);
		post(31);
		assertStops(help);
		post(29);
		Phone.await(() -> Phone.fireGoesTo() == 6);

		// From the main menu, event 28 opens a screen whose right soft key posts 5, and 29 returns
		// to the menu.
		post(28);
		Phone.await(() -> Phone.backGoesTo() == 5);
		post(29);
		Phone.await(() -> Phone.fireGoesTo() == 6);
		ItemPicker again = (ItemPicker) MainCanvas.scene.upTarget;
		for (int i = 0; i < 2; i++)
		{
			int cursor = again.cursor;
			post(24, 30);
			Phone.await(() -> again.cursor != cursor);
		}
		// The menu keeps its cursor on item 10, so two steps up select item 13.
		assertEquals(13, again.getSelected());
		post(23);
		Phone.await(() -> MainCanvas.scene.rightTarget != null);
		int page = canvas.moreGamesIndex;
		post(27);
		// 27 moves to the next of three pages and 26 moves back; from page 2, next wraps to 0.
		Phone.await(() -> canvas.moreGamesIndex == (page + 1) % 3);
		post(26);
		Phone.await(() -> canvas.moreGamesIndex == page);
	}


	@Test
	public void pauseDropsHeldKeysAndResizeRepaintsTheWholeScreen() throws Exception
	{
		ScrollList help = openHelp();
		MainCanvas canvas = Phone.canvas();
		canvas.keyPressed(Phone.DOWN);
		Phone.await(() -> help.scrollOffset <= -18);
		// hideNotify stops the repeat while DOWN is still held, with no keyReleased.
		canvas.hideNotify();
		assertStops(help);
		// Back from the pause the phone starts the MIDlet again, which shows the same canvas.
		Thread loop = canvas.gameThread;
		MIDletBridge.getMIDletAccess(canvas.midlet).pauseApp();
		MIDletBridge.getMIDletAccess(canvas.midlet).startApp();
		canvas.showNotify();
		assertSame(canvas, canvas.midlet.canvas);
		assertTrue(loop == canvas.gameThread && loop.isAlive());

		// A widget with no size at the corner is painted only when a dirty area reaches it.
		Vector clips = new Vector();
		MainCanvas.scene.addObject(new Widget()
		{
			public void paint(Graphics g)
			{
				clips.addElement(g.getClipX() + "," + g.getClipY() + "," + g.getClipWidth() + "," + g.getClipHeight());
			}
		});
		Phone.sleep(200);
		assertEquals(0, clips.size());
		// A size change marks the whole 240 by 320 screen dirty, so the widget is painted with
		// that clip.
		canvas.sizeChanged(240, 320);
		Phone.await(() -> clips.size() > 0);
		assertEquals("0,0,240,320", clips.elementAt(0));
	}


	static ScrollList openHelp()
	{
		Phone.openMenuItem(10);
		Phone.await(() -> Phone.backGoesTo() == 5);
		return (ScrollList) MainCanvas.scene.upTarget;
	}


	static void post(int... codes)
	{
		for (int i = 0; i < codes.length; i++)
			MainCanvas.postMessage(new Event(codes[i]));
	}


	/** Passes when the list stops moving once the queued events and a repeat already due have run. */
	static void assertStops(ScrollList list)
	{
		MainCanvas canvas = Phone.canvas();
		// The queue must be empty and both scroll flags cleared before the offset is read. The 400
		// ms wait then lets any repeat that was already due show itself.
		Phone.await(() -> MainCanvas.messages.isEmpty() && !canvas.upPressed && !canvas.downPressed);
		int offset = list.scrollOffset;
		Phone.sleep(400);
		assertEquals(offset, list.scrollOffset);
	}
}
