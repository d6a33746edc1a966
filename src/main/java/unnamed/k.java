package unnamed;

import java.util.Vector;

/*
	  a Vector of Integer
  */
public class k extends Vector {

	public int a_2( int i ) {
		return ( (Integer) elementAt( i ) ).intValue();
	}
}
