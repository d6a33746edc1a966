package filemanager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.colors;
import unnamed.cvsBase;
import unnamed.fonts;

/*
	  the waiting page: loads the list of main.currentPath in the background, then shows it
  */
public class cvsWait extends cvsBase implements Runnable {

	/**
	 * One waiting page is made once and reused.
	 */
	static cvsWait page;
	public Image background;		// snapshot painted behind "wait"; null: plain background
	public String focus;		// item to focus in the new list
	public boolean started;		// loading has started

	public static cvsWait show() {
		return show( null );
	}

	/**
	 * Resets per call. The caller may set background after this returns, before the first paint.
	 */
	public static cvsWait show( String focus ) {
		if ( page == null ) page = new cvsWait();
		page.focus = focus;
		page.background = null;
		page.started = false;
		main.dsp.setCurrent( page );
		return page;
	}

	protected void paint( Graphics g ) {
		int w = getWidth(), ht = getHeight();
		if ( background != null ) {
			g.drawImage( background, 0, 0, Graphics.TOP | Graphics.LEFT );
		} else {
			g.setColor( colors.background );
			g.fillRect( 0, 0, w, ht );
		}
		g.setFont( fonts.get( 0 ) );
		// The box is the text width and height plus 4 pixels on each side, e.g. 60 × 12 text gives
		// a 68 × 20 box.
		int bw = g.getFont().stringWidth( Locale.text[24] ) + 8, bh = g.getFont().getHeight() + 8;
		g.setColor( colors.cursorBack );
		g.fillRect( ( w - bw ) / 2, ( ht - bh ) / 2, bw, bh );
		g.setColor( colors.cursorText );
		g.drawString( Locale.text[24], w / 2, ( ht - bh ) / 2 + 4, Graphics.HCENTER | Graphics.TOP );
		// The first paint comes after the caller has set background, so the list is not replaced while
		// its snapshot is painted.
		if ( !started ) {
			started = true;
			// Loading runs off the paint thread, so the page stays painted meanwhile.
			new Thread( this ).start();
		}
	}

	public void run() {
		try {
			main.fileSelect.showFileList( focus );
			main.dsp.setCurrent( main.fileSelect );
		} catch ( Exception e ) {
			// On failure the list falls back to the disk list (null path), then the error is shown
			// over it.
			main.currentPath = null;
			try {
				main.fileSelect.showFileList( null );
			} catch ( Exception e2 ) {
			}
			main.showError( e.toString(), main.fileSelect );
		}
	}
}
