/*
 * Tests the app's building blocks directly, without keys. It covers Rect arithmetic, Scene's
 * dirty-rect merging and paint order, ScrollList clamping, ItemPicker's window, StatMeter's split,
 * TextLabel repaints, getText fallbacks, TextFont and ImageBank. The phone is started once to load
 * resources and set MainCanvas's static state. The loop is then stopped so that no tick changes
 * the scene, language or random between steps. Drawing is checked by reading runs of white pixels
 * back from a black image.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules that the screens rest on, run on the app's own classes once the phone has loaded the
 * resources and the app's loop has been stopped.
 */
public class RulesTest
{
	@BeforeClass
	public static void loadResourcesAndStopTheLoop()
	{
		Phone.start(Phone.LARGE, "memory");
		MainCanvas canvas = Phone.canvas();
		canvas.stop();
		Phone.await(() -> !canvas.gameThread.isAlive());
	}


	@Test
	public void rectClipsOverlapsWithTouchingEdgesAndUnites()
	{
		Rect rect = new Rect(-5, 10, 20, 400);
		rect.clip(0, 0, 240, 320);
		// x -5 is cut to 0, leaving width 15, and height 400 from y 10 is cut to 310.
		assertEquals("0,10,15,310", text(rect));
		Rect outside = new Rect(300, 0, 10, 10);
		outside.clip(0, 0, 240, 320);
		assertTrue(outside.width <= 0);

		Rect a = new Rect(0, 0, 10, 10);
		// Touching edges count as overlap: the corner at 10,10 overlaps, but a rect starting at 11
		// does not.
		assertTrue(a.overlaps(10, 10, 5, 5));
		assertFalse(a.overlaps(11, 0, 5, 5));
		assertFalse(a.intersects(new Rect(0, 11, 5, 5)));
		a.union(new Rect(20, -5, 5, 5));
		// The union spans x 0 to 25 and y -5 to 10.
		assertEquals("0,-5,25,15", text(a));
	}


	@Test
	public void sceneMergesDirtyRectsThenPaintsInOrderOfAddition()
	{
		Scene scene = new Scene();
		scene.setClip(0, 0, 240, 320);
		Vector painted = new Vector();
		scene.addObject(spy("a", 0, 0, painted));
		scene.addObject(spy("b", 50, 0, painted));
		scene.addObject(spy("far", 200, 300, painted));
		// Joins a, and only then reaches b
		scene.addDirtyRect(8, 0, 45, 10);
		// A rect of zero width reaches no widget.
		scene.addDirtyRect(100, 100, 0, 10);

		Graphics g = Image.createImage(240, 320).getGraphics();
		scene.paint(g);
		assertTrue(scene.dirty);
		// Merging a's 0,0,10,10 with 8,0,45,10 gives 0,0,53,10, which reaches b at 50 and grows to
		// 0,0,60,10. So a and b share that clip, while far keeps only its own bounds.
		assertEquals("[a 0,0,60,10, b 0,0,60,10, far 200,300,10,10]", painted.toString());

		painted.removeAllElements();
		// A second paint with nothing new paints no widget and clears the flag.
		scene.paint(g);
		assertFalse(scene.dirty);
		assertEquals(0, painted.size());
	}


	@Test
	public void scrollListPinsTextThatFitsAndShowsArrowsWhileThereIsMore()
	{
		ScrollList fits = attach(new ScrollList(4, 146, 232, 136, "one\ntwo", Graphics.HCENTER));
		fits.onDown();
		assertEquals(0, fits.scrollOffset);
		assertFalse(fits.upArrow.visible || fits.downArrow.visible);

		ScrollList tall = attach(new ScrollList(4, 146, 232, 136, "1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n11\n12\n13\n14", Graphics.HCENTER));
		assertFalse(tall.upArrow.visible);
		assertTrue(tall.downArrow.visible);
		for (int i = 0; i < 10; i++)
			tall.onDown();
		// Fourteen lines of 13 pixels make 182. Ten steps of 6 would reach -60, but the offset
		// stops at 136 - 182 = -46.
		assertEquals(136 - 14 * 13, tall.scrollOffset);
		assertTrue(tall.upArrow.visible);
		assertFalse(tall.downArrow.visible);
	}


	@Test
	public void itemPickerShowsAWindowAroundTheCursorKeptInsideTheList()
	{
		MainCanvas.language = 0;
		// Texts of 3, 4, 5, 8 and 12 characters, so that each row tells which item it shows
		ItemPicker picker = new ItemPicker(5, 3);
		byte[] ids = {22, 10, 9, 14, 2};
		for (int i = 0; i < ids.length; i++)
			picker.setItem(i, ids[i]);
		picker.layout();

		// The three-row window stays at the top for cursors 0 and 1 and centres on cursor 2. At
		// cursor 4 it keeps to the last three items rather than running past the end.
		assertEquals("3 4 5", rowsShown(picker, 0));
		assertEquals("3 4 5", rowsShown(picker, 1));
		assertEquals("4 5 8", rowsShown(picker, 2));
		assertEquals("5 8 12", rowsShown(picker, 4));
	}


	@Test
	public void statMeterSplitsItsTotalIntoFourSlotsOfAtMostAHundred()
	{
		// Many seeds cover the random split; the total must also be copied into MainCanvas.score.
		for (int seed = 0; seed < 300; seed++)
		{
			MainCanvas.random = new Random(seed);
			StatMeter meter = new StatMeter();
			int sum = 0;
			for (int i = 0; i < 4; i++)
			{
				assertTrue(meter.slots[i] >= 0 && meter.slots[i] <= 100);
				sum += meter.slots[i];
			}
			assertTrue(meter.total >= 0 && meter.total <= 400);
			assertEquals(meter.total, sum);
			assertEquals(meter.total, MainCanvas.score);
		}
	}


	@Test
	public void textLabelRepaintsItsOldBoundsWhenItsTextGetsShorter()
	{
		TextLabel label = new TextLabel("100%", 240);
		label.setPosition(20, 30);
		MainCanvas.scene.dirtyRects.removeAllElements();
		label.setText("9%");
		Vector dirty = new Vector();
		for (int i = 0; i < MainCanvas.scene.dirtyRects.size(); i++)
			dirty.addElement(text((Rect) MainCanvas.scene.dirtyRects.elementAt(i)));
		// "100%" took 4 cells of 8 by 13, so its old 32 by 13 area at 20,30 must be repainted even
		// though "9%" is narrower.
		assertTrue(dirty.toString(), dirty.contains("20,30,32,13"));
	}


	@Test
	public void getTextFallsThroughToTheSharedTextsAndThenToEmpty()
	{
		MainCanvas.language = 3;
		// Language 3 has its own text 0, texts 7 and 15 come from the shared texts, and text 53,
		// found in neither, is empty.
		assertEquals("Нажми 5", MainCanvas.getText(0));
		assertEquals("WOW!", MainCanvas.getText(7));
		assertEquals("English", MainCanvas.getText(15));
		assertEquals("", MainCanvas.getText(53));
		MainCanvas.language = 7;
		assertEquals("", MainCanvas.getText(0));
		assertEquals("Español", MainCanvas.getText(21));
		// language is static, so it is reset for the other tests.
		MainCanvas.language = 0;
	}


	@Test
	public void textFontWrapsAtNewlinesAndSpacesAndDrawsAtItsAnchor()
	{
		TextFont font = MainCanvas.imageBank.getFont(0);
		// Width 56 is 7 cells of 8. "one two" just fits, "three" starts a new line, the empty
		// paragraph stays, and the 11-character word is kept whole.
		assertEquals(Arrays.asList("one two", "three", "", "fourfivesix", "x"),
			font.wrap("one two three\n\nfourfivesix x", 7 * 8));

		// Cells are 8 wide: "a" covers 100-107, the space advances to 116 without drawing, and "b"
		// and "Ж" run on to 131. Centred, "ab" is 16 wide and starts at 92; right-anchored, it
		// ends at 99.
		assertEquals("100-107 116-131", drawn(font, "a bЖ", 100, Graphics.LEFT));
		assertEquals("92-107", drawn(font, "ab", 100, Graphics.HCENTER));
		assertEquals("84-99", drawn(font, "ab", 100, Graphics.RIGHT));
	}


	@Test
	public void imageBankClearKeepsSlotsUpToTheDefaultOne()
	{
		ImageBank bank = new ImageBank();
		bank.init(3);
		bank.load(0, "/font.png", 8, 13);
		bank.load(1, "/softkeys.png", 18, 18);
		bank.load(2, "/menubar.png", 18, 15);
		// Slots 0 and 1 are defaults. Font 0 draws from slot 0 and font 1 from slot 2, so clear
		// drops only slot 2 and font 1.
		bank.setDefault(1);
		bank.select(0, 0);
		bank.select(1, 2);
		Object[] kept = {bank.getImage(1), bank.getSprite(1), bank.getFont(0)};
		Object[] dropped = {bank.getImage(2), bank.getSprite(2), bank.getFont(1)};

		bank.clear();
		assertSame(kept[0], bank.getImage(1));
		assertSame(kept[1], bank.getSprite(1));
		assertSame(kept[2], bank.getFont(0));
		assertNotSame(dropped[0], bank.getImage(2));
		assertNotSame(dropped[1], bank.getSprite(2));
		assertNotSame(dropped[2], bank.getFont(1));
		// Reloaded slot 2 is cut into three 18 by 15 frames, and font 1 takes its height of 15
		// from them.
		assertEquals(3, bank.getSprite(2).getRawFrameCount());
		assertEquals(15, bank.getFont(1).height);
	}


	static String text(Rect rect)
	{
		return rect.x + "," + rect.y + "," + rect.width + "," + rect.height;
	}


	/** A 10x10 widget that notes its name and the clip that it is painted in. */
	static Widget spy(String name, int x, int y, Vector painted)
	{
		Widget widget = new Widget()
		{
			public void paint(Graphics g)
			{
				painted.addElement(name + " " + g.getClipX() + "," + g.getClipY() + "," + g.getClipWidth() + ","
					+ g.getClipHeight());
			}
		};
		widget.x = x;
		widget.y = y;
		widget.width = widget.height = 10;
		return widget;
	}


	static ScrollList attach(ScrollList list)
	{
		list.onAttach();
		return list;
	}


	/** The length in characters of the text in each row that the picker paints. */
	static String rowsShown(ItemPicker picker, int cursor)
	{
		picker.cursor = cursor;
		Image image = blackImage(picker.width, picker.height);
		picker.paint(image.getGraphics());
		String rows = "";
		for (int row = 0; row < picker.visibleCount; row++)
		{
			// Reads the middle of each 15-pixel row and measures the white run there in 8-pixel
			// cells.
			String[] run = whiteRuns(image, row * 15 + 7).split("-");
			int length = (Integer.parseInt(run[1]) - Integer.parseInt(run[0]) + 1) / 8;
			rows += (row == 0 ? "" : " ") + length;
		}
		return rows;
	}


	static String drawn(TextFont font, String text, int x, int anchor)
	{
		Image image = blackImage(240, 13);
		font.drawString(text, x, 0, Graphics.TOP | anchor, image.getGraphics());
		return whiteRuns(image, 6);
	}


	static Image blackImage(int width, int height)
	{
		Image image = Image.createImage(width, height);
		Graphics g = image.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, width, height);
		return image;
	}


	/** The runs of white pixels in one row, as "first-last" x positions. */
	static String whiteRuns(Image image, int y)
	{
		int[] row = new int[image.getWidth()];
		image.getRGB(row, 0, row.length, 0, y, row.length, 1);
		String runs = "";
		for (int x = 0; x < row.length; x++)
		{
			// A run starts at a white pixel with none to its left and ends at one with none to its
			// right; a lone white pixel does both.
			if ((row[x] & 0xffffff) == 0xffffff && (x == 0 || (row[x - 1] & 0xffffff) != 0xffffff))
				runs += (runs.isEmpty() ? "" : " ") + x + "-";
			if ((row[x] & 0xffffff) == 0xffffff && (x == row.length - 1 || (row[x + 1] & 0xffffff) != 0xffffff))
				runs += x;
		}
		return runs;
	}
}
