package filemanager;

/*
	  the strings by index; a command's label is the string with its id
  */
public class Locale {
	public static String[] a_2 = new String[ 151 ];

	static {
		a_2[0] = "Disks";
		a_2[1] = "Favourites";
		a_2[2] = "Open";
		a_2[3] = "Exit";
		a_2[4] = "Menu";
		a_2[5] = "Up";
		a_2[6] = "Down";
		a_2[7] = "Page up";
		a_2[8] = "Page down";
		a_2[9] = "Mark";
		a_2[10] = "Mark all";
		a_2[11] = "Unmark";
		a_2[12] = "Full screen";
		a_2[13] = "Back";
		a_2[14] = "Copy";
		a_2[15] = "Move";
		a_2[16] = "Paste";
		a_2[17] = "Delete";
		a_2[18] = "Add to favourites";
		a_2[19] = "Buffer";
		a_2[22] = "Error";
		a_2[23] = "Save";
		a_2[24] = "Please wait";
		a_2[26] = "Unsupported file type";
		a_2[27] = "Fast mode";
		a_2[28] = "Show hidden files";
		a_2[29] = "Check attributes";
		a_2[40] = "Open unknown files as text";
		a_2[41] = "Read-only";
		a_2[81] = "Buffer";
		a_2[150] = "Options";
	}
}
