/*
 * Runs command ids, the ids in cvsMenu.MENUS and keyConfig.command, on the list of its menu, and
 * listens to the Options form that it builds. run reads menu.list at its start. Copy and Move only
 * fill the clipboard. Paste copies the buffered paths into the current folder, and Delete removes
 * files, favourites or buffer entries, chosen by main.currentPath. After Paste or an options
 * change, showWait reloads the list with a name to focus.
 */
package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import filemanager.Locale;
import filemanager.cvsFileSelect;
import filemanager.cvsMenu;
import filemanager.filesystem;
import filemanager.main;

/*
	  the command listener: runs a command id on the list of its menu
  */
public class commands implements CommandListener {

	public cvsMenu menu;
	public ChoiceGroup choices;	// the options on the options screen

	public commands( cvsMenu menu ) {
		this.menu = menu;
	}

	public void run( int command ) {
		cvsFileSelect fs = menu.list;
		switch ( command ) {
		case 2:
			String from = main.currentPath;
			// The path is taken before onSelect so the check below can compare the folder before
			// and after.
			fs.onSelect();
			// true only for a folder opened from the favourites list
			main.isFavorite = "fav:/".equals( from ) && main.currentPath != null && !from.equals( main.currentPath );
			break;
		case 3:
			main.midlet.destroyApp( true );
			break;
		case 4:
			main.currentFile = fs.items[ fs.cursor ];
			fs.showMenu();
			break;
		case 5:
			fs.moveSelection( fs.up );
			break;
		case 6:
			fs.moveSelection( fs.down );
			break;
		case 7:
			fs.moveSelection( fs.left );
			break;
		case 8:
			fs.moveSelection( fs.right );
			break;
		case 9:
			fs.toggleSelection();
			break;
		case 10:
			fs.selectAll();
			break;
		case 11:
			fs.cancelSelection();
			break;
		case 12:
			fs.setFullScreen( !fs.fullScreen );
			break;
		case 13:
			fs.goUp();
			main.isFavorite = false;
			break;
		case 14:
		case 15:
			boolean any = marked( fs );
			for ( int i = 1; i < fs.items.length; i++ ) {
				// Row 0 is skipped. command - 14 gives the flag: Copy (14) adds 0, Move (15) adds
				// 1.
				if ( any ? fs.selected[i] : i == fs.cursor ) clipboard.add( main.currentPath + fs.items[i], command - 14 );
			}
			break;
		case 16:
			paste( fs );
			break;
		case 17:
			delete( fs );
			break;
		case 18:
			options.favorites.addElement( main.currentPath + fs.items[ fs.cursor ] );
			options.save();
			break;
		case 19:
			fs.openBufferList();
			main.isFavorite = false;
			break;
		case 150:
			Form form = new Form( Locale.text[150] );
			choices = new ChoiceGroup( null, Choice.MULTIPLE,
				new String[] { Locale.text[27], Locale.text[28], Locale.text[29], Locale.text[40] }, null );
			choices.setSelectedFlags( new boolean[] { options.fastMode, options.showHidden,
				options.checkAttributes, options.openAsText } );
			form.append( choices );
			form.addCommand( new Command( Locale.text[23], Command.OK, 1 ) );
			form.addCommand( new Command( Locale.text[13], Command.BACK, 1 ) );
			form.setCommandListener( this );
			main.dsp.setCurrent( form );
			break;
		default:
			// Ids 30..39 pick tabs 0..9; e.g. id 39, which keyConfig gives the 0 key, opens tab 9.
			if ( command >= 30 && command <= 39 ) {
				fs.setTab( command - 30 );
				main.isFavorite = false;
			}
		}
	}

	/**
	 * true when an item is marked: commands then act on the marked items, else on the focused one
	 */
	public boolean marked( cvsFileSelect fs ) {
		// When fs.selecting is false, no mark counts.
		for ( int i = 1; fs.selecting && i < fs.items.length; i++ ) {
			if ( fs.selected[i] ) return true;
		}
		return false;
	}

	/**
	 * copy every buffer entry into the current folder, remove the sources of moved ones
	 */
	public void paste( cvsFileSelect fs ) {
		String dir = main.currentPath;
		// Nothing is pasted into the disk list, an empty path, the favourites or buffer lists, or
		// a folder inside an archive.
		if ( dir == null || dir.length() == 0 || dir.equals( "fav:/" ) || dir.equals( "buf:/" ) || filesystem.archiveEnd( dir ) >= 0 ) return;
		String first = null;
		try {
			while ( clipboard.paths.size() > 0 ) {
				String src = (String) clipboard.paths.elementAt( 0 );
				// Searching from length - 2 keeps a folder's trailing slash: "c/a/b/" gives "b/",
				// "c/a/f.txt" gives "f.txt".
				String name = src.substring( src.lastIndexOf( '/', src.length() - 2 ) + 1 );
				String to = dir + name;
				// never onto itself or into itself
				if ( !to.equals( src ) && !( src.endsWith( "/" ) && to.startsWith( src ) ) ) {
					filesystem.copy( src, to );
					// The source is deleted only after its copy returned, so a failed copy leaves
					// a moved item in place.
					if ( clipboard.moveFlags.intAt( 0 ) > 0 ) filesystem.delete( src );
				}
				if ( first == null ) first = name;
				// Entries leave the buffer one at a time as they finish, so after an error the
				// rest stay buffered.
				clipboard.remove( 0 );
			}
		} catch ( Exception e ) {
			main.showError( e.toString(), fs );
			return;
		}
		fs.showWait( first );
	}

	/**
	 * delete the marked (or focused) items: files and folders, favourites or buffer entries
	 */
	public void delete( cvsFileSelect fs ) {
		String dir = main.currentPath;
		if ( dir == null || dir.length() == 0 ) return;
		boolean any = marked( fs );
		try {
			// Walking down from the end keeps lower row indexes valid while removeItem shifts
			// rows. Buffer row i matches clipboard entry i - 1.
			for ( int i = fs.items.length - 1; i > 0; i-- ) {
				if ( any ? !fs.selected[i] : i != fs.cursor ) continue;
				if ( dir.equals( "fav:/" ) ) {
					options.favorites.removeElement( fs.items[i] );
					options.save();
				} else if ( dir.equals( "buf:/" ) ) {
					clipboard.remove( i - 1 );
				} else {
					filesystem.delete( dir + fs.items[i] );
				}
				fs.removeItem( i );
			}
		} catch ( Exception e ) {
			main.showError( e.toString(), fs );
		}
	}

	public void commandAction( Command c, Displayable d ) {
		cvsFileSelect fs = menu.list;
		if ( c.getCommandType() == Command.OK ) {
			// Indexes follow the order of the labels in the form built by run case 150.
			options.fastMode = choices.isSelected( 0 );
			options.showHidden = choices.isSelected( 1 );
			options.checkAttributes = choices.isSelected( 2 );
			options.openAsText = choices.isSelected( 3 );
			options.save();
			fs.showWait( fs.items[ fs.cursor ] );
		} else {
			main.dsp.setCurrent( fs );
		}
	}
}
