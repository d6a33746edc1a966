/*
 * Shows a file or an archive entry, decoded as UTF-8, in an uneditable TextBox titled with the
 * last part of its path. Back returns to the file list.
 */
package filemanager;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/*
	  the text view of a file or an archive entry; Back returns to the list
  */
public class textView extends TextBox implements CommandListener {

	public textView() {
		super( "", null, 1, TextField.ANY | TextField.UNEDITABLE );
		addCommand( new Command( Locale.text[13], Command.BACK, 1 ) );
		setCommandListener( this );
	}

	public void show( String path ) {
		try {
			String s = new String( filesystem.read( path ), "UTF-8" );
			// Searching from length - 2 skips a trailing '/', e.g. "c/x.zip/a.txt" gives "a.txt".
			setTitle( path.substring( path.lastIndexOf( '/', path.length() - 2 ) + 1 ) );
			// The maximum is raised before setString, which fails on text longer than the current
			// maximum of 1.
			setMaxSize( s.length() + 1 );
			setString( s );
			main.dsp.setCurrent( this );
		} catch ( Exception e ) {
			main.showError( e.toString(), main.fileSelect );
		}
	}

	public void commandAction( Command c, Displayable d ) {
		main.dsp.setCurrent( main.fileSelect );
	}
}
