/*
 * Drives the running MIDlet with key events and checks the list after each step. The tests cover
 * browsing folders and an archive, hidden and read-only attributes, cursor wrapping, tabs,
 * soft-key timing, context menus, the unsupported-type alert, and filesystem's archive and type
 * helpers. All tests share one running app and the files made in begin. NAME_ASCENDING fixes the
 * order, so a test starts in the state that earlier tests left.
 */
package filemanager;

import static filemanager.Phone.*;
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import unnamed.options;

// Names sort in run order: the last one ends the program.
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class BrowseTest {

	@BeforeClass
	public static void begin() throws Exception {
		// The tree is written before start(), so the first listings already hold dir, many and
		// x.zip.
		file( "dir/sub/f.txt", "f" );
		// 25 files give 26 rows with "..", more than one page, so e_ can test page keys.
		for ( int i = 0; i < 25; i++ ) file( "many/" + ( 100 + i ) + ".txt", "" );
		try ( ZipOutputStream zip = new ZipOutputStream( new FileOutputStream( file( "x.zip", "" ) ) ) ) {
			// Only an entry under s/ exists, so s/ shows as a folder at the archive's top level
			// because list cuts names at their first '/'.
			zip.putNextEntry( new ZipEntry( "s/p.png" ) );
			zip.putNextEntry( new ZipEntry( "a.txt" ) );
		}
		start();
	}

	@Test
	public void a_startShowsDisksAndFavourites() {
		assertSame( fs, current() );
		// The disk list holds the roots and a Favourites row.
		assertArrayEquals( new String[] { "c/", "Favourites" }, fs.items );
		assertEquals( "Disks", fs.title );
		assertEquals( 0, fs.tab );
		assertFalse( fs.fullScreen );
		// Slot 0 of keyConfig holds command 4, whose label is Menu.
		assertEquals( "Menu", Locale.text[ keyConfig.command[0] ] );
	}

	@Test
	public void b_openFoldersAndGoBack() throws Exception {
		show( null, "c/" );
		key( -5 );
		assertEquals( "c/", main.currentPath );
		focus( "dir/" );
		key( -5 );
		focus( "sub/" );
		key( -5 );
		assertEquals( "c/dir/sub/", main.currentPath );
		key( -1 );	// up to ".."
		key( -5 );
		assertEquals( "c/dir/", main.currentPath );
		// Going back focuses the folder just left.
		assertEquals( "sub/", focused() );
		key( -7 );
		assertEquals( "c/", main.currentPath );
		assertEquals( "dir/", focused() );
		key( -7 );
		assertNull( main.currentPath );
		assertEquals( "c/", focused() );
	}

	@Test
	public void c_hiddenReadOnlyAndHiddenFolders() throws Exception {
		File ro = file( "attr/ro.txt", "" );
		ro.setWritable( false );
		new File( root, "attr/.hdir" ).mkdirs();
		show( "c/attr/", null );
		// -1 means the hidden folder is not listed while showHidden is off.
		assertEquals( -1, row( ".hdir/" ) );
		options.showHidden = true;
		show( "c/attr/", null );
		options.showHidden = false;
		assertEquals( 8, fs.icons[ row( ".hdir/" ) ] );
		// Compared with canWrite as read back, since the host may not honour setWritable.
		assertEquals( !ro.canWrite(), fs.special[ row( "ro.txt" ) ] );
		assertFalse( fs.special[ row( ".hdir/" ) ] );
	}

	@Test
	public void d_archiveOpensAsFolder() throws Exception {
		show( "c/", "x.zip" );
		key( -5 );
		assertEquals( "c/x.zip/", main.currentPath );
		assertTrue( row( "a.txt" ) > 0 );
		focus( "s/" );
		key( -5 );
		// Inside s/, only p.png follows the ".." row.
		assertArrayEquals( new String[] { "..", "p.png" }, fs.items );
		key( -7 );
		assertEquals( "s/", focused() );
		key( -7 );
		assertEquals( "c/", main.currentPath );
		assertEquals( "x.zip", focused() );
	}

	@Test
	public void e_rowsAndPagesWrap() throws Exception {
		show( "c/many/", null );
		int last = fs.items.length - 1;
		key( -1 );
		key( -1 );
		assertEquals( last, fs.cursor );
		key( -2 );
		assertEquals( 0, fs.cursor );
		key( -4 );
		// One page down from row 0 lands on row visibleRows.
		assertEquals( fs.visibleRows, fs.cursor );
		key( -3 );
		assertEquals( 0, fs.cursor );
		key( -3 );
		// Page up from row 0 wraps to the last row, and page down from the last row wraps to row
		// 0.
		assertEquals( last, fs.cursor );
		key( -4 );
		assertEquals( 0, fs.cursor );
	}

	@Test
	public void f_tabsKeepTheirFolders() throws Exception {
		show( "c/dir/", "sub/" );
		// Key '2' runs id 31, tab 1, which starts on the disk list.
		key( '2' );
		assertEquals( 1, fs.tab );
		assertNull( main.currentPath );
		show( "c/", "x.zip" );
		key( '0' );
		assertEquals( 9, fs.tab );
		key( '1' );
		// Each tab keeps its own folder and focused row.
		assertEquals( "c/dir/", main.currentPath );
		assertEquals( "sub/", focused() );
		key( '2' );
		assertEquals( "x.zip", focused() );
		// Leaves tab 0 current for the tests that follow.
		key( '1' );
	}

	@Test
	public void g_softKeysActOnReleaseUnlessFullScreenOrFast() throws Exception {
		show( "c/", "dir/" );
		press( -5 );
		// Pressing only marks the key; the folder opens on release.
		assertTrue( fs.centerPressed );
		assertEquals( "c/", main.currentPath );
		da.keyReleased( -5 );
		settle();
		assertEquals( "c/dir/", main.currentPath );
		key( '#' );
		assertTrue( fs.fullScreen );
		press( -7 );
		// In full screen the key acts on press, before its release.
		assertEquals( "c/", main.currentPath );
		da.keyReleased( -7 );
		key( '#' );
		assertFalse( fs.fullScreen );
		options.fastMode = true;
		press( -6 );
		options.fastMode = false;
		// Fast mode also makes the key act on press, so the menu is already shown.
		assertSame( main.menu, current() );
		key( -7 );
	}

	@Test
	public void h_menuMatchesTheFocusedItem() throws Exception {
		show( "c/", "dir/" );
		key( -6 );
		assertArrayEquals( cvsMenu.MENUS[2], main.menu.items );
		key( -7 );
		assertSame( fs, current() );
		focus( "x.zip" );
		key( -6 );
		assertArrayEquals( cvsMenu.MENUS[1], main.menu.items );
		key( -7 );
		while ( fs.cursor > 0 ) key( -1 );
		key( -6 );
		assertArrayEquals( cvsMenu.MENUS[3], main.menu.items );
		key( -7 );
		key( -2 );
		key( -6 );
		// Row 1 may be a file or a folder depending on listing order, so the expected menu follows
		// its name.
		assertArrayEquals( cvsMenu.MENUS[ focused().endsWith( "/" ) ? 2 : 1 ], main.menu.items );
		key( -7 );
		// Pairs each special path with its menu type: disks 0, favourites 4, inside an archive 5,
		// buffer 6.
		int[] kinds = { 0, 4, 5, 6 };
		String[] paths = { null, "fav:/", "c/x.zip/", "buf:/" };
		for ( int i = 0; i < paths.length; i++ ) {
			show( paths[i], null );
			key( -6 );
			assertArrayEquals( paths[i], cvsMenu.MENUS[ kinds[i] ], main.menu.items );
			key( -7 );
		}
		// choosing an entry runs it: Open on the disk "c/"
		show( null, "c/" );
		key( -6 );
		key( -5 );
		assertEquals( "c/", main.currentPath );
	}

	@Test
	public void i_unknownTypeShowsAlert() throws Exception {
		file( "u.xyz", "" );
		show( "c/", "u.xyz" );
		key( -5 );
		Alert alert = (Alert) current();
		assertEquals( AlertType.ERROR, alert.getType() );
		assertEquals( "Unsupported file type", alert.getString() );
		assertEquals( 3000, alert.getTimeout() );
		// Sleeping past the 3000 ms timeout lets the alert close and return to the list.
		Thread.sleep( 3300 );
		settle();
		assertSame( fs, current() );
	}

	@Test
	public void j_archiveIndexAndTypes() {
		// The index after "x.zip/" is 6: five characters plus the slash.
		assertEquals( 6, filesystem.archiveEnd( "x.zip/" ) );
		assertEquals( 10, filesystem.archiveEnd( "c/d/x.zip/s/p.png" ) );
		// Only the first archive counts, so the result stops after "c/a.jar/" at 8.
		assertEquals( 8, filesystem.archiveEnd( "c/a.jar/b.zip/" ) );
		// Without a slash after it, "x.zip" is the last name, not a folder, so -1.
		assertEquals( -1, filesystem.archiveEnd( "c/d/x.zip" ) );
		String[] names = { "a", "a.wav", "a.MIDI", "a.jpeg", "a.mp4", "a.html", "a.JAR", "a.jad", "a.doc", "wav" };
		int[] types = { 0, 1, 1, 2, 3, 4, 5, 6, 0, 0 };
		// "wav" has no dot and gives 0; extensions match in any case, e.g. "a.JAR" gives 5.
		for ( int i = 0; i < names.length; i++ ) assertEquals( names[i], types[i], filesystem.type( names[i] ) );
	}

	@Test
	public void z_backOnDisksExits() throws Exception {
		show( null, null );
		// Back (13) on the disk list ends the MIDlet, so this test runs last.
		serially( () -> { main.menu.list = fs; main.menu.listener.run( 13 ); } );
		assertNotSame( main.midlet, MIDletBridge.getCurrentMIDlet() );
	}
}
