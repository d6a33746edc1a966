package filemanager;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.options;

/*
	  the MIDlet: builds the screens once and shows the disk list
  */
public class main extends MIDlet {

	public static main midlet;
	public static Display dsp;
	public static String currentPath;	// null: the disk list
	public static String currentFile;
	public static boolean isFavorite;	// the list shows a folder opened from the favourites
	public static cvsFileSelect fileSelect;
	public static cvsMenu menu;
	public static cvsImageView imageview;
	public static cvsPlayer player;
	public static cvsPlayer videoplayer;
	public static textView textEditor;

	public void startApp() {
		// startApp can run again after a pause. The screens are built only the first time.
		if ( midlet == this ) return;
		midlet = this;
		dsp = Display.getDisplay( this );
		options.load();
		fileSelect = new cvsFileSelect();
		menu = new cvsMenu();
		imageview = new cvsImageView();
		player = new cvsPlayer( false );
		videoplayer = new cvsPlayer( true );
		textEditor = new textView();
		// an empty list can't be painted behind the first waiting page
		try {
			// Failures are ignored here. The waiting page loads the list again anyway.
			fileSelect.showDisks( null );
		} catch ( Exception e ) {
		}
		fileSelect.showWait();
	}

	public void pauseApp() {
	}

	public void destroyApp( boolean unconditional ) {
		notifyDestroyed();
	}

	/**
	 * show the Error alert, then back
	 */
	public static void showError( String text, Displayable back ) {
		// both go through the display's queue, so the alert follows screens set before it
		dsp.setCurrent( back );
		// The alert shows over back, and the display returns to back when it is dismissed.
		dsp.setCurrent( new Alert( Locale.text[22], text, null, AlertType.ERROR ) );
	}
}
