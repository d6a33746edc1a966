/*
 * Shows one picture, centred on a cleared full-screen canvas, and pages through the file list.
 * Left or right moves the list's cursor to the previous or next picture and reopens that item
 * through the list. Any other key returns to the screen saved in back.
 */
package filemanager;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.colors;
import unnamed.cvsBase;

/*
	  the picture viewer: left and right show the previous and next picture of the list
  */
public class cvsImageView extends cvsBase {

	public Image image;			// the picture shown
	public Displayable back;		// screen to return to

	/**
	 * Failures to open or decode go to an Error alert that returns to back.
	 */
	public void show( String path, Displayable back ) {
		try {
			show( filesystem.stream( path ), back );
		} catch ( Exception e ) {
			main.showError( e.toString(), back );
		}
	}

	public void show( InputStream in, Displayable back ) throws IOException {
		// Kept before decoding so keyPressed always has a screen to return to.
		this.back = back;
		image = Image.createImage( in );
		in.close();
		repaint();
	}

	protected void paint( Graphics g ) {
		g.setColor( colors.background );
		g.fillRect( 0, 0, getWidth(), getHeight() );
		if ( image != null ) g.drawImage( image, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER );
	}

	protected void keyPressed( int keyCode ) {
		cvsFileSelect fs = main.fileSelect;
		if ( keyCode == left || keyCode == right ) {
			// Type 2 is the picture type of filesystem.type, so files of other types are skipped.
			fs.scrollTo( keyCode == left ? fs.findPrev( fs.cursor, 2 ) : fs.findNext( fs.cursor, 2 ) );
			fs.openItem();
		} else {
			main.dsp.setCurrent( back );
		}
	}
}
