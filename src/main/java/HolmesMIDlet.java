/*
 * Starts the game by building the canvas with a reference to this MIDlet and showing it, and
 * clears the display on destroy.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class HolmesMIDlet extends MIDlet
{
	public Display display;
	private GameCanvas canvas;
	
	public HolmesMIDlet()
	{
		this.canvas = new GameCanvas(this);
		this.display = Display.getDisplay(this);
	}
	
	public final void startApp()
	{
		display.setCurrent(canvas);		
	}

	public final void destroyApp(boolean t)
	{
		display.setCurrent(null);
	}

	public final void pauseApp(){}	
}
