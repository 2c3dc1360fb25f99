/*
 * Draws a random score from 0 to 400, saves it as MainCanvas.score, and splits it into four slots
 * of 0 to 100 that add up to it. Each update counts the first unfinished slot up by one with a
 * percent label at its position, and a slot above 60 gets a shaking bonus label, held 20 more
 * updates after its count ends. A marker rides the end of a red bar filled by the counted sum;
 * when every slot is done it adds a result text and a blinking ready label, after which select or
 * confirm post the action.
 */
import javax.microedition.lcdui.Graphics;

public final class StatMeter extends Widget
{
	public int[]	 slots;
	public int[]	 shown;
	public int[]	 cooldown;
	public int		 total;
	public int		 sum;

	public int[][]	 slotPositions;

	public boolean	 done;

	public TextLabel   readyLabel;
	public TextLabel[] bonusLabels;
	public TextLabel   resultLabel;
	public TextLabel[] percentLabels;
	public SpriteIcon  marker;


	// Dimensions
	public int barWidth  = 200;
	public int barHeight = 5;

	// Position
	public int barX = 20;
	public int barY = 280;

	public int resultX = 218;
	public int resultY = 252;
    
	
	public StatMeter()
	{
		x = barX;
		y = barY;

		width  = barWidth;
		height = barHeight;

		marker = new SpriteIcon(MainCanvas.imageBank.getSprite(4), 1);	

  		MainCanvas.imageBank.getFont(0);

		// Prompt shown once the count is done
		readyLabel = new TextLabel(MainCanvas.getText(0), MainCanvas.screenWidth);
		readyLabel.blinking = true;

		sum = 0;

		// Generate new random status value	
		total = Math.abs(MainCanvas.random.nextInt() % 401);
		MainCanvas.score = total;
		
		slots          = new int[4];
		shown 		   = new int[4];
		cooldown	   = new int[4];
		percentLabels  = new TextLabel[4];
		bonusLabels    = new TextLabel[4];
		slotPositions  = new int[][]
		{
			{ 91 + 98, 30 + 14, -20 }, 
			{ 42 +  6, 36 + 58, -20 }, 
			{ 91 + 98, 77 + 46, -20 },
			{ 16 + 49, 82 + 84, -20 },
		};

		// Fill all slots with random values +/-20 around the average
		int avg = total / 4;
		for (int i = 0; i < slots.length; i++)
		{
			// Each slot starts within 20 of the average and is clamped to 0 to 100, e.g. total 300
			// gives an average of 75 and a slot of 63 for an offset of -12.
			slots[i] = avg + (MainCanvas.random.nextInt() % 21);

			if (slots[i] < 0)
				slots[i] = 0;
			else if (slots[i] > 100)
				slots[i] = 100;
		}

		// This local sum is separate from the sum field used by update and paint.
		int sum = 0;
		int i   = 0;

		for (int j = 0; j < slots.length; j++)
		{
			sum += slots[j];
		}

		// Try to find values that correspond to the current total
		while (sum != total)
		{
			if (sum < total && slots[i] < 100)
			{
				slots[i]++;
			}
			else if (sum > total && slots[i] > 0)
			{
				slots[i]--;
			}

			i++;
			if (i == slots.length)
				i = 0;

			sum = 0;
			for (int j = 0; j < slots.length; j++)
			{
				sum += slots[j];
			}
		}

		for (int i2 = 0; i2 < slots.length; i2++)
		{
			// Starting at -1 makes the first update show 0%.
			shown[i2]     = -1;
			cooldown[i2]  = slots[i2] > 60 ? 20 : 0;
			percentLabels[i2] = new TextLabel("", MainCanvas.screenWidth);
			bonusLabels[i2]   = new TextLabel(MainCanvas.getText(7), MainCanvas.screenWidth);
		}
	}


	public final void onConfirm()
	{
		onSelect();
	}


	public final void onSelect()
	{
		if (done)
		{
			MainCanvas.postMessage(action);
		}
	}


	public final void onAttach()
	{
		for (int i = 0; i < slots.length; i++)
		{
			MainCanvas.scene.addObject(percentLabels[i]);
			MainCanvas.scene.addObject(bonusLabels[i]);
  			bonusLabels[i].setVisible(false); 
		}

		marker.setVisible(false);
		MainCanvas.scene.addObject(marker);
	}


	public final void update()
	{
		if (done)
			return;

		sum = 0;
		int finished = 0;
		
		for (int i = 0; i < slots.length; i++) 
		{
			// The break makes slots count one at a time in order, and sum then covers only the
			// slots reached, leaving out later ones still at -1.
			if (shown[i] < slots[i])
			{
				shown[i]++;
				
				if (!percentLabels[i].visible)
					percentLabels[i].setVisible(true);
					
				percentLabels[i].setText(new StringBuffer().append(shown[i]).append("%").toString());
				percentLabels[i].setPosition(slotPositions[i][0] - percentLabels[i].width  / 2,
					slotPositions[i][1]);
				if (shown[i] > 60)
				{
					if (!bonusLabels[i].visible)
					{
						bonusLabels[i].setVisible(true);
					}
					// nextInt() % 3 gives -2 to 2, so the label jitters around a point 20 pixels
					// above the slot.
					bonusLabels[i].setPosition(slotPositions[i][0] + (MainCanvas.random.nextInt() % 3) 
						- bonusLabels[i].width / 2, slotPositions[i][1] + slotPositions[i][2] + (MainCanvas.random.nextInt() % 3));
			
				}														   
								
				sum += shown[i];
				break;
			}
			else
			{
				sum += shown[i];
			}
			
			if (cooldown[i] > 0)
			{
				cooldown[i]--;
				bonusLabels[i].setPosition(slotPositions[i][0] + (MainCanvas.random.nextInt() % 3) 
					- bonusLabels[i].width / 2, slotPositions[i][1] + slotPositions[i][2] + (MainCanvas.random.nextInt() % 3));	
				break;
			}
			else if (bonusLabels[i].visible)
			{
				bonusLabels[i].setVisible(false);
			}

			finished++;
		}

		// E.g. a counted sum of 200 fills 100 of the 200 bar pixels.
		float  ratio = sum / 400.0f;
		int barFill  = (int) (barWidth * ratio);	

		if (!marker.visible)
			marker.setVisible(true);

		marker.setPosition(barX + barFill - (marker.width / 2), barY - 3 - marker.height);

		if (finished == 4 && !done && sum == total)
		{
			// Clamping 400 to 399 keeps the index in 0 to 4, e.g. total 250 gives text 48 + 3.
			int resultIndex = Math.min(399, total);
			resultIndex /= 80;

			resultLabel = new TextLabel(MainCanvas.getText(48 + resultIndex), MainCanvas.screenWidth);
			resultLabel.setPosition(resultX - resultLabel.width, resultY);
			MainCanvas.scene.addObject(resultLabel);

			readyLabel.setPosition(MainCanvas.centerX - readyLabel.width / 2, MainCanvas.screenHeight - 2 - readyLabel.height);
			MainCanvas.scene.addObject(readyLabel);

			for (int i = 0; i < 4; i++)
				MainCanvas.scene.removeObject(bonusLabels[i]);

			done = true;
		}
		
		invalidate();
	}


	public final void paint(Graphics g)
	{
		float ratio = sum / 400.0f;
		int barFill  = (int) (barWidth * ratio);

  		g.setColor(0xff0000);
  		g.fillRect(barX, barY, barFill, barHeight);
	}

	
	public final void release()
	{
		super.release();
		
		slots = 
		shown = 
		cooldown = null;

		slotPositions = null;

		readyLabel    = null;
		bonusLabels   = null;
		resultLabel   = null;
		percentLabels = null;
		marker        = null;
	}
}
