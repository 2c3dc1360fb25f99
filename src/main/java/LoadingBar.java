/*
 * Fills the screen with falling columns of boxes from sprite 11 behind a progress bar that grows
 * one percent per update. On attach it adds a blinking loading label and posts Event 0. Once
 * progress reaches 100 the loading label is swapped for a ready label and finished is set, after
 * which select or confirm post the widget's action.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class LoadingBar extends Widget
{
	public Sprite	 sprite;

	public int[]	 columnOffsets;

	public TextFont font;
	public TextLabel loadingLabel;
	public TextLabel readyLabel;
	
	public int 	 progress;
	public boolean  finished;

	
	
	public LoadingBar()
	{
		x = y = 0;
		width  = MainCanvas.screenWidth;
		height = MainCanvas.screenHeight;

		font   = MainCanvas.imageBank.getFont(0);
		sprite = MainCanvas.imageBank.getSprite(11);

		// Columns round up so a partial column covers the right edge, e.g. a 250 wide screen with
		// 16 wide boxes gives 16 columns.
		int columns   = MainCanvas.screenWidth / sprite.getWidth();
		if (MainCanvas.screenWidth % sprite.getWidth() != 0)
			columns++;
	
		// Generate new column offsets
		columnOffsets = new int[columns];
		// Each column starts a random whole number of box heights above the top, from 0 up to one
		// less than the screen height in boxes.
		for (int i = 0; i < columnOffsets.length; i++)
			columnOffsets[i] = -(Math.abs(MainCanvas.random.nextInt() 
								% (MainCanvas.screenHeight / sprite.getHeight())) * sprite.getHeight());
	}


	public final void onConfirm()
	{
		onSelect();
	}


	public final void onSelect()
	{
		if (finished)
		{
			MainCanvas.postMessage(action);
		}
	}


	public final void onAttach()
	{
		int labelHeight =  font.height + 6;
		int labelY	    =  MainCanvas.screenHeight - labelHeight - 3;
 
		loadingLabel = new TextLabel(MainCanvas.getText(2), MainCanvas.screenWidth);
		loadingLabel.blinking = true;
		loadingLabel.setPosition(MainCanvas.centerX - loadingLabel.width / 2, labelY);
		
		readyLabel = new TextLabel(MainCanvas.getText(0), MainCanvas.screenWidth);
		readyLabel.blinking = true;
		readyLabel.setPosition(MainCanvas.centerX - readyLabel.width / 2, labelY);

		MainCanvas.scene.addObject(loadingLabel);
       
		MainCanvas.postMessage(new Event(0));
	}


	public final void update()
	{
		if (progress < 100)
			progress++;
		else if (!finished)
		{
			MainCanvas.scene.removeObject(loadingLabel);
			MainCanvas.scene.addObject(readyLabel);
			finished = true;
		}

		int boxHeight  = sprite.getHeight();
		// Each column draws five boxes upward from its offset, so once the offset passes the
		// screen height plus five boxes the whole stack is below the screen and the column
		// restarts above the top.
		int virtHeight = MainCanvas.screenHeight + (boxHeight * 5);

		for (int i = 0; i < columnOffsets.length; i++)
		{
			columnOffsets[i] += boxHeight; 
			if (columnOffsets[i] > virtHeight)
				columnOffsets[i] = -(Math.abs(MainCanvas.random.nextInt() 
									% (MainCanvas.screenHeight / boxHeight)) * boxHeight);
		}

		invalidate();
	}


	public final void paint(Graphics g)
	{
		int boxWidth   = sprite.getWidth();
		int boxHeight  = sprite.getHeight();
		
		int boxX	   = 0;
		int boxY;

		for (int i = 0; i < columnOffsets.length; i++)
		{
			boxY = columnOffsets[i];

			for (int j = 0; j < 5; j++)
			{
				sprite.setPosition(boxX, boxY);
				// Box j of a stack takes a random frame from the group of five starting at (4 - j)
				// * 5, e.g. the lowest box uses 20 to 24 and the top one 0 to 4, picked anew on
				// every paint.
				sprite.setFrame((4 - j) * 5 + 
								Math.abs(MainCanvas.random.nextInt() % 5));
				sprite.paint(g);

				boxY -= boxHeight; 
			}

			boxX += boxWidth;
		}
	
		// Draw loading hatchmark	
		int barWidth = MainCanvas.screenWidth - 12;
		int barHeight = font.height + 6;
		int barY  = MainCanvas.screenHeight - barHeight - 6;

		g.setColor(0x000000);	
		g.fillRect(6, barY, barWidth, barHeight);

		g.setColor(0xffffff); 
		g.drawRect(2, barY - 4, barWidth + 7, barHeight + 7);
		g.drawRect(3, barY - 3, barWidth + 5, barHeight + 5);

		// The red fill is that share of the inner width, e.g. a 240 wide screen gives a 228 pixel
		// bar and 114 pixels at progress 50.
		float ratio  = progress / 100.0f;
		int   hatchWidth = (int) (barWidth * ratio);
		
		g.setColor(0xff0000);	
		g.fillRect(6, barY, hatchWidth, barHeight); 
	}

	
	public final void release()
	{
		super.release();
		sprite	 	  = null;
		font		  = null;
		columnOffsets = null;
		loadingLabel  = null;
		readyLabel	  = null;
	}
}
