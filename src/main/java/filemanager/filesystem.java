package filemanager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

/*
	  storage through JSR-75; paths are relative to the roots ("c/dir/file"), folders end with '/'
  */
public class filesystem {

	// extensions of the file types 1..6
	static final String[] TYPES = { "", " wav mid midi mp3 amr ", " png jpg jpeg gif bmp ", " 3gp mp4 ",
		" txt log xml htm html ", " zip jar ", " ini cfg jad " };

	/**
	 * Set by list and stream. entry reads from it, so one of those must run first.
	 */
	static String archive;	// the archive listed or read last

	static FileConnection open( String path ) throws IOException {
		return (FileConnection) Connector.open( "file:///" + path );
	}

	static String[] strings( Enumeration en ) {
		Vector v = new Vector();
		while ( en.hasMoreElements() ) v.addElement( en.nextElement() );
		String[] s = new String[ v.size() ];
		v.copyInto( s );
		return s;
	}

	/**
	 * the roots
	 */
	public static String[] roots() {
		return strings( FileSystemRegistry.listRoots() );
	}

	/**
	 * names in a folder, folders ending with '/'; inside an archive, its entries under that folder
	 */
	public static String[] list( String path, boolean showHidden ) throws IOException {
		int pos = archiveEnd( path );
		if ( pos < 0 ) {
			FileConnection fc = open( path );
			String[] s = strings( fc.list( "*", showHidden ) );
			fc.close();
			return s;
		}
		// pos - 1 drops the '/' after the archive name: "c/x.zip/s/" has pos 8, archive "c/x.zip"
		// and inner "s/".
		archive = path.substring( 0, pos - 1 );
		String inner = path.substring( pos );
		Vector v = new Vector();
		// The whole archive is read through in order on every listing.
		ZipInputStream zip = new ZipInputStream( open( archive ).openInputStream() );
		for ( ZipEntry en; ( en = zip.getNextEntry() ) != null; ) {
			String name = en.getName();
			// The entry equal to inner, the folder's own entry, is left out.
			if ( name.startsWith( inner ) && name.length() > inner.length() ) {
				name = name.substring( inner.length() );
				// an entry deeper down lists as its folder
				if ( name.indexOf( '/' ) >= 0 ) name = name.substring( 0, name.indexOf( '/' ) + 1 );
				// Entries sharing a subfolder give it once: "s/p.png" and "s/q.png" both list as
				// "s/".
				if ( !v.contains( name ) ) v.addElement( name );
			}
		}
		zip.close();
		return strings( v.elements() );
	}

	/**
	 * file type by extension
	 */
	public static int type( String name ) {
		int dot = name.lastIndexOf( '.' );
		if ( dot < 0 ) return 0;
		// Spaces around the extension make only whole words match, so "mp" does not hit "mp3".
		// Lowercasing makes "a.JAR" type 5.
		String ext = " " + name.substring( dot + 1 ).toLowerCase() + " ";
		for ( int type = 1; type < TYPES.length; type++ ) {
			if ( TYPES[type].indexOf( ext ) >= 0 ) return type;
		}
		return 0;
	}

	/**
	 * index just after the first archive name and its '/' in path, -1 if none
	 */
	public static int archiveEnd( String path ) {
		// Walks each segment that a '/' ends. "c/d/x.zip" gives -1, and "c/a.jar/b.zip/" stops at
		// the first archive, giving 8.
		for ( int start = 0, end; ( end = path.indexOf( '/', start ) ) >= 0; start = end + 1 ) {
			if ( type( path.substring( start, end ) ) == 5 ) return end + 1;
		}
		return -1;
	}

	// 0: is a folder, 1: is read-only, 2: is hidden
	static boolean attribute( String path, int which ) {
		try {
			FileConnection fc = open( path );
			boolean r = which == 0 ? fc.isDirectory() : which == 1 ? !fc.canWrite() : fc.isHidden();
			fc.close();
			return r;
		} catch ( Exception e ) {
			return false;
		}
	}

	public static boolean isDir( String path ) {
		// A trailing '/' decides without opening a connection. Otherwise storage is asked.
		return path.endsWith( "/" ) || attribute( path, 0 );
	}

	public static boolean isReadOnly( String path ) {
		return attribute( path, 1 );
	}

	public static boolean isHidden( String path ) {
		return attribute( path, 2 );
	}

	/**
	 * the entry of the archive listed last
	 */
	public static InputStream entry( String inner ) throws IOException {
		// Scans from the start each time. The returned stream is positioned at the entry's data,
		// and closing it closes the archive.
		ZipInputStream zip = new ZipInputStream( open( archive ).openInputStream() );
		for ( ZipEntry en; ( en = zip.getNextEntry() ) != null; ) {
			if ( en.getName().equals( inner ) ) return zip;
		}
		zip.close();
		throw new IOException( inner );
	}

	/**
	 * stream of a file, or of an archive entry
	 */
	public static InputStream stream( String path ) throws IOException {
		int pos = archiveEnd( path );
		if ( pos < 0 ) return open( path ).openInputStream();
		// Sets archive as a side effect, as list does.
		archive = path.substring( 0, pos - 1 );
		return entry( path.substring( pos ) );
	}

	/**
	 * all bytes of a file, or of an archive entry
	 */
	public static byte[] read( String path ) throws IOException {
		InputStream in = stream( path );
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[ 4096 ];
		// Copies in 4096-byte chunks until read returns -1.
		for ( int n; ( n = in.read( buf ) ) > 0; ) out.write( buf, 0, n );
		in.close();
		return out.toByteArray();
	}

	/**
	 * write a file
	 */
	public static void write( String path, byte[] data ) throws IOException {
		FileConnection fc = open( path );
		// A missing file is created before writing.
		if ( !fc.exists() ) fc.create();
		OutputStream out = fc.openOutputStream();
		out.write( data );
		out.close();
		fc.close();
	}

	/**
	 * copy a file, or a folder with its contents
	 */
	public static void copy( String from, String to ) throws IOException {
		// Only a trailing '/' marks a folder here.
		if ( !from.endsWith( "/" ) ) {
			write( to, read( from ) );
			return;
		}
		FileConnection fc = open( to );
		// The target folder is made before its contents. An existing one is merged into.
		if ( !fc.exists() ) fc.mkdir();
		fc.close();
		// Hidden names are included so the copy is complete.
		String[] names = list( from, true );
		for ( int i = 0; i < names.length; i++ ) copy( from + names[i], to + names[i] );
	}

	/**
	 * delete a file, or a folder with its contents
	 */
	public static void delete( String path ) throws IOException {
		// Contents go first, since the folder itself is deleted after them.
		if ( path.endsWith( "/" ) ) {
			String[] names = list( path, true );
			for ( int i = 0; i < names.length; i++ ) delete( path + names[i] );
		}
		FileConnection fc = open( path );
		fc.delete();
		fc.close();
	}
}
