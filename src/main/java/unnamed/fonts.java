package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/*
	  the app's fonts: first ordinary text, second the focused menu entry
  */
public class fonts {
	public static Vector list = new Vector();

	public static void add( Font f ) {
		list.addElement( f );
	}

	/**
	 * Index 0 is ordinary text, 1 the focused entry. Asking before a font is added throws.
	 */
	public static Font get( int i ) {
		return (Font) list.elementAt( i );
	}
}
