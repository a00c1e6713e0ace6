/*
 * Plays tones with Manager.playTone. When the device cannot play them, a message is printed
 * instead of the error passing to the caller.
 */
package socket;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/**
 * Ses calmak icin yardimci sinif
 */
public final class ToneHelper 
{

  static int volume = 8;
  static int duration = 2;
  static int note = 14;

  ToneHelper()
  {
  }
  
  public final static void playDefaultTone()
  {
    try 
    {
      // With the default fields this plays note 71 for 201 ms at volume 80.
      Manager.playTone(5 * note + 1, 100 * duration + 1, 10 * volume);
    } 
    catch (final MediaException ignored)
    {
    	System.out.println("Sesi \u00e7alam\u0131yor!!!");
    }
  }

  /**
   * The arguments are passed on unchanged. Only MediaException is caught, so the
   * IllegalArgumentException from an out-of-range argument reaches the caller.
   */
  public final static void playTone(final int note, final int duration,
			final int volume) 
  {
	try 
	{
		Manager.playTone(note, duration, volume);
	} 
	catch (MediaException ex) 
	{
		System.out.println("Sesi \u00e7alam\u0131yor!!!");
	}
	}
}
