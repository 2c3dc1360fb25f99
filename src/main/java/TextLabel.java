/*
 * Draws text wrapped to a maximum width as lines centred in the widget and clipped to its bounds,
 * and while blinking flips its visibility every five updates.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TextLabel extends Widget
{
	public Vector  lines;
	public boolean blinking;
	public int	   blinkTimer = 5;


	public TextLabel(String text, int maxWidth)
	{
		TextFont font = MainCanvas.imageBank.getFont(0);

		lines = font.wrap(text, maxWidth);        
		// A single line sizes the label to the text itself; wrapped text takes the full maxWidth
		// and one font height per line.
		if (lines.size() == 1)
		{
			width  = font.stringWidth(text);
			height = font.height;
		}
		else
		{
			width  = maxWidth;
			height = font.height * lines.size();
		}
	}


	public final void setText(String text)
	{
		TextFont font = MainCanvas.imageBank.getFont(0);

		// The old bounds are marked dirty before the change and the new ones after, so shorter
		// text leaves nothing behind.
		invalidate();
		lines.removeAllElements();
		// The new text is stored as one line without wrapping, so it stays on a single row however
		// wide it is.
		lines.addElement(text);

		width  = font.stringWidth(text);
        height = font.height;

		invalidate();
	}


	public final void update()
	{
		if (blinking)
		{
			blinkTimer--;
			if (blinkTimer <= 0)
			{
				blinkTimer = 5;
				setVisible(!visible);
			}
		}
	}


	public final void paint(Graphics g)
	{
		TextFont font = MainCanvas.imageBank.getFont(0);
		int lineHeight, lineX, lineY;
		int clipX, clipY, clipWidth, clipHeight;

		lineHeight = font.height;
		lineX	   = x + width / 2;
		lineY	   = y;

		// Backup drawing area and limit it to rect
		clipX	   = g.getClipX();
		clipY	   = g.getClipY();
		clipWidth  = g.getClipWidth();
		clipHeight = g.getClipHeight();

		// clipRect narrows the current clip, so drawing stays inside both the label and the area
		// being repainted.
		g.clipRect(x, y, width, height);

		for (int i = 0; i < lines.size(); i++)
		{
			font.drawString((String)lines.elementAt(i), lineX, lineY, 
				Graphics.TOP | Graphics.HCENTER, g);
			lineY += lineHeight;
		}

		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
    

	public final void release()
	{
		super.release();
		lines = null;
	}
}
