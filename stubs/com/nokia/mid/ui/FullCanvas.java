// Stand-in for the phone's Nokia UI API FullCanvas, which no registry serves: a Canvas that
// turns full-screen mode on, so the whole screen is the game's and the soft keys reach
// keyPressed as -6 and -7.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Nokia's FullCanvas throws IllegalStateException on addCommand and setCommandListener; this stub
 * allows both.
 */
public abstract class FullCanvas extends Canvas
{
	protected FullCanvas()
	{
		setFullScreenMode(true);
	}
}
