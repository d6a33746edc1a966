/*
 * Holds the interface strings in one array indexed by command or message id; cvsMenu labels each
 * entry with the string at its id. Ids without a string here stay null.
 */
package filemanager;

/*
	  the strings by index; a command's label is the string with its id
  */
public class Locale {
	/**
	 * Size 151 makes the highest id, 150 (Options), a valid index.
	 */
	public static String[] text = new String[ 151 ];

	static {
		text[0] = "Disks";
		text[1] = "Favourites";
		text[2] = "Open";
		text[3] = "Exit";
		text[4] = "Menu";
		text[5] = "Up";
		text[6] = "Down";
		text[7] = "Page up";
		text[8] = "Page down";
		text[9] = "Mark";
		text[10] = "Mark all";
		text[11] = "Unmark";
		text[12] = "Full screen";
		text[13] = "Back";
		text[14] = "Copy";
		text[15] = "Move";
		text[16] = "Paste";
		text[17] = "Delete";
		text[18] = "Add to favourites";
		text[19] = "Buffer";
		text[22] = "Error";
		text[23] = "Save";
		text[24] = "Please wait";
		text[26] = "Unsupported file type";
		text[27] = "Fast mode";
		text[28] = "Show hidden files";
		text[29] = "Check attributes";
		text[40] = "Open unknown files as text";
		text[41] = "Read-only";
		text[81] = "Buffer";
		text[150] = "Options";
	}
}
