import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet as the phone does, in MicroEmulator's headless mode inside the test JVM, and
 * presses keys on its canvas.
 */
final class Phone
{
	static final String LARGE = "org/microemu/device/large/device.xml";

	/**
	 * Number keys have the same codes on every device. Game actions come from canvas.getKeyCode
	 * instead.
	 */
	static final int FIRE		= Canvas.KEY_NUM5;
	static final int UP			= Canvas.KEY_NUM2;
	static final int DOWN		= Canvas.KEY_NUM8;
	static final int LEFT		= Canvas.KEY_NUM4;
	static final int RIGHT		= Canvas.KEY_NUM6;
	static final int SOFT_LEFT	= -6;
	static final int SOFT_RIGHT = -7;


	/** Starts the MIDlet with its manifest, as the launcher's Start does, and waits for its first screen. */
	static void start(String device, String recordStore)
	{
		// The system class loader lets the tests read MainCanvas statics directly. "memory" stores
		// start empty; "file" stores live under user.home.
		Headless.main(new String[] {"--usesystemclassloader", "--rms", recordStore, "--device", device,
			"--propertiesjad", "src/main/resources/META-INF/MANIFEST.MF", "OrgasmDetector"});
		// A new canvas gets its graphics once its loop has made the scene that fireGoesTo reads.
		await(() -> MIDletBridge.getCurrentMIDlet() instanceof OrgasmDetector && canvas() != null
			&& canvas().graphics != null && fireGoesTo() != 0);
	}


	/** Starts on a new phone and chooses English, the first language, which opens the title screen. */
	static void startInEnglish(String device)
	{
		start(device, "memory");
		press(FIRE);
		await(() -> fireGoesTo() == 5);
	}


	static MainCanvas canvas()
	{
		return ((OrgasmDetector) MIDletBridge.getCurrentMIDlet()).canvas;
	}


	/** Presses and releases a key, and waits until the loop has handled it. */
	static void press(int key)
	{
		MainCanvas canvas = canvas();
		canvas.keyPressed(key);
		canvas.keyReleased(key);
		// The press is handled once the loop has cleared every held flag.
		await(() -> !(canvas.firePressed || canvas.upPressed || canvas.downPressed || canvas.leftPressed
			|| canvas.rightPressed || canvas.softLeftPressed || canvas.softRightPressed));
	}


	/** The event that fire posts on the current screen, which tells most screens apart; 0 for none. */
	static int fireGoesTo()
	{
		Scene scene = MainCanvas.scene;
		Widget widget = scene == null ? null : scene.fireTarget;
		return widget == null || widget.action == null ? 0 : widget.action.code;
	}


	/** The event that the right soft key posts; 0 for none. */
	static int backGoesTo()
	{
		Widget widget = MainCanvas.scene.softRightTarget;
		return widget == null || widget.action == null ? 0 : widget.action.code;
	}


	static void toMainMenu()
	{
		Widget before = MainCanvas.scene.fireTarget;
		MainCanvas.postMessage(new Event(5));
		// Also waits for a new fire target, because fireGoesTo is already 6 if the menu was
		// showing.
		await(() -> fireGoesTo() == 6 && MainCanvas.scene.fireTarget != before);
	}


	/** Moves the main menu's cursor down to the item with this text and selects it. */
	static void openMenuItem(int textId)
	{
		await(() -> fireGoesTo() == 6);
		ItemPicker menu = (ItemPicker) MainCanvas.scene.upTarget;
		// textId must be one of the menu's items. DOWN wraps, so any item is reached.
		while (menu.getSelected() != textId)
			press(DOWN);
		press(FIRE);
	}


	static void await(BooleanSupplier condition)
	{
		// A stuck app fails after 40 s instead of hanging the run. The condition is polled every
		// 10 ms.
		long end = System.currentTimeMillis() + 40000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("the app did not get there in 40 s");
			sleep(10);
		}
	}


	static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			throw new AssertionError(e);
		}
	}
}
