/*
 * Draws one frame of a sprite at the widget's position with a chosen transform, and while blinking
 * flips its visibility every five updates.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteIcon extends Widget
{
	public boolean  blinking;
	public int	    blinkTimer = 5;

	public int		frame;
	public Sprite	sprite;
	public int		transform;


	public SpriteIcon(Sprite sprite, int frame)
	{
		this.sprite = sprite;
		this.frame  = frame;
		
		width  = sprite.getWidth();
		height = sprite.getHeight();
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
		// Frame, transform and position go onto the sprite on every paint, so the icon never
		// relies on the state the sprite was left in.
		sprite.setFrame(frame);
		sprite.setTransform(transform);
		sprite.setPosition(x, y);
		sprite.paint(g);
	}


	public final void release()
	{
		sprite = null;
	}
}
