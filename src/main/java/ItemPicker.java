/*
 * Shows a vertical picker over a list of text ids, where up and down move a cursor that wraps at
 * both ends and select or confirm post the widget's action. layout measures every item's text to
 * size the widget, so it belongs after the items are filled in. paint draws a window of
 * visibleCount rows kept around the cursor, and the selected row gets a background tiled from
 * sprite 6 with a cap frame on each side.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class ItemPicker extends Widget
{
	// Array of string ids of shown text
	public byte[] items;

	// Currently selected text item
	public int	   cursor;

	// Number of visible text items
	public int	   visibleCount;

	
	
	public ItemPicker(int count, int visibleCount)
	{
		items = new byte[count];
		this.visibleCount = visibleCount;
	}


	// Loads resource and computes list bounds
	public final void layout()
	{
		TextFont font	   = MainCanvas.imageBank.getFont(0);
		Sprite	 sprite    = MainCanvas.imageBank.getSprite(6);
		
		// One row per visible item, each as tall as the highlight sprite.
		height = visibleCount * sprite.getHeight();
		width  = 0;

  		for (int i = 0; i < items.length; i++)
		{
			int textWidth = font.stringWidth(MainCanvas.getText(items[i]));
			if (textWidth > width)
			{
				width = textWidth;
			}
		}

		// Leaves room for the left and right cap sprites around the widest text.
		width += sprite.getWidth() * 2;
	}
	
	
	public final void setItem(int cursor, byte textID)
	{
		items[cursor] = textID;
	}
	

	public final byte getSelected()
	{
		return items[cursor];
	}


	public final void onSelect()
	{
		MainCanvas.postMessage(action);
	}


	public final void onConfirm()
	{
		MainCanvas.postMessage(action);
	}


	public final void onDown()
	{
		cursor++;
		 
		// Stepping past the last item wraps to the first; onUp wraps the other way.
		if (cursor > (items.length - 1)) cursor = 0;
		invalidate();
	}


	public final void onUp()
	{
		cursor--;
		if (cursor < 0) cursor = items.length - 1;
		invalidate();
	}


	public final void paint(Graphics g)
	{
		TextFont font	= MainCanvas.imageBank.getFont(0);

		Sprite sprite	= MainCanvas.imageBank.getSprite(6);
		// The window starts half its size above the cursor and is then shifted to stay inside the
		// list; e.g. 8 items, 5 visible and cursor 7 give rows 5 to 9, moved back to rows 3 to 7,
		// while cursor 1 gives rows -1 to 3, moved to rows 0 to 4.
		int i			= cursor - visibleCount /2;
		int lastElement = i + visibleCount; 

		int height 	    = sprite.getHeight();
		int x 			= this.x;
		int y 			= this.y;
		int centerX     = x + width / 2;
		int clipX, clipY, clipWidth, clipHeight;
		
		if (i < 0)
		{
			lastElement += -i;
			i = 0;
			
			if (lastElement > items.length)
				lastElement = items.length;
		}

		if (lastElement > items.length)
		{
			i -= (lastElement - items.length);

			lastElement = items.length;
			if (i < 0) i = 0;
		}

		// Backup drawing area
		clipX 	   = g.getClipX();
		clipY 	   = g.getClipY();
		clipWidth  = g.getClipWidth();
		clipHeight = g.getClipHeight();

		while (i < lastElement)
		{
			String text = MainCanvas.getText(items[i]);
			
								 
			// Get currently selected item
			if (i == cursor)
			{
				// Get string width
				int textWidth   = font.stringWidth(text);
				int halfTextWidth = textWidth / 2;
				int sHeight = sprite.getHeight();
				int sWidth  = sprite.getWidth();
				
				// Constrain drawing area to text background
				g.clipRect(centerX - halfTextWidth, y, textWidth, sHeight);
				
				sprite.setFrame(1);
				// Tiles the middle frame across the text width; the clip cuts off the last tile
				// where it runs past the text.
				for (int j = centerX - halfTextWidth; j < (centerX + halfTextWidth); j += sWidth)
				{
					sprite.setPosition(j, y);
					sprite.paint(g);
				}

				// The clip is restored before the caps, since they sit outside the text span.
				g.setClip(clipX, clipY, clipWidth, clipHeight);
				
				sprite.setPosition(centerX - halfTextWidth - sWidth, y);
				sprite.setFrame(0);
				sprite.paint(g);

				sprite.setPosition(centerX + halfTextWidth, y);
				sprite.setFrame(2);
				sprite.paint(g);				
			}  
			 	
			font.drawString(text, centerX, y + 1, 
							Graphics.TOP | Graphics.HCENTER, g);
			y += height;
			i++;
		}
	}
	

	public final void release()
	{
		super.release();
		items = null;
	}
}
