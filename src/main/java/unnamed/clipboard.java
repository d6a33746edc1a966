package unnamed;

import java.util.Vector;

/*
	  the buffer: full paths to paste, with a flag per entry (1: move, 0: copy)
  */
public class clipboard {
	/**
	 * add and remove keep paths and moveFlags the same length, index for index.
	 */
	public static Vector paths = new Vector();
	public static intVector moveFlags = new intVector();

	public static String[] list() {
		String[] s = new String[ paths.size() ];
		paths.copyInto( s );
		return s;
	}

	/**
	 * move is 1 for a move, 0 for a copy.
	 */
	public static void add( String path, int move ) {
		paths.addElement( path );
		moveFlags.addElement( new Integer( move ) );
	}

	public static void remove( int i ) {
		paths.removeElementAt( i );
		moveFlags.removeElementAt( i );
	}
}
