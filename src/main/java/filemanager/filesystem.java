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
	public static String[] a() {
		return strings( FileSystemRegistry.listRoots() );
	}

	/**
	 * names in a folder, folders ending with '/'; inside an archive, its entries under that folder
	 */
	public static String[] a_5( String path, boolean showHidden ) throws IOException {
		int pos = a_4( path );
		if ( pos < 0 ) {
			FileConnection fc = open( path );
			String[] s = strings( fc.list( "*", showHidden ) );
			fc.close();
			return s;
		}
		archive = path.substring( 0, pos - 1 );
		String inner = path.substring( pos );
		Vector v = new Vector();
		ZipInputStream zip = new ZipInputStream( open( archive ).openInputStream() );
		for ( ZipEntry en; ( en = zip.getNextEntry() ) != null; ) {
			String name = en.getName();
			if ( name.startsWith( inner ) && name.length() > inner.length() ) {
				name = name.substring( inner.length() );
				// an entry deeper down lists as its folder
				if ( name.indexOf( '/' ) >= 0 ) name = name.substring( 0, name.indexOf( '/' ) + 1 );
				if ( !v.contains( name ) ) v.addElement( name );
			}
		}
		zip.close();
		return strings( v.elements() );
	}

	/**
	 * file type by extension
	 */
	public static int b_2( String name ) {
		int dot = name.lastIndexOf( '.' );
		if ( dot < 0 ) return 0;
		String ext = " " + name.substring( dot + 1 ).toLowerCase() + " ";
		for ( int type = 1; type < TYPES.length; type++ ) {
			if ( TYPES[type].indexOf( ext ) >= 0 ) return type;
		}
		return 0;
	}

	/**
	 * index just after the first archive name and its '/' in path, -1 if none
	 */
	public static int a_4( String path ) {
		for ( int start = 0, end; ( end = path.indexOf( '/', start ) ) >= 0; start = end + 1 ) {
			if ( b_2( path.substring( start, end ) ) == 5 ) return end + 1;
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

	public static boolean a( String path ) {
		return path.endsWith( "/" ) || attribute( path, 0 );
	}

	public static boolean d( String path ) {
		return attribute( path, 1 );
	}

	public static boolean c( String path ) {
		return attribute( path, 2 );
	}

	/**
	 * the entry of the archive listed last
	 */
	public static InputStream a_3( String inner ) throws IOException {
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
	public static InputStream b( String path ) throws IOException {
		int pos = a_4( path );
		if ( pos < 0 ) return open( path ).openInputStream();
		archive = path.substring( 0, pos - 1 );
		return a_3( path.substring( pos ) );
	}

	/**
	 * all bytes of a file, or of an archive entry
	 */
	public static byte[] e( String path ) throws IOException {
		InputStream in = b( path );
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[ 4096 ];
		for ( int n; ( n = in.read( buf ) ) > 0; ) out.write( buf, 0, n );
		in.close();
		return out.toByteArray();
	}

	/**
	 * write a file
	 */
	public static void f( String path, byte[] data ) throws IOException {
		FileConnection fc = open( path );
		if ( !fc.exists() ) fc.create();
		OutputStream out = fc.openOutputStream();
		out.write( data );
		out.close();
		fc.close();
	}

	/**
	 * copy a file, or a folder with its contents
	 */
	public static void g( String from, String to ) throws IOException {
		if ( !from.endsWith( "/" ) ) {
			f( to, e( from ) );
			return;
		}
		FileConnection fc = open( to );
		if ( !fc.exists() ) fc.mkdir();
		fc.close();
		String[] names = a_5( from, true );
		for ( int i = 0; i < names.length; i++ ) g( from + names[i], to + names[i] );
	}

	/**
	 * delete a file, or a folder with its contents
	 */
	public static void h( String path ) throws IOException {
		if ( path.endsWith( "/" ) ) {
			String[] names = a_5( path, true );
			for ( int i = 0; i < names.length; i++ ) h( path + names[i] );
		}
		FileConnection fc = open( path );
		fc.delete();
		fc.close();
	}
}
