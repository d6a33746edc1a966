/*
 * Draws a context menu box in the lower left over a snapshot of the list and moves a wrapping
 * cursor through it. setType chooses one of the MENUS rows, and the labels come from Locale.text
 * by command id. Choosing an entry returns to the list and hands the id to the commands listener.
 */
package filemanager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.colors;
import unnamed.commands;
import unnamed.cvsBase;
import unnamed.fonts;

/*
	  the context menu, drawn over a snapshot of the list
  */
public class cvsMenu extends cvsBase {

	// command ids of the entries of menu types 0..6: disks, file, folder, "..", favourite,
	// inside an archive, buffer entry
	static final int[][] MENUS = {
		{ 2, 19, 12, 150, 3 },
		{ 2, 9, 10, 11, 14, 15, 16, 17, 19, 12, 150, 13 },
		{ 2, 18, 9, 10, 11, 14, 15, 16, 17, 19, 12, 150, 13 },
		{ 16, 10, 19, 12, 13 },
		{ 2, 17, 13 },
		{ 2, 13 },
		{ 17, 13 } };

	public cvsFileSelect list;		// the list the menu came from
	public Image background;			// snapshot drawn behind the menu
	public commands listener = new commands( this );
	public int[] items = MENUS[0];
	public int cursor;

	/**
	 * Each new menu type starts on its first entry.
	 */
	public void setType( int menuType ) {
		items = MENUS[ menuType ];
		cursor = 0;
	}

	protected void paint( Graphics g ) {
		// The box is three quarters of the screen wide; a row is the focus font's height (index 1)
		// plus 2 pixels.
		int w = getWidth() * 3 / 4, rh = fonts.get( 1 ).getHeight() + 2;
		// The box ends 19 pixels above the bottom and is clamped at 0; e.g. height 320 with 5 rows
		// of 20 gives top = 320 - 19 - 100 = 201.
		int top = Math.max( 0, getHeight() - 19 - rh * items.length );
		if ( background != null ) g.drawImage( background, 0, 0, Graphics.TOP | Graphics.LEFT );
		g.setColor( colors.background );
		g.fillRect( 0, top, w, rh * items.length );
		for ( int i = 0; i < items.length; i++ ) {
			if ( i == cursor ) {
				g.setColor( colors.cursorBack );
				g.fillRect( 0, top + i * rh, w, rh );
				g.setColor( colors.cursorText );
			} else {
				g.setColor( colors.text );
			}
			g.setFont( fonts.get( i == cursor ? 1 : 0 ) );
			g.drawString( Locale.text[ items[i] ], 3, top + i * rh + 1, Graphics.TOP | Graphics.LEFT );
		}
		g.setColor( colors.text );
		g.drawRect( 0, top, w, rh * items.length );
	}

	protected void keyPressed( int keyCode ) {
		if ( keyCode == up || keyCode == down ) {
			// Adding length - 1 instead of subtracting 1 keeps the modulo non-negative: with 5
			// entries, up from 0 gives (0 + 4) % 5 = 4.
			cursor = ( cursor + ( keyCode == down ? 1 : items.length - 1 ) ) % items.length;
			repaint();
		} else if ( keyCode == fire || keyCode == -6 ) {
			// The list is made current before the command runs, so a command that shows another
			// screen, such as the Options form, comes later and stays shown.
			main.dsp.setCurrent( list );
			listener.run( items[ cursor ] );
		} else if ( keyCode == -7 ) {
			main.dsp.setCurrent( list );
		}
	}
}
