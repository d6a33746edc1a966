package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import filemanager.Locale;
import filemanager.filesystem;
import filemanager.main;

/*
	  editor of settings files (type 6): Save writes the text back, Back returns
  */
public class cfgEditor extends TextBox implements CommandListener {

	public String path;
	public boolean readOnly;	// Save shows an error
	public Displayable back;	// screen to return to

	public cfgEditor( String path, boolean isNew, boolean readOnly, Displayable back ) {
		// Maximum size 1 here. It is raised before any text is set.
		super( path, null, 1, TextField.ANY );
		this.path = path;
		this.readOnly = readOnly;
		this.back = back;
		try {
			String s = isNew ? "" : new String( filesystem.read( path ), "UTF-8" );
			// Leaves room for 4096 more characters of typing. A new file starts with room for
			// 4096.
			setMaxSize( s.length() + 4096 );
			setString( s );
		} catch ( Exception e ) {
			// a file that can't be read is never overwritten
			this.readOnly = true;
		}
		addCommand( new Command( Locale.text[23], Command.OK, 1 ) );
		addCommand( new Command( Locale.text[13], Command.BACK, 1 ) );
		setCommandListener( this );
	}

	public void commandAction( Command cmd, Displayable d ) {
		// Only Save writes. Any other command returns without writing.
		if ( cmd.getCommandType() == Command.OK ) {
			if ( readOnly ) {
				main.showError( Locale.text[41], this );
				return;
			}
			try {
				filesystem.write( path, getString().getBytes( "UTF-8" ) );
			} catch ( Exception e ) {
				main.showError( e.toString(), this );
				// On a failed write the editor stays open with its text.
				return;
			}
		}
		main.dsp.setCurrent( back );
	}
}
