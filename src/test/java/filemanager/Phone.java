package filemanager;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real MIDlet once in this JVM on a storage root it makes, and drives it as a user. */
public class Phone {
	/**
	 * The nanoTime suffix gives each run a fresh home, so files left by an earlier run never show
	 * in listings.
	 */
	static final File home = new File( System.getProperty( "java.io.tmpdir" ), "home" + System.nanoTime() );
	static final File root = new File( home, ".microemulator/filesystem/c" );
	static DisplayAccess da;
	static cvsFileSelect fs;

	static void start() throws Exception {
		root.mkdirs();
		// Set before the emulator starts, so its filesystem root "c/" is served from the folder
		// above.
		System.setProperty( "user.home", home.getPath() );
		Headless.main( new String[] { "--quiet", "--usesystemclassloader", "--impl", "org.microemu.cldc.file.FileSystem", "filemanager.main" } );
		da = MIDletBridge.getMIDletAccess( main.midlet ).getDisplayAccess();
		fs = main.fileSelect;
		settle();
	}

	static File file( String path, String text ) throws Exception {
		File f = new File( root, path );
		f.getParentFile().mkdirs();
		Files.write( f.toPath(), text.getBytes( "UTF-8" ) );
		return f;
	}

	/** runs r on the event thread after the events queued before it, and rethrows what it throws */
	static void serially( Runnable r ) throws Exception {
		Throwable[] thrown = new Throwable[1];
		CountDownLatch done = new CountDownLatch( 1 );
		main.dsp.callSerially( () -> {
			// The latch is counted down even when r throws; otherwise await would hang for good.
			try { r.run(); } catch ( Throwable t ) { thrown[0] = t; }
			done.countDown();
		} );
		done.await();
		if ( thrown[0] != null ) throw new AssertionError( thrown[0] );
	}

	/** waits until the queued events are handled and no list is loading */
	static void settle() throws Exception {
		// Needs three quiet rounds in a row; any round showing cvsWait, the loading screen, starts
		// the count again.
		for ( int quiet = 0; quiet < 3; ) {
			Thread.sleep( 10 );
			serially( () -> { } );
			quiet = current() instanceof cvsWait ? 0 : quiet + 1;
		}
	}

	static Displayable current() {
		return main.dsp.getCurrent();
	}

	static void press( int code ) throws Exception {
		da.keyPressed( code );
		settle();
	}

	static void key( int code ) throws Exception {
		da.keyPressed( code );
		da.keyReleased( code );
		settle();
	}

	/** runs a command of the list, as its menu entry does */
	static void command( int id ) throws Exception {
		// Pointing the menu at fs makes the command act on the file list whatever list was shown
		// last.
		serially( () -> { main.menu.list = fs; main.menu.listener.run( id ); } );
		settle();
	}

	/** shows a folder focused on an item, as Back does */
	static void show( String path, String name ) throws Exception {
		serially( () -> { main.currentPath = path; main.isFavorite = false; fs.showWait( name ); } );
		settle();
	}

	static int row( String name ) {
		// Gives -1 when the name is not listed, which the tests use to check removal.
		return Arrays.asList( fs.items ).indexOf( name );
	}

	static void focus( String name ) throws Exception {
		serially( () -> fs.scrollTo( row( name ) ) );
	}

	static String focused() {
		return fs.items[ fs.cursor ];
	}

	/** chooses a command of a form or text box by its label, as its soft key does */
	static void choose( String label ) throws Exception {
		Displayable d = current();
		// getCommands is not public, hence reflection.
		Method m = Displayable.class.getDeclaredMethod( "getCommands" );
		m.setAccessible( true );
		for ( Object c : (Vector<?>) m.invoke( d ) ) {
			// Every command with this label is fired, in list order.
			if ( ( (Command) c ).getLabel().equals( label ) ) serially( () -> da.commandAction( (Command) c, d ) );
		}
		settle();
	}
}
