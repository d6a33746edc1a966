package unnamed;

import javax.microedition.lcdui.Canvas;

/*
	  base of every canvas: full screen, with the key codes of the game keys
  */
public abstract class p extends Canvas {

	public int d, e_2, f_2, g, h;	// LEFT, RIGHT, UP, DOWN and FIRE key codes

	public p() {
		setFullScreenMode( true );
		d = getKeyCode( LEFT );
		e_2 = getKeyCode( RIGHT );
		f_2 = getKeyCode( UP );
		g = getKeyCode( DOWN );
		h = getKeyCode( FIRE );
	}
}
