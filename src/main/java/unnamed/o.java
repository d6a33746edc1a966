package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

/*
	  options and favourites, kept in one RecordStore
  */
public class o {
	public static boolean d = false;	// fast mode: no snapshots, soft and fire keys act on press
	public static boolean e = false;	// show hidden files
	public static boolean f = true;	// check attributes
	public static boolean g = false;	// open unknown types as text
	public static Vector a_1 = new Vector();	// favourite folders, full paths ending '/'

	public static String[] a_2() {
		String[] s = new String[ a_1.size() ];
		a_1.copyInto( s );
		return s;
	}

	/**
	 * load options and favourites from the store
	 */
	public static void a() {
		try {
			RecordStore rs = RecordStore.openRecordStore( "options", true );
			if ( rs.getNumRecords() > 0 ) {
				DataInputStream in = new DataInputStream( new ByteArrayInputStream( rs.getRecord( 1 ) ) );
				d = in.readBoolean();
				e = in.readBoolean();
				f = in.readBoolean();
				g = in.readBoolean();
				a_1.removeAllElements();
				for ( int n = in.readInt(); n > 0; n-- ) a_1.addElement( in.readUTF() );
			}
			rs.closeRecordStore();
		} catch ( Exception ex ) {
			System.out.println( "o.a " + ex );
		}
	}

	/**
	 * save options and favourites to the store
	 */
	public static void b() {
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream( bo );
			out.writeBoolean( d );
			out.writeBoolean( e );
			out.writeBoolean( f );
			out.writeBoolean( g );
			out.writeInt( a_1.size() );
			for ( int i = 0; i < a_1.size(); i++ ) out.writeUTF( (String) a_1.elementAt( i ) );
			byte[] b = bo.toByteArray();
			RecordStore rs = RecordStore.openRecordStore( "options", true );
			if ( rs.getNumRecords() == 0 )
				rs.addRecord( b, 0, b.length );
			else
				rs.setRecord( 1, b, 0, b.length );
			rs.closeRecordStore();
		} catch ( Exception ex ) {
			System.out.println( "o.b " + ex );
		}
	}
}
