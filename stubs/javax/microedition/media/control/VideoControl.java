/*
	  Stand-in for the MMAPI video control, which MicroEmulator 2.0.4 does not ship: only the
	  members the video player calls, so it builds. No player of the host hands one out.
  */
package javax.microedition.media.control;

import javax.microedition.media.Control;

/**
 * MMAPI's extends GUIControl, not Control.
 */
public interface VideoControl extends Control {

	int USE_DIRECT_VIDEO = 1;

	Object initDisplayMode( int mode, Object arg );

	void setVisible( boolean visible );
}
