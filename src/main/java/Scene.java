import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Keeps the widget list and repaints only the areas marked dirty since the last paint.
 */
public final class Scene
{
	// List of widgets that currently exist
	public Vector objects = new Vector(50);

	// Areas to be repainted and the clipping area
	public Vector dirtyRects = new Vector(50);
	public int    clipX, clipY;
	public int    clipWidth, clipHeight;

	// Flag set if any dirty areas were painted
	public boolean dirty;

	// Widgets that the keys go to, null where the screen ignores a key
	public Widget  fireTarget;
	public Widget  softLeftTarget;
	public Widget  softRightTarget;
	public Widget  upTarget;
	public Widget  downTarget;
	public Widget  leftTarget;
	public Widget  rightTarget;


	/**
	 * Must be set before any addDirtyRect, because every dirty rect is cut down to this area.
	 */
	public final void setClip(int x, int y, int width, int height)
	{
		clipX	   = x;
		clipY	   = y;
		clipWidth  = width;
		clipHeight = height;
	}


	public final void addObject(Widget widget)
	{
		if (widget != null)
		{	
			objects.addElement(widget);
			widget.onAttach();
			// onAttach runs before the dirty rect is added, so a widget that repositions itself
			// there is marked dirty at its new bounds.
			addDirtyRect(widget.x, widget.y, widget.width, widget.height);
		}
	}


	public final void removeObject(Widget widget)
	{
		if (widget != null)
		{
			// The area is marked dirty before removal so that whatever lay beneath the widget gets
			// repainted.
			addDirtyRect(widget.x, widget.y, widget.width, widget.height);
			objects.removeElement(widget);
		}
	}


	public final void clear()
	{
		// Release object resources and remove them
		for (int i = 0; i < objects.size(); i++)
		{
			Widget widget = (Widget) objects.elementAt(i);
			widget.release();
		}
		objects.removeAllElements();
		dirtyRects.removeAllElements();

		// Release scene resources and set invalidate entire cliping area
		fireTarget      = null;
		softLeftTarget  = null;
		softRightTarget = null;
		upTarget        = null;
		downTarget      = null;
		leftTarget      = null;
		rightTarget     = null;

		// The whole clip area is marked dirty after clearing so the next paint redraws the entire
		// screen.
		addDirtyRect(clipX, clipY, clipWidth, clipHeight);
	}


	public final void addDirtyRect(int x, int y, int width, int height)
	{
		Rect rect;
		
		// The size check comes before clipping, so a rect outside the clip area can still be
		// stored with zero or negative size.
		if (width <= 0 || height <= 0)
			return;

		rect = new Rect(x, y, width, height);
		rect.clip(clipX, clipY, clipWidth, clipHeight);

		dirtyRects.addElement(rect);
	}


	public final void update()
	{
		// Update animations of contained objects
		for (int i = 0; i < objects.size(); i++)
		{
			Widget widget = (Widget)objects.elementAt(i);
			widget.update();
		}
	}


	public final void paint(Graphics g)
	{
		// Combine overlapping dirty rectangels into one area
		boolean rectsMerged = false;
		// Restarts the scan after every merge, because a grown rectangle can now touch ones it was
		// already compared with. The loop ends once a full pass merges nothing.
		while (!rectsMerged)
		{
			rectsMerged = true;

			for (int i = 0; i < dirtyRects.size(); i++)
			{
				Rect r1 = (Rect) dirtyRects.elementAt(i);
				for (int j = i + 1; j < dirtyRects.size(); j++)
				{
					Rect r2 = (Rect) dirtyRects.elementAt(j);
					if (r1.intersects(r2))
					{
						r1.union(r2);
						dirtyRects.removeElement(r2);
						rectsMerged = false;
						break;
					}
				}
				if (!rectsMerged) break;
			}
		}

		dirty = dirtyRects.size() != 0;

		// Paint all objects inside rects overlapping dirty areas
		for (int i = 0; i < dirtyRects.size(); i++)
		{
			Rect	rect    = (Rect) dirtyRects.elementAt(i);
			g.setClip(rect.x, rect.y, rect.width, rect.height);

			// Widgets are drawn in insertion order, so later additions paint on top.
			for (int j = 0; j < objects.size(); j++)
			{
				Widget widget = (Widget)objects.elementAt(j);
				if (widget.visible &&
					rect.overlaps(widget.x, widget.y, widget.width, widget.height))
				{
					widget.paint(g);
				}
			}
		}

		dirtyRects.removeAllElements();
	}
}
