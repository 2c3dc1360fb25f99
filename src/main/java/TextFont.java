import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Fixed-width bitmap font: frame n of the sprite is the glyph of character n of CHARACTERS. Every
 * character advances by one cell; one missing from the table, such as the space, draws nothing.
 */
public final class TextFont
{
	// Cell order of font.png, 16 cells a row
	public static final String CHARACTERS =
		"!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~" +
		"©´Üßàáâäèéêìíñóôöúüąćęłńśźż…" +
		"АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдежзийклмнопрстуфхцчшщъыьэюя";

	public Sprite sprite;

	// Cell size, also the advance and the line height
	public int	  width;
	public int	  height;


	public TextFont(Sprite sprite)
	{
		this.sprite = sprite;

		// A Sprite reports the size of one frame, so these are the cell size: "ab" draws 16 pixels
		// wide in an 8-pixel font.
		width  = sprite.getWidth();
		height = sprite.getHeight();
	}


	public final int stringWidth(String text)
	{
		// Counts characters, not drawn glyphs. A space or a character missing from the table still
		// takes one cell.
		return text.length() * width;
	}


	/**
	 * y is always the top of the line; the anchor's LEFT, HCENTER or RIGHT places it around x.
	 */
	public final void drawString(String text, int x, int y, int anchor, Graphics g)
	{
		// HCENTER is tested first. The halving uses integer division, so "ab" at x 100 starts at
		// 92.
		if ((anchor & Graphics.HCENTER) != 0)
			x -= stringWidth(text) / 2;
		else if ((anchor & Graphics.RIGHT) != 0)
			x -= stringWidth(text);

		for (int i = 0; i < text.length(); i++)
		{
			// A character missing from CHARACTERS gives -1 and only moves x on.
			int cell = CHARACTERS.indexOf(text.charAt(i));
			if (cell >= 0)
			{
				sprite.setFrame(cell);
				sprite.setPosition(x, y);
				sprite.paint(g);
			}
			x += width;
		}
	}


	/**
	 * Breaks the text at every '\n', keeping empty lines, and at the spaces between words so that
	 * no line is wider than maxWidth, unless it holds a single longer word.
	 */
	public final Vector wrap(String text, int maxWidth)
	{
		Vector lines = new Vector();
		int	   start = 0;
		int	   end;

		// An empty text gives one empty line, and a trailing '\n' adds an empty last line.
		do
		{
			end = text.indexOf('\n', start);
			String paragraph = text.substring(start, end < 0 ? text.length() : end);
			String line		 = null;
			int	   wordStart = 0;
			int	   space;

			do
			{
				space = paragraph.indexOf(' ', wordStart);
				String word = paragraph.substring(wordStart, space < 0 ? paragraph.length() : space);

				// The first word of a line always goes in, so a word wider than maxWidth gets a
				// line of its own.
				if (line == null)
					line = word;
				else if (stringWidth(line + " " + word) > maxWidth)
				{
					lines.addElement(line);
					line = word;
				}
				else
					line = line + " " + word;

				wordStart = space + 1;
			}
			while (space >= 0);

			lines.addElement(line);
			start = end + 1;
		}
		while (end >= 0);

		return lines;
	}
}
