package unnamed;

import java.util.Vector;

/*
	  the buffer: full paths to paste, with a flag per entry (1: move, 0: copy)
  */
public class l {
	public static Vector a = new Vector();
	public static k a_5 = new k();

	public static String[] a_2() {
		String[] s = new String[ a.size() ];
		a.copyInto( s );
		return s;
	}

	public static void a( String path, int move ) {
		a.addElement( path );
		a_5.addElement( new Integer( move ) );
	}

	public static void b( int i ) {
		a.removeElementAt( i );
		a_5.removeElementAt( i );
	}
}
