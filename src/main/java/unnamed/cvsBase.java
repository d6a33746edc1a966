package unnamed;

import javax.microedition.lcdui.Canvas;

/*
	  base of every canvas: full screen, with the key codes of the game keys
  */
public abstract class cvsBase extends Canvas {

	public int left, right, up, down, fire;	// LEFT, RIGHT, UP, DOWN and FIRE key codes

	public cvsBase() {
		// Key codes are read once here. Subclasses compare key presses against these fields.
		setFullScreenMode( true );
		left = getKeyCode( LEFT );
		right = getKeyCode( RIGHT );
		up = getKeyCode( UP );
		down = getKeyCode( DOWN );
		fire = getKeyCode( FIRE );
	}
}
