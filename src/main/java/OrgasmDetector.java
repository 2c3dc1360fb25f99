import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet named in MIDlet-1. It owns the one MainCanvas, whose loop thread does all the work.
 */
public final class OrgasmDetector extends MIDlet
{
	public MainCanvas canvas;


	public final void startApp()
	{
		// A start after pauseApp shows the same canvas again; its showNotify starts the loop once.
		if (canvas == null)
			canvas = new MainCanvas(this);

		Display.getDisplay(this).setCurrent(canvas);
	}


	public final void pauseApp()
	{
	}


	/**
	 * Called by MainCanvas.run once its loop has ended (Exit, Buy), and by the phone.
	 */
	public final void destroyApp(boolean unconditional)
	{
		// Ends the canvas loop before telling the phone that the MIDlet is gone.
		canvas.stop();
		notifyDestroyed();
	}
}
