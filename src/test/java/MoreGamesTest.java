/*
 * Checks the more-games screen on a new phone: three pages that wrap both ways, and a Buy soft key
 * only on pages with an address. Buy ends the loop and the MIDlet, and the emulator reports a
 * message containing the address from the MoreGamesURL1 property.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

public class MoreGamesTest
{
	@Test
	public void pagesWrapAndBuyHandsThePageAddressToThePhoneAndEndsTheApp()
	{
		Vector messages = new Vector();
		// The listener is added before start so that it sees the message that Buy makes.
		Message.addListener((level, title, text, throwable) -> messages.addElement(text));
		Phone.startInEnglish(Phone.LARGE);
		Phone.press(Phone.FIRE);
		Phone.openMenuItem(13);
		MainCanvas canvas = Phone.canvas();

		// Pages 1 and 2 have an address, page 3 is "empty": Buy shows on the first two only.
		int[] pages = {2, 0, 1, 2, 0};
		for (int i = 0; i < pages.length; i++)
		{
			Widget arrow = MainCanvas.scene.rightTarget;
			Phone.press(i == 0 ? Phone.LEFT : Phone.RIGHT);
			Phone.await(() -> MainCanvas.scene.rightTarget != arrow && MainCanvas.scene.rightTarget != null);
			assertEquals(pages[i], canvas.moreGamesIndex);
			assertEquals(pages[i] == 2, MainCanvas.scene.softLeftTarget == null);
		}

		Phone.press(Phone.SOFT_LEFT);
		Phone.await(() -> !canvas.gameThread.isAlive());
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof OrgasmDetector);
		String url = canvas.midlet.getAppProperty("MoreGamesURL1");
		assertTrue(url.startsWith("http"));
		assertTrue(messages.toString(), messages.toString().contains(url));
	}
}
