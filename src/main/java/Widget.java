import javax.microedition.lcdui.Graphics;

public class Widget
{
	// Position and bounds of widget
	public int	 x;
	public int	 y;
	public int	 width;
	public int	 height;

	// Visibility flag for render logic
	public boolean visible = true;

	// Event that the widget posts when it is used
	public Event  action;


	// Sets new widget position and repaints old and new area
	public final void setPosition(int x, int y)
	{
		// The old area is marked dirty before moving and the new area after, so both get
		// repainted.
		invalidate();
		this.x = x;
		this.y = y;
		invalidate();
	}


	public void paint(Graphics g)
	{
	}


	public void update()
	{

	}


	public final void setVisible(boolean value)
	{
		// Only an actual change marks the area dirty.
		if (visible != value)
		{
			visible = value;
			invalidate();
		}
	}


	public final void invalidate()
	{
		MainCanvas.scene.addDirtyRect(x, y, width, height);
	}


	public void onSelect()
	{
		MainCanvas.postMessage(action);
	}


	public void onConfirm()
	{
		MainCanvas.postMessage(action);
	}


	public final void onBack()
	{
		MainCanvas.postMessage(action);
	}


	public void onUp()
	{
		MainCanvas.postMessage(action);
	}


	public void onDown()
	{
		MainCanvas.postMessage(action);
	}


	public final void onLeft()
	{
		MainCanvas.postMessage(action);
	}


	public final void onRight()
	{
		MainCanvas.postMessage(action);
	}

	 
	// Called once the widget has been attached to a scene
	public void onAttach()
	{

	}

	
	// Release object resources
	public void release()
	{
		action = null;		
	}
}
