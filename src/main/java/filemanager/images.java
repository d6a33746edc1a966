package filemanager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
	  the 16x16 icons of the strip /icons.png
  */
public class images {
	static Image strip;

	public static void draw( Graphics g, int icon, int x, int y ) {
		try {
			if ( strip == null ) strip = Image.createImage( "/icons.png" );
			// 0 is Sprite.TRANS_NONE, 20 is Graphics.TOP | Graphics.LEFT.
			g.drawRegion( strip, icon * 16, 0, 16, 16, 0, x, y, 20 );
		} catch ( Exception e ) {
			System.out.println( "images " + e );
		}
	}
}
