/**
 * An integer rectangle kept as corner and size, which can be cut down to a clip area, tested for
 * overlap and grown to a bounding box; the scene's dirty areas are built from it.
 */
public final class Rect
{
	public int x;
	public int y;
	public int width;
	public int height;


	public Rect(int x, int y, int w, int h)
	{
		this.x = x;
		this.y = y;
		width  = w;
		height = h;
	}


	/**
	 * A rectangle entirely outside the clip ends up with zero or negative size, e.g. x 10 and
	 * width 5 clipped to start at 20 give x 20 and width -5.
	 */
	public final void clip(int cx, int cy, int cw, int ch)
	{
		int clip_x1 = cx;
		int clip_x2 = cx + cw;
		int clip_y1 = cy;
		int clip_y2 = cy + ch;

		int x1 = x;
		int x2 = x + width;
		int y1 = y;
		int y2 = y + height;

		if (x1 < clip_x1)
			x1 = clip_x1;

		if (x2 > clip_x2)
			x2 = clip_x2;

		if (y1 < clip_y1)
			y1 = clip_y1;

		if (y2 > clip_y2)
			y2 = clip_y2;

		x = x1;
		y = y1;
		width  = x2 - x1;
		height = y2 - y1;
	}


	public final boolean intersects(Rect r)
	{
		return overlaps(r.x, r.y, r.width, r.height);
	}


	public final boolean overlaps(int x, int y, int w, int h)
	{
		int x1  = x;
		int x2  = x + w;
		int y1  = y;
		int y2  = y + h;

		int rx1 = this.x;
		int ry1 = this.y;
		int rx2 = this.x + width;
		int ry2 = this.y + height;

		// Edges that only touch still count as overlapping, since the tests are strict.
		if (x1 > rx2 || x2 < rx1 || y1 > ry2 || y2 < ry1)
			return false;

		return true;
	}


	public final void union(Rect rect)
	{
		int r2_x1 = rect.x;
		int r2_y1 = rect.y;
		int r2_x2 = rect.x + rect.width;
		int r2_y2 = rect.y + rect.height;

		int x1 = x;
		int y1 = y;
		int x2 = x + width;
		int y2 = y + height;

		// E.g. (0, 0, 10, 10) grown by (20, 5, 5, 5) becomes (0, 0, 25, 10).
		x1 = Math.min(x1, r2_x1);
		y1 = Math.min(y1, r2_y1);
		x2 = Math.max(x2, r2_x2);
		y2 = Math.max(y2, r2_y2);

		x = x1;
		y = y1;
		width  = x2 - x1;
		height = y2 - y1;
	}
}
