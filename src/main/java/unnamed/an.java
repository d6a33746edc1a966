package unnamed;

/*
	  colours
  */
public class an {
	public static int a = 0x000000;	// text and lines
	public static int b = 0x0000C0;	// tab number
	public static int f = 0xFFFFFF;	// background
	public static int g = 0xFFFFFF;	// cursor text
	public static int h = 0x3060C0;	// cursor background
}
