/**
 * A message for the game loop: the code that MainCanvas.run dispatches on, and optional data such
 * as the widget that sent it.
 */
public final class Event
{
	public final int	code;
	public final Object data;


	/**
	 * Same as Event(code, null), for a message that carries no data.
	 */
	public Event(int code)
	{
		this(code, null);
	}


	public Event(int code, Object data)
	{
		this.code = code;
		this.data = data;
	}
}
