package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/*
	  the app's fonts: first ordinary text, second the focused menu entry
  */
public class ao {
	public static Vector a_1 = new Vector();

	public static void a( Font f ) {
		a_1.addElement( f );
	}

	public static Font b( int i ) {
		return (Font) a_1.elementAt( i );
	}
}
