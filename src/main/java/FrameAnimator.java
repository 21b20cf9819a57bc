/*
 * Plays one of two short sprite animations picked at random, each cut from a sheet image through a
 * 70 by 70 clip. The constructor creates the random source, so it must run before chooseVariant.
 * run, on its own thread, advances the shared frame every 200 ms and flags repaints, while draw
 * paints the current cell. At the end run resets the state, drops the image and clears
 * CaseScreen.showAnimation.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//动画帧
public final class FrameAnimator implements Runnable
{
	private static int frame = 0;
	
	private static Random random;
	private static int variant;
	private static Image[] images = new Image[2];
	
	private static int step, offset;
	
	private static int[][] frames;
	
	/**
	 * Each pair shifts the sheet so one 70 pixel cell falls in the clip, three columns by two
	 * rows; for example {-70, -70} shows the middle cell of the lower row.
	 */
	private static final int[][] offsetsFirst = {{0, 0}, {-70, 0}, {-140, 0}, {0, -70}, {-70, -70}, {-140, -70}};
	private static final int[][] offsetsSecond = {{0, 0}, {0, -70}};
	
	public FrameAnimator()
	{
		random = new Random();
	}
	
	public static final void chooseVariant()
	{
		offset = 0;
		// Unsigned shift clears the sign bit, so the remainder is 0 or 1 and the case is 1 or 2.
		switch((random.nextInt() >>> 1) % 2 + 1)
		{
			case 1:
				{
					variant = 1;
					frames = offsetsFirst;
					return;
				}
			
			case 2:
				{
					variant = 2;
					// The offset grows by 22 each tick until it reaches 176, eight ticks later,
					// sliding the clip from x 106 to x -70.
					step = 22;	
					frames = offsetsSecond;
					return;
				}
		}
	}
	
	public static final void draw(Graphics g)
	{
		// run changes frame and clears the image on its own thread, so each is read once here.
		int frame = FrameAnimator.frame;
		Image image = images[variant-1];
		if(image == null)
		{
			try
			{
				// Loaded on first use and kept until run clears it; if loading fails, the slot
				// stays null.
				image = images[variant-1] = Image.createImage("/a" + variant + ".png");		
			}
			catch(IOException e){}
		}
		
		if(variant == 1)
		{
			// run can raise frame to 6 just before resetting it, so this keeps the index in range.
			if(frame >= 6)
				return;
			
			g.setClip(30, 30, 70, 70);
			g.drawImage(image, 30 + frames[frame][0], 30 + frames[frame][1], Graphics.TOP | Graphics.LEFT);
		}
		
		else if(variant == 2)
		{
			if(frame >= 2)
				return;
			
			g.setClip(106 - offset, 30, 70, 70);
			g.drawImage(image, 106 - offset + frames[frame][0], 30 + frames[frame][1], Graphics.TOP | Graphics.LEFT);
		}
	}
	
	public final void run() 
	{
		while(true)
		{
			CaseScreen.doRepaint = true;
			
			frame++;
			
			if(variant == 1)
			{
				if(frame < 6)
				{
					try 
					{
						Thread.sleep(200);
					} 
					catch (InterruptedException e) 
					{
					}
				}
				else
				{
					frame = 0;
					CaseScreen.doRepaint = true;
					// The next draw loads the image again.
					images[variant-1] = null;
					CaseScreen.subSelection = 1;
					CaseScreen.showAnimation = false;
					System.gc();
					return; 
				}
			}
			
			else if(variant == 2)
			{
				if(offset < 176)
				{
					// The two cells alternate while the clip slides.
					if(frame >= 2)
						frame = 0;
					
					offset += step;
					
					try 
					{
						Thread.sleep(200);
					} 
					catch (InterruptedException e) 
					{
					}
				}
				else
				{
					frame = 0;
					CaseScreen.doRepaint = true;
					images[variant-1] = null;
					CaseScreen.subSelection = 1;
					CaseScreen.showAnimation = false;
					System.gc();
					return;
				}
			}
			
			else
			{
				try 
				{
					Thread.sleep(200);
				} 
				catch (InterruptedException e) 
				{
				}
			}
		}
	}
}
