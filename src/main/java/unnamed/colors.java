package unnamed;

/*
	  colours
  */
public class colors {
	/**
	 * Colours are 0xRRGGBB, as Graphics.setColor takes them.
	 */
	public static int text = 0x000000;	// text and lines
	public static int tab = 0x0000C0;	// tab number
	public static int background = 0xFFFFFF;
	public static int cursorText = 0xFFFFFF;
	public static int cursorBack = 0x3060C0;
}
