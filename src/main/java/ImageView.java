/*
 * Shows one image, with the widget sized to that image so repaints cover exactly its area.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageView extends Widget
{
	public Image image;


	public ImageView(Image image)
	{
		this.image = image;

		width  = image.getWidth();
		height = image.getHeight();
	}


	public final void paint(Graphics g)
	{
		// Anchor 0 counts as top-left, so x and y give the image's corner.
		g.drawImage(image, x, y, 0);
	}


	public final void release()
	{
		image = null;
	}
}
