/*
 * Drives the emulated file manager through Phone's static helpers: begin writes a small tree under
 * the storage root and starts the MIDlet once, then each test moves the one shared list fs and
 * checks its items, cursor and marks. The MIDlet, stored options and clipboard persist between
 * tests, so each test first calls show to reach the folder it needs.
 */
package filemanager;

import static filemanager.Phone.*;
import static org.junit.Assert.*;

import java.io.File;

import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.clipboard;
import unnamed.options;

/** Favourites, options, marks and the buffer. */
public class KeepTest {

	@BeforeClass
	public static void begin() throws Exception {
		file( "fav/in/x.txt", "" );
		file( "src/a.txt", "a" );
		file( "src/d/b.txt", "b" );
		// A hidden file, listed only once showHidden is on.
		file( "src/.h", "" );
		start();
	}

	@Test
	public void favouritesOpenAndReturn() throws Exception {
		show( "c/", "fav/" );
		command( 18 );
		show( null, "Favourites" );
		// As the asserts show, -5 enters the focused row and -7 goes back.
		key( -5 );
		assertArrayEquals( new String[] { "..", "c/fav/" }, fs.items );
		key( -5 );
		assertEquals( "c/fav/", main.currentPath );
		key( -7 );
		assertEquals( "c/fav/", focused() );
		key( -7 );
		assertEquals( "Favourites", focused() );
		key( -5 );
		key( -5 );
		key( -5 );	// deeper, then back as in any folder
		key( -7 );
		assertEquals( "in/", focused() );
		// Back from the favourite's own folder returns to c/, not to the Favourites list.
		key( -7 );
		assertEquals( "c/", main.currentPath );
	}

	@Test
	public void optionsAndFavouritesAreStored() throws Exception {
		show( "c/", "src/" );
		command( 18 );
		show( "c/src/", null );
		for ( int i = 0; i < 4; i++ ) da.keyRepeated( '*' );	// held star: the options
		settle();
		// Choice 1 turns showHidden on, as the load below confirms.
		main.menu.listener.choices.setSelectedIndex( 1, true );
		choose( "Save" );
		assertTrue( row( ".h" ) > 0 );
		// Clearing both in memory proves load reads them back from storage.
		options.showHidden = false;
		options.favorites.removeAllElements();
		options.load();
		assertTrue( options.showHidden );
		assertTrue( options.favorites.contains( "c/src/" ) );
		show( "fav:/", "c/src/" );
		command( 17 );
		assertEquals( -1, row( "c/src/" ) );
		options.load();
		assertFalse( options.favorites.contains( "c/src/" ) );
		// Reset so the other tests do not list .h.
		options.showHidden = false;
	}

	@Test
	public void marks() throws Exception {
		show( "c/src/", "a.txt" );
		key( '*' );
		assertTrue( fs.selected[ fs.cursor ] );
		key( '*' );
		assertFalse( fs.selected[ fs.cursor ] );
		// Leaves row 0 unmarked and marks the last row.
		command( 10 );
		assertFalse( fs.selected[0] );
		assertTrue( fs.selected[ fs.items.length - 1 ] );
		command( 11 );
		assertFalse( fs.selecting );
	}

	@Test
	public void copyMovePasteAndDelete() throws Exception {
		show( "c/src/", "a.txt" );
		command( 14 );
		focus( "d/" );
		key( '*' );
		command( 15 );
		assertArrayEquals( new String[] { "c/src/a.txt", "c/src/d/" }, clipboard.list() );
		// Flag 1 at index 1 records that d/ was queued to move; a.txt, at index 0, is a copy.
		assertEquals( 1, clipboard.moveFlags.intAt( 1 ) );
		key( -10 );	// green: the buffer list
		assertEquals( "c/src/a.txt", focused() );
		key( -5 );
		assertEquals( "a", ( (TextBox) current() ).getString() );
		choose( "Back" );
		key( -7 );
		assertEquals( "d/", focused() );
		// Pasting at the root or in fav:/ keeps both entries in the buffer.
		show( null, null );
		command( 16 );
		show( "fav:/", null );
		command( 16 );
		assertEquals( 2, clipboard.paths.size() );
		new File( root, "dst" ).mkdir();
		show( "c/dst/", null );
		// A real folder takes the paste: d/ moves away from src while a.txt is copied.
		command( 16 );
		assertEquals( 0, clipboard.paths.size() );
		assertEquals( "a.txt", focused() );
		assertTrue( new File( root, "dst/d/b.txt" ).exists() );
		assertFalse( new File( root, "src/d" ).exists() );
		assertTrue( new File( root, "src/a.txt" ).exists() );
		focus( "d/" );
		command( 17 );
		assertFalse( new File( root, "dst/d" ).exists() );
		assertEquals( -1, row( "d/" ) );
		clipboard.add( "c/dst/a.txt", 0 );
		show( "buf:/", null );
		command( 17 );
		assertEquals( 0, clipboard.paths.size() );
	}
}
