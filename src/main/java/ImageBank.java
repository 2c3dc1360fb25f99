import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Numbered slots of images that are read from the jar when first asked for, with one Sprite per
 * slot and the fonts drawn from them. clear() drops every slot above the default one.
 */
public final class ImageBank
{
	// Resource file and frame size of each slot
	public String[]	  paths;
	public int[]	  frameWidths;
	public int[]	  frameHeights;

	// Loaded resources, null until asked for
	public Image[]	  images;
	public Sprite[]	  sprites;
	public TextFont[] fonts;

	// Slot that each font draws its glyphs from
	public int[]	  fontSlots;

	// Slots 0..defaultSlot stay loaded through clear()
	public int		  defaultSlot = -1;


	/**
	 * Sizes every table to count slots and drops anything loaded before. Call it before load,
	 * select or any get.
	 */
	public final void init(int count)
	{
		paths		 = new String[count];
		frameWidths	 = new int[count];
		frameHeights = new int[count];
		images		 = new Image[count];
		sprites		 = new Sprite[count];
		fonts		 = new TextFont[count];
		fontSlots	 = new int[count];
	}


	/**
	 * A frame size of 0, 0 marks a single image that is only asked for with getImage.
	 */
	public final void load(int slot, String path, int frameWidth, int frameHeight)
	{
		paths[slot]		   = path;
		frameWidths[slot]  = frameWidth;
		frameHeights[slot] = frameHeight;
	}


	public final Image getImage(int slot)
	{
		if (images[slot] == null)
		{
			try
			{
				images[slot] = Image.createImage(paths[slot]);
			}
			catch (IOException e)
			{
				// A missing or unreadable file ends in a RuntimeException that carries its path,
				// never in a null image.
				throw new RuntimeException(paths[slot]);
			}
		}
		return images[slot];
	}


	public final Sprite getSprite(int slot)
	{
		// The Sprite constructor throws if a frame size is 0 or does not divide the image, so 0, 0
		// slots must go through getImage only.
		if (sprites[slot] == null)
			sprites[slot] = new Sprite(getImage(slot), frameWidths[slot], frameHeights[slot]);

		return sprites[slot];
	}


	public final TextFont getFont(int font)
	{
		if (fonts[font] == null)
			fonts[font] = new TextFont(getSprite(fontSlots[font]));

		return fonts[font];
	}


	public final void select(int font, int slot)
	{
		// Drops the built font so that the next getFont builds it from the new slot.
		fontSlots[font] = slot;
		fonts[font]		= null;
	}


	public final void setDefault(int slot)
	{
		defaultSlot = slot;
	}


	public final void clear()
	{
		// With defaultSlot still -1, every slot is dropped.
		for (int i = defaultSlot + 1; i < images.length; i++)
		{
			images[i]  = null;
			sprites[i] = null;
		}

		// A font goes with the slot that it draws from.
		for (int i = 0; i < fonts.length; i++)
		{
			if (fontSlots[i] > defaultSlot)
				fonts[i] = null;
		}
	}
}
