/*
 * Keeps the settings and favourite folders in static fields and stores them as one record in the
 * record store "options": four booleans, an int count, then one UTF string per favourite. load
 * must read in the order that save writes. Both print any exception instead of throwing it; a
 * failed load leaves the defaults, or the values read before the failure.
 */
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
public class options {
	public static boolean fastMode = false;	// fast mode: no snapshots, soft and fire keys act on press
	public static boolean showHidden = false;
	public static boolean checkAttributes = true;
	public static boolean openAsText = false;
	public static Vector favorites = new Vector();	// favourite folders, full paths ending '/'

	public static String[] favoriteList() {
		String[] s = new String[ favorites.size() ];
		favorites.copyInto( s );
		return s;
	}

	/**
	 * load options and favourites from the store
	 */
	public static void load() {
		try {
			RecordStore rs = RecordStore.openRecordStore( "options", true );
			// Record ids in a new store start at 1, so the one record that save adds is read back
			// as id 1.
			if ( rs.getNumRecords() > 0 ) {
				DataInputStream in = new DataInputStream( new ByteArrayInputStream( rs.getRecord( 1 ) ) );
				fastMode = in.readBoolean();
				showHidden = in.readBoolean();
				checkAttributes = in.readBoolean();
				openAsText = in.readBoolean();
				// Cleared before reading so a second load does not duplicate favourites.
				favorites.removeAllElements();
				for ( int n = in.readInt(); n > 0; n-- ) favorites.addElement( in.readUTF() );
			}
			rs.closeRecordStore();
		} catch ( Exception ex ) {
			System.out.println( "options.load " + ex );
		}
	}

	/**
	 * save options and favourites to the store
	 */
	public static void save() {
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream( bo );
			out.writeBoolean( fastMode );
			out.writeBoolean( showHidden );
			out.writeBoolean( checkAttributes );
			out.writeBoolean( openAsText );
			out.writeInt( favorites.size() );
			for ( int i = 0; i < favorites.size(); i++ ) out.writeUTF( (String) favorites.elementAt( i ) );
			byte[] b = bo.toByteArray();
			RecordStore rs = RecordStore.openRecordStore( "options", true );
			// The first save adds the record; later saves replace record 1.
			if ( rs.getNumRecords() == 0 )
				rs.addRecord( b, 0, b.length );
			else
				rs.setRecord( 1, b, 0, b.length );
			rs.closeRecordStore();
		} catch ( Exception ex ) {
			System.out.println( "options.save " + ex );
		}
	}
}
