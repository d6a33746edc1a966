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
public class q extends TextBox implements CommandListener {

	public String a;	// path of the file
	public boolean b;	// read-only: Save shows an error
	public Displayable c;	// screen to return to

	public q( String path, boolean isNew, boolean readOnly, Displayable back ) {
		super( path, null, 1, TextField.ANY );
		a = path;
		b = readOnly;
		c = back;
		try {
			String s = isNew ? "" : new String( filesystem.e( path ), "UTF-8" );
			setMaxSize( s.length() + 4096 );
			setString( s );
		} catch ( Exception e ) {
			// a file that can't be read is never overwritten
			b = true;
		}
		addCommand( new Command( Locale.a_2[23], Command.OK, 1 ) );
		addCommand( new Command( Locale.a_2[13], Command.BACK, 1 ) );
		setCommandListener( this );
	}

	public void commandAction( Command cmd, Displayable d ) {
		if ( cmd.getCommandType() == Command.OK ) {
			if ( b ) {
				main.showError( Locale.a_2[41], this );
				return;
			}
			try {
				filesystem.f( a, getString().getBytes( "UTF-8" ) );
			} catch ( Exception e ) {
				main.showError( e.toString(), this );
				return;
			}
		}
		main.dsp.setCurrent( c );
	}
}
