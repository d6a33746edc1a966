/*
 * Plays one audio or video file through MMAPI and shows its name, marked " ||" while paused. play
 * closes any earlier player, picks a content type from the extension, and shows failures as an
 * Error alert. Fire toggles pause; left or right stops and opens the previous or next file of this
 * player's type through the list; other keys stop and return to back.
 */
package filemanager;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

import unnamed.colors;
import unnamed.cvsBase;
import unnamed.fonts;

/*
	  the audio or video player: fire pauses and resumes, left and right play the previous and
	  next file of the same type, other keys stop and return
  */
public class cvsPlayer extends cvsBase {

	// extension, content type
	static final String[] TYPES = { "wav", "audio/x-wav", "mid", "audio/midi", "midi", "audio/midi",
		"mp3", "audio/mpeg", "amr", "audio/amr", "3gp", "video/3gpp", "mp4", "video/mp4" };

	public boolean video;
	public Player player;			// the player, null when none plays
	public boolean paused;
	public String name;
	public Displayable back;		// screen to return to

	public cvsPlayer( boolean video ) {
		this.video = video;
	}

	public void play( String path, Displayable back ) {
		this.back = back;
		// Only one player is kept open at a time.
		stop();
		name = path.substring( path.lastIndexOf( '/' ) + 1 );
		try {
			// An extension not in TYPES leaves the type empty; e.g. "Song.MP3" lowercases to "mp3"
			// and maps to "audio/mpeg".
			String ext = path.substring( path.lastIndexOf( '.' ) + 1 ).toLowerCase(), type = "";
			for ( int i = 0; i < TYPES.length; i += 2 ) {
				// There is no break, so a later equal extension would win; "mid" and "midi" both
				// give "audio/midi".
				if ( TYPES[i].equals( ext ) ) type = TYPES[i + 1];
			}
			player = Manager.createPlayer( filesystem.stream( path ), type );
			if ( player == null ) throw new MediaException( type );
			// A player must be realized before getControl can return its VideoControl.
			player.realize();
			if ( video ) {
				VideoControl vc = (VideoControl) player.getControl( "VideoControl" );
				vc.initDisplayMode( VideoControl.USE_DIRECT_VIDEO, this );
				vc.setVisible( true );
			}
			player.start();
			paused = false;
		} catch ( Exception e ) {
			// With player null, later stop calls do nothing.
			player = null;
			main.showError( e.toString(), back );
		}
		repaint();
	}

	public void stop() {
		if ( player != null ) player.close();
		player = null;
	}

	protected void paint( Graphics g ) {
		g.setColor( colors.background );
		g.fillRect( 0, 0, getWidth(), getHeight() );
		g.setColor( colors.text );
		g.setFont( fonts.get( 0 ) );
		g.drawString( paused ? name + " ||" : name, 2, 2, Graphics.TOP | Graphics.LEFT );
	}

	protected void keyPressed( int keyCode ) {
		cvsFileSelect fs = main.fileSelect;
		if ( keyCode == fire ) {
			try {
				// If start or stop throws, the exception is dropped and paused does not flip.
				if ( paused ) player.start(); else player.stop();
				paused = !paused;
			} catch ( Exception e ) {
			}
			repaint();
		} else if ( keyCode == left || keyCode == right ) {
			stop();
			// In filesystem.type, 3 is video and 1 is audio, so the arrows skip files this player
			// does not handle.
			int type = video ? 3 : 1;
			fs.scrollTo( keyCode == left ? fs.findPrev( fs.cursor, type ) : fs.findNext( fs.cursor, type ) );
			fs.openItem();
		} else {
			stop();
			main.dsp.setCurrent( back );
		}
	}
}
