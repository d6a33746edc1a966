package unnamed;

import java.util.Vector;

/*
	  a Vector of Integer
  */
public class intVector extends Vector {

	// 0 past the end: the list's snapshot may paint more rows than the buffer holds
	public int intAt( int i ) {
		// Example: with size 2, intAt(5) gives 0 instead of throwing.
		return i < size() ? ( (Integer) elementAt( i ) ).intValue() : 0;
	}
}
