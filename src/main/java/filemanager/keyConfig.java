package filemanager;

/*
	  key slot to command: left soft, right soft, green, clear, up, down, left, right, fire,
	  star, pound, 0, 1..9
  */
public class keyConfig {
	/**
	 * Values are command ids: the left soft key opens Menu (4), and digits 1..9 and 0 pick tabs
	 * 0..9 through ids 30..39.
	 */
	public static int[] command = { 4, 13, 19, 17, 5, 6, 7, 8, 2, 9, 12, 39, 30, 31, 32, 33, 34, 35, 36, 37, 38 };
}
