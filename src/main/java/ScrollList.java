/*
 * Shows text wrapped once to the box width and scrolled in 6 pixel steps by up and down.
 * scrollOffset is 0 at the top and negative further down, never below height minus contentHeight.
 * On attach it adds up and down arrow icons to the scene just outside the box and keeps each
 * visible only while more text lies in that direction.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ScrollList extends Widget
{
	public Vector	lines;

	public SpriteIcon upArrow;
	public SpriteIcon downArrow;

	public int		scrollOffset;
	public int		contentHeight;
	public int		align;


	public ScrollList(int x, int y, int width, int height, String text, int align)
	{
		this.x = x;
		this.y = y;

		this.width  = width;
		this.height = height;

		this.align  = align;

		TextFont font = MainCanvas.imageBank.getFont(0);

		lines			= font.wrap(text, width);
		contentHeight	= lines.size() * font.height;
	}


	public final void onAttach()
	{
		// Add up arrow
		upArrow = new SpriteIcon(MainCanvas.imageBank.getSprite(4), 0);
		upArrow.setPosition((x + width / 2) - upArrow.width / 2, y - 2 - upArrow.height);

		// Add down arrow
		downArrow = new SpriteIcon(MainCanvas.imageBank.getSprite(4), 1);
		downArrow.setPosition((x + width / 2) - downArrow.width / 2, y + height + 2);

		MainCanvas.scene.addObject(upArrow);
		MainCanvas.scene.addObject(downArrow);

		updateArrows();
	}


	private void updateArrows()
	{
		// When the text fits, height minus contentHeight is not negative, so both arrows stay
		// hidden at offset 0.
		upArrow.setVisible(scrollOffset < 0); 
		downArrow.setVisible(scrollOffset > (height - contentHeight)); 
	}


	public final void onUp()
	{
	    scrollOffset += 6;
        if (scrollOffset > 0)
        	scrollOffset = 0;
        
        invalidate();
		updateArrows();
	}


	public final void onDown()
	{
        if (height < contentHeight)
        {
            scrollOffset -= 6;
            if (scrollOffset < (height - contentHeight))
                scrollOffset = height - contentHeight;
        }
        else
        {
            // Text that fits in the box never scrolls.
            scrollOffset = 0;
        }
        
        invalidate();
		updateArrows();
	}


	public final void paint(Graphics g)
	{
		TextFont font = MainCanvas.imageBank.getFont(0);

		int lineHeight = font.height;
		int lineStart  = Math.abs(scrollOffset / lineHeight);
		int lineEnd    = lineStart + (height / lineHeight) + 2;
		int lineX	   = x;
		int lineY	   = y + scrollOffset + lineStart * lineHeight;
		int centerX    = x + width / 2;
		int clipX, clipY, clipWidth, clipHeight;
        int textAlign  = 0;  
     
		if (lineEnd > lines.size())
			lineEnd = lines.size();

		// Backup drawing area
		clipX	   = g.getClipX();
		clipY	   = g.getClipY();
		clipWidth  = g.getClipWidth();
		clipHeight = g.getClipHeight();

		// Any other align value leaves the text at x with anchor 0.
		if (align == Graphics.LEFT)
		{
			lineX     = x;
			textAlign = Graphics.TOP | Graphics.LEFT;
		}
		else if (align == Graphics.HCENTER)
		{
			lineX     = centerX;
			textAlign = Graphics.TOP | Graphics.HCENTER;
		}
		else if (align == Graphics.RIGHT)
		{
			lineX     = x + width;
			textAlign = Graphics.TOP | Graphics.RIGHT;			
		}

		// Restrict to text area
		g.setClip(x, y, width, height);

		// Draw text lines from scroll offset
		for (int i = lineStart; i < lineEnd; i++)
		{
			font.drawString((String)lines.elementAt(i), lineX, lineY, 
				textAlign, g);

			lineY += lineHeight;
		}

		// Restore parent clipping area
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
    

	public final void release()
	{
		lines	  = null;
		upArrow   = null;
		downArrow = null;
 	}
}
