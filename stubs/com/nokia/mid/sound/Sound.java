// Plain stand-in for the phone's Nokia tone player, which no registry serves: it takes the tones
// the game gives it and makes no sound.
package com.nokia.mid.sound;

public class Sound
{
	public static final int FORMAT_TONE = 1;

	public Sound(byte[] data, int type)
	{
	}

	/**
	 * The data is dropped, so a later play has nothing to sound; Nokia's init loads new tone data
	 * into the same object.
	 */
	public void init(byte[] data, int type)
	{
	}

	public void play(int loop)
	{
	}

	public void stop()
	{
	}
}
