/*
 * Fills its whole bounds with one solid color when painted.
 */
import javax.microedition.lcdui.Graphics;

public final class ColorRect extends Widget
{
	public int color;


	public ColorRect(int x, int width, int height, int color)
	{
		// Both coordinates take the one position argument, e.g. 8 gives (8, 8).
		this.x = this.y = x;
		this.width  = width;
		this.height = height;
		this.color  = color;
	}


	public final void paint(Graphics g)
	{
		g.setColor(color);
		g.fillRect(x, y, width, height);
	}
}
