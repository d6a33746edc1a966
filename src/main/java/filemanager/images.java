/*
 * Draws 16-pixel icons cut from a horizontal strip loaded from the JAR on first use; icon n starts
 * at x = 16n, e.g. icon 3 at 48.
 */
package filemanager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/*
	  the 16x16 icons of the strip /icons.png
  */
public class images {
	static Image strip;

	public static void draw( Graphics g, int icon, int x, int y ) {
		try {
			// If loading fails, strip stays null and the next call tries again.
			if ( strip == null ) strip = Image.createImage( "/icons.png" );
			g.drawRegion( strip, icon * 16, 0, 16, 16, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT );
		} catch ( Exception e ) {
			System.out.println( "images " + e );
		}
	}
}
