/*
 * Plays a ten second animation of two copies of sprite 10, the right one mirrored, started by the
 * first select. Three blinking labels, built on attach, take turns at the bottom of the screen:
 * one before the start, one during the run and one once it stops. Each running update steps both
 * frames back and forth between 0 and 4.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class MirroredSprite extends Widget
{
	public Sprite sprite;

	/**
	 * Both frames bounce between 0 and 4; the right one starts two frames ahead, so the copies
	 * move out of step.
	 */
	public int leftFrame  = 0;
	public int leftStep   = 1;

	public int rightFrame = 2;
	public int rightStep  = 1;

	public TextLabel idleLabel;
	public TextLabel startLabel;
	public TextLabel endLabel;
	public long	  startTime;

	public boolean   started;
	public boolean   stopped;


	public MirroredSprite()
	{
		x = y = 0;
		width  = MainCanvas.screenWidth;
		height = MainCanvas.screenHeight;
		
		sprite = MainCanvas.imageBank.getSprite(10);
	}


	public final void onConfirm()
	{
		onSelect();
	}


	/**
	 * The first select starts the timer. Later selects post the action only after the run has
	 * stopped; in between they do nothing.
	 */
	public final void onSelect()
	{
		if (!started)
		{
			startTime = System.currentTimeMillis();
			MainCanvas.scene.removeObject(idleLabel);
			MainCanvas.scene.addObject(startLabel);
			
			started = true;
		}
		else if (stopped)
		{
			MainCanvas.postMessage(action);
		}
	}


	public final void onAttach()
	{
		idleLabel  = new TextLabel(MainCanvas.getText(8), MainCanvas.screenWidth);
		idleLabel.blinking = true;
		idleLabel.setPosition(MainCanvas.centerX - idleLabel.width / 2, MainCanvas.screenHeight - 2 - idleLabel.height);

		startLabel = new TextLabel(MainCanvas.getText(1), MainCanvas.screenWidth);
		startLabel.blinking = true;
		startLabel.setPosition(MainCanvas.centerX - startLabel.width / 2, MainCanvas.screenHeight - 2 - startLabel.height);
		
		endLabel = new TextLabel(MainCanvas.getText(0), MainCanvas.screenWidth);
		endLabel.blinking = true;
		endLabel.setPosition(MainCanvas.centerX - endLabel.width / 2, MainCanvas.screenHeight - 2 - endLabel.height);
		
		MainCanvas.scene.addObject(idleLabel);
	}


	public final void update()
	{
		if (!started) return;

		// The stop is checked before stepping, so the update that stops the run leaves the frames
		// as they were.
		if (!stopped && System.currentTimeMillis() - startTime > 10000)
		{
			MainCanvas.scene.removeObject(startLabel);
			MainCanvas.scene.addObject(endLabel);
			stopped = true;
		}
		
		if (!stopped)
			MainCanvas.frameDelay = 100;

		if (!stopped)
		{
			if (leftStep > 0)
			{
				leftFrame++;
				if (leftFrame == 4)
					leftStep = -1;
			}
			else
			{
				leftFrame--;
				if (leftFrame == 0)
					leftStep = 1;
			}
			
			if (rightStep > 0)
			{
				rightFrame++;
				if (rightFrame == 4)
					rightStep = -1;
			}
			else
			{
				rightFrame--;
				if (rightFrame == 0)
					rightStep = 1;
			}

			invalidate();
		}
	}


	public final void paint(Graphics g)
	{
		int screenX;
		int screenY;
		int offset;
		
		if (!started) return;
		
		screenX = 0;
		screenY = 0;

		// The mirrored copy sits two sprite widths to the right of the plain one.
		offset  = sprite.getWidth() * 2;

		sprite.setFrame(leftFrame);
		sprite.setRefPixelPosition(screenX, screenY + 23);
		// The transform is set for each copy, since the mirror applied to the right copy otherwise
		// stays on the sprite into the next paint.
		sprite.setTransform(Sprite.TRANS_NONE);
		sprite.paint(g);

		sprite.setFrame(rightFrame);
		sprite.setRefPixelPosition(screenX + offset, screenY + 23);
		sprite.setTransform(Sprite.TRANS_MIRROR);
		sprite.paint(g);
	}


	public final void release()
	{
		super.release();
		sprite = null;
		idleLabel = null;
		startLabel = null;
		endLabel = null;
	}
}
