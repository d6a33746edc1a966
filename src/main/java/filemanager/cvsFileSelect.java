/*
 * A file browser canvas that shows one of four listings, picked in showFileList by
 * main.currentPath: disk roots when it is null or empty, favorites for "fav:/", the clipboard
 * buffer for "buf:/", otherwise a directory. Each listing fills the parallel arrays items, icons,
 * selected, special and loaded, and scrollTo then centres the cursor; paint draws the visible rows
 * and fills in per-item details lazily through loadItemInfo. Navigation methods change
 * main.currentPath and hand control to cvsWait together with the item name that should get focus.
 * Key handlers turn keys into indexes into keyConfig.command, which main.menu.listener runs.
 */
package filemanager;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.cfgEditor;
import unnamed.clipboard;
import unnamed.colors;
import unnamed.commands;
import unnamed.cvsBase;
import unnamed.fonts;
import unnamed.options;

/*
	  Special Files:
	  	disks: drives   "3:/" "b:/"
	  	favorite dir    "fav:/"
	  	buffer list     "buf:/"
  */
public class cvsFileSelect extends cvsBase {

    /**
     * items, icons, special and loaded always share one length, as does selected except in the
     * disk list where it is null; index 0 is ".." in every listing except the disk list.
     */
    public String[] items = new String[0];	// item names
	public int[] icons = new int[0];			// item icons
	public boolean[] selected = new boolean[0]; // items selected
	public boolean[] special = new boolean[0]; // items marked for bold display
	public boolean[] loaded = new boolean[0];  // items whose icon and bold info are loaded; the others are loaded on paint
	/**
	 * Index of the first drawn row; scrollTo keeps it between 0 and items.length - visibleRows.
	 */
	public int topIndex;					// top of showing items
	public int cursor;					// item cursor
	public int visibleRows; 				// number of visible rows
	public String returnPath;			// path to go back to when leaving the buffer list
	public String returnName;			// item focused when going back to returnPath
	public String title;
	public int tab = 0;

	/**
	 * Indexed by tab, so tab numbers must lie between 0 and 9; a null entry marks a tab never
	 * left, and restoring it gives a null path, which showFileList shows as the disk list.
	 */
	public String[] savedPaths = new String[ 10 ];
	public String[] savedCursors = new String[ 10 ];
	
	/**
	 * listHeight is screenHeight less 38 pixels whenever the title and menu bars are shown.
	 */
	public int screenWidth, listHeight, screenHeight;
	public int rowHeight;  // height of each items
	public boolean fullScreen;
	
	public Font plainFont;
	public Font boldFont;
	/**
	 * These flags are set only when the bars are visible and fastMode is off; the key's command
	 * then runs on release in keyReleased, and paint highlights the pressed key meanwhile.
	 */
	public boolean leftPressed = false;
	public boolean rightPressed = false;
	public boolean centerPressed = false;
	
	public boolean selecting = false;
	public Image buffer;

	public String prevPath;
	/**
	 * Counts star-key repeats in keyRepeated and is reset only there.
	 */
	public int repeatCount = 0;
	
    public cvsFileSelect() {
    	setFullScreenMode( true );
    	screenWidth = getWidth();
    	// listHeight equals the full screen height here, so the snapshot buffer covers the whole
    	// canvas even after the bars are added.
    	listHeight = screenHeight = getHeight();
		
		buffer = Image.createImage( screenWidth, listHeight );
		listOffsetY = 0;
		fullScreen = true;
		plainFont = Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL );
		boldFont  = Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL );
		fonts.add( plainFont );
		fonts.add( boldFont );
		rowHeight = 16;
		visibleRows = listHeight / rowHeight;
		for ( int i=0; i<savedPaths.length; i++ ) {
			savedPaths[i] = null;
			savedCursors[i] = null;
		}
		// fullScreen was set true just above, so this call takes effect and reserves the bars; on
		// a 320-pixel screen listHeight becomes 282 and visibleRows 17.
		setFullScreen( false );
		
	}
	  
	/**
	 * show the waiting page over a snapshot of this list
	 */
	public final void showWait() {
		// When options.fastMode is true, the waiting page gets no snapshot.
		cvsWait.show().background = options.fastMode ? null : snapshot();
	}
	/**
	 * Callers pass the name they want focused next, as goUp and setTab do with the item they are
	 * leaving.
	 */
	public final void showWait( String focus ) {
		cvsWait.show( focus ).background = options.fastMode ? null : snapshot();
	}
	
	/**
	 * switch to the buffer list, remembering where to come back to
	 */
	public final void openBufferList() {
		// goUp reads returnPath and returnName back when it leaves "buf:/"; cursor must index a
		// valid item here.
		returnPath = main.currentPath;
		returnName = items[ cursor ];
		main.currentPath = "buf:/";
		showWait();
	}
	
	/**
	 * Does nothing when the tab is unchanged; otherwise saves the current path and focused name
	 * under the old tab before restoring the new tab's pair.
	 */
	public final void setTab( int newTabNo ) {
		if ( tab != newTabNo ) {
			savedPaths[ tab ] = main.currentPath;
			savedCursors[ tab ] = items[ cursor ];
			tab = newTabNo;
			main.currentPath = savedPaths[ tab ];
			showWait( savedCursors[tab] );
		}
	}
		
	/**
	 * path is the item name to focus, not a directory; each show method sets cursor to the
	 * matching entry or to its default.
	 */
	public final void showFileList( String path ) throws Exception {
		selecting = false;
		if (main.currentPath == null || main.currentPath.length() == 0) {
			showDisks( path );  // show Disks list
		} else if (main.currentPath.equals( "fav:/" )) {
			showFavorites( path ); // show Favorite list
		} else if (main.currentPath.equals( "buf:/" )) {
			showBuffer();
		} else {
			showDir( path );  // show Dir list
		}
		// Clearing the pressed flags means a soft key pressed before the listing changed is
		// neither drawn highlighted nor fired by keyReleased.
		leftPressed = false;
		rightPressed = false;
		centerPressed = false;
		scrollTo( cursor );
	}
	
	/**
	 * remove List item and keep the cursor in range
	 */
	public final void removeItem( int pos ) {
		// Index 0 is never removed, so ".." stays in place; each array is rebuilt by two copies,
		// e.g. five items and pos 2 copy indexes 0-1, then 3-4 into 2-3.
		if ( pos < 1 || pos >= items.length  ) return;
		
		// remove by copy
		String newItems[] = new String[items.length - 1];
		System.arraycopy( items, 0, newItems, 0, pos );
		System.arraycopy( items, pos + 1, newItems, pos, items.length - pos - 1 );
		items = newItems;
		
		int newIntInfo[] = new int[icons.length - 1];
		System.arraycopy( icons, 0, newIntInfo, 0, pos );
		System.arraycopy( icons, pos + 1, newIntInfo, pos, icons.length - pos - 1 );
		icons = newIntInfo;
		
		boolean newboolean[] = new boolean[special.length - 1];
		System.arraycopy( special, 0, newboolean, 0, pos );
		System.arraycopy( special, pos + 1, newboolean, pos, special.length - pos - 1 );
		special = newboolean;

		boolean newloadedInfo[] = new boolean[loaded.length - 1];
		System.arraycopy( loaded, 0, newloadedInfo, 0, pos );
		System.arraycopy( loaded, pos + 1, newloadedInfo, pos, loaded.length - pos - 1 );
		loaded = newloadedInfo;

		// selected is null in the disk list, so that array is skipped there.
		if ( selected != null ) {
			boolean newboolean2[] = new boolean[selected.length - 1];
			System.arraycopy( selected, 0, newboolean2, 0, pos );
			System.arraycopy( selected, pos + 1, newboolean2, pos, selected.length - pos - 1 );
			selected = newboolean2;
		}
		
		// The cursor index is not moved; scrollTo only clamps it when it now lies past the last
		// item.
		scrollTo( cursor );
		
	}
	
	/**
	 * Show Disk ID list
	 * @param path current selected path name which will be focused
	 */
	public final void showDisks(String path) throws Exception {
    	String[] dlist = filesystem.roots(); // get all root dirs
		
        // One slot beyond the roots is kept for the favorites entry, labelled Locale.text[1].
        items = new String[dlist.length + 1];
        System.arraycopy(dlist, 0, items, 0, dlist.length);
        title = Locale.text[0];
        selected = null;
        special = new boolean[items.length]; // drives "b:/" "3:/" are shown bold
        icons = new int[items.length];
        loaded = new boolean[items.length];
        // add "favorite" in last
        items[items.length - 1] = Locale.text[1];
        topIndex = 0;
        cursor = 0;
        
        // Returning from "fav:/" passes that path, so it is mapped to the favorites label to put
        // the cursor on that entry.
        if ( "fav:/".equals(path) ) path = Locale.text[1];
        for ( int i=0; i<items.length; i++ ) {
        	loaded[i] = true;
        	// Every root gets icon 9, "4:/" gets 10 and the favorites entry 11; "3:/" and "b:/"
        	// are drawn bold.
        	icons[i] = 9;
        	special[i] = false;
        	if ( items[i].equals("3:/") || items[i].equals("b:/") ) {
        		special[i] = true;
        	}
        	if ( i == items.length-1 ) {
        		icons[i] = 11;
        	} else {
        		if ( items[i].equals("4:/") ) {
        			icons[i] = 10;
        		}
        	}
        	if ( items[i].equals( path ) ) cursor = i;
        }
	}
	
	/**
	 *  show Directory item list
	 * @param path  current selected path name , the item will be focused
	 */
	public final void showDir(String path) throws Exception {
		String[] flist = filesystem.list(main.currentPath, options.showHidden);
		// A null listing still yields a one-item list holding only "..".
		if (flist == null) {
			items = new String[1];
		} else {
			items = new String[1 + flist.length];
			System.arraycopy( flist, 0, items, 1, flist.length);
		}
		items[0] = "..";
		// Long paths keep their last 14 characters after "..", see shortenPath.
		title = shortenPath( main.currentPath, 13 );

		selected = new boolean[items.length];
		icons = new int[items.length];
		special = new boolean[items.length];
		loaded = new boolean[items.length];
		special[0] = selected[0] = false;
		icons[0] = 12;
		loaded [0] = true;
		topIndex = 0;
		// The default focus is the first real entry; with only ".." present, scrollTo later clamps
		// it back to 0.
		cursor = 1;
		for ( int i=1; i<items.length; i++ ) {
			selected[i] = false;
			loaded[i] = false;
			// Names ending in '/' get folder icon 7 right away; loaded stays false so loadItemInfo
			// refines icon and bold state when the row is first painted.
			if ( items[i].charAt( items[i].length()-1 ) == '/' )
				icons[i] = 7;
			else
				icons[i] = filesystem.type( items[i] );
        	if ( items[i].equals( path ) ) cursor = i;
		}
	}

	/**
	 * Show Favorite item list
	 * @param path current selected path name, the item will be focused
	 */
	public final void showFavorites(String path) {
		// Every favorite is drawn as a folder, marked loaded so loadItemInfo never queries it, and
		// never bold since special stays false.
		String[] flist = options.favoriteList();
		items = new String[1+flist.length];
		System.arraycopy( flist, 0, items, 1, flist.length);
		items[0] = "..";
		selected = new boolean[items.length];
		icons = new int[items.length];
		special = new boolean[items.length];
		loaded = new boolean[items.length];
		special[0] = selected[0] = false;
		icons[0] = 12;
		loaded[0] = true;
		title = Locale.text[1];
		
		topIndex = 0;
		cursor = 1;
		for ( int i=1; i<items.length; i++ ) {
			selected[i] = false;
			loaded[i] = true;
			icons[i] = 7;
        	if ( items[i].equals( path ) ) cursor = i;
		}
		repaint();
	}

	/**
	 * Show Buffer list
	 */
	public final void showBuffer() {
		// Buffer entries are taken as full paths; unlike the other listings, no name is matched,
		// so focus always starts at entry 1.
		String[] flist = clipboard.list();
		items = new String[1+flist.length];
		System.arraycopy( flist, 0, items, 1, flist.length);
		items[0] = "..";
		selected = new boolean[items.length];
		icons = new int[items.length];
		special = new boolean[items.length];
		loaded = new boolean[items.length];
		special[0] = selected[0] = false;
		icons[0] = 12;
		loaded[0] = true;
		title = Locale.text[81];
		
		topIndex = 0;
		cursor = 1;
		for ( int i=1; i<items.length; i++ ) {
			selected[i] = false;
			loaded[i] = false;
			if ( items[i].charAt( items[i].length()-1 ) == '/' )
				icons[i] = 7;
			else
				icons[i] = filesystem.type( items[i] );
		}
		repaint();
	}	
	
	public final void loadItemInfo( int i ) {
		// Skips ".." and the disk list, whose entries are already loaded.
		if ( i < 1 || i >= items.length || main.currentPath == null || main.currentPath.length() == 0 ) 
			return;
		
		String temppath = main.currentPath;
		// In the buffer list item names are already full paths, so no directory prefix is added.
		if ("buf:/".equals(temppath)) temppath = "";
		temppath += items[i]; 
		// When options.checkAttributes is false, the item is always shown bold and is not checked
		// with isReadOnly or isHidden.
		if ( ! options.checkAttributes )  {
			special[i] = true;
			if ( ! filesystem.isDir( temppath ) ) 
				icons[i] = filesystem.type( temppath );
			else
				icons[i] = 7;
			return;
		} 
		
		// With attribute checks on, bold marks read-only items.
		special[i] = filesystem.isReadOnly( temppath );
		if ( ! filesystem.isDir( temppath ) ) 
			icons[i] = filesystem.type( temppath );
		else {
        	// A directory listed without a trailing slash gets one appended, which changes
        	// items[i] and makes openItem treat it as a folder; hidden folders get icon 8 instead
        	// of 7.
        	if ( items[i].charAt( items[i].length()-1 ) != '/' ) 
        		items[i] += "/";
        	if ( ! filesystem.isHidden( temppath ) ) 
        		icons[i] = 7;
        	else
        		icons[i] = 8;
		}
	}
	
	public final void startSelecting() {
		for ( int i=0; i<items.length; i++ ) {
			// Index 0 is cleared as well; the selection methods return early when main.currentPath
			// is null, the disk list case where selected is null.
			selected[i] = false;
		}
		selecting = true;
	}
	public final void toggleSelection() {
		if ( main.currentPath == null ) return;
		if (! selecting )  startSelecting();
		// The cursor at index 0, "..", is never selected.
		if ( cursor > 0 ) selected[cursor] = ! selected[cursor];
		repaint();
	}
	public final void selectAll() {
		if ( main.currentPath == null ) return;
		if (! selecting )  startSelecting();
		// Starts at 1 so ".." stays unselected.
		for ( int i=1; i<items.length; i++ ) {
			selected[i] = true;
		}
		repaint();
	}
	public final void cancelSelection() {
		if (! selecting ) return;
		for ( int i=0; i<items.length; i++ ) {
			selected[i] = false;
		}
		selecting = false;
		repaint();
	}
	
	/**
	 * go to the parent of the current path and focus the item we came from
	 */
	public final void goUp() {
		// Going up from the disk list ends the application.
		if ( main.currentPath == null || main.currentPath.length() == 0 ) {
			main.midlet.destroyApp(true);
			return;
		}
		String path = null;
		String newCurrentPath = null;
		// When main.isFavorite is set, going up returns to the favorites list with the current
		// path focused rather than to the parent folder.
		if ( main.isFavorite ) {  // particular case: back to Favorite listing
			newCurrentPath = "fav:/";
			path = main.currentPath;
		} else if ( main.currentPath.equals( "fav:/" ) ) {
			newCurrentPath = null;
			// The disk list maps this "fav:/" focus to its favorites entry.
			path = "fav:/";
		} else {
			if ( main.currentPath.equals( "buf:/" ) ) {
				newCurrentPath = returnPath;
				path = returnName;
			} else {
				// Trace for "e:/docs/pics/": trimming gives "e:/docs/pics", pos is 7, the focus
				// becomes "pics/" and the new path "e:/docs/"; for "e:/" no slash remains, so the
				// disk list opens with "e:/" focused.
				path = main.currentPath.substring(0, main.currentPath.length() - 1);
				int pos = path.lastIndexOf('/');
				if ( pos > 0 ) {
					path = main.currentPath.substring( pos + 1 );
					// When filesystem.archiveEnd reports the name's full length, the trailing
					// slash is dropped from the focus name.
					if ( filesystem.archiveEnd( path ) == path.length() ) path = path.substring( 0, path.length()-1 );
					newCurrentPath = main.currentPath.substring(0, pos + 1);
				} else {
					newCurrentPath = null;
					path = main.currentPath;
				}
			}
		}
        main.currentPath = newCurrentPath;
        showWait( path );
	}
	

	public final void openItem() {
    	prevPath = main.currentPath;
		main.currentFile = items[ cursor ];
		if ( main.currentPath == null || main.currentPath.length() == 0  ) {
			// In the disk list the favorites label is turned into "fav:/", which ends in '/' and
			// so is entered like a folder.
			main.currentFile = items[ cursor ].equals( Locale.text[1] ) ? "fav:/" : main.currentFile;
		}
		String dir = "buf:/".equals( main.currentPath ) ? "" : main.currentPath;
		if ( ! main.currentFile.equals( ".." ) ) {
			if ( main.currentFile.charAt(main.currentFile.length()-1) == '/' ) { // current item is a dir
				// go into cur dir
				if ( main.currentPath == null || "fav:/".equals( main.currentPath ) || "buf:/".equals( main.currentPath ) ) {
					// In these lists item names are full paths, so the new path is built from an
					// empty string rather than the listing's own path.
					main.currentPath = "";
				}
				main.currentPath += main.currentFile;
				showWait();
			} else if ( filesystem.archiveEnd( main.currentPath ) < 0 && filesystem.type( main.currentFile ) == 5 ) {
				main.currentPath = dir + main.currentFile + "/";
				showWait();
			} else {
				String sfullName = dir + main.currentFile;
				int type = filesystem.type( sfullName );	
				int jarpos = filesystem.archiveEnd( sfullName ); 
				// Inside an archive, type 2 opens in the image viewer from filesystem.entry of the
				// part after jarpos, and an exception there leaves the display as it was; every
				// other type opens as text.
				if ( jarpos >= 0 ) {  // browse JAR file
					switch ( type ) {
					case 2:
						try {
							main.imageview.show( filesystem.entry( sfullName.substring( jarpos ) ), this );
							main.dsp.setCurrent( main.imageview );
						} catch ( Exception e ) {
						}
						break;
					default:
						main.textEditor.show( sfullName );
						break;
					}
					return;
				} else  // current path is NOT JAR file
    				switch ( type ) {
    				case 1:
    					main.dsp.setCurrent(main.player);
    					main.player.play(sfullName, this);
    					break;
    				case 2:
    					main.dsp.setCurrent(main.imageview);
    					main.imageview.show(sfullName, this);
    					break;
    				case 3:
    					main.dsp.setCurrent(main.videoplayer);
    					main.videoplayer.play( sfullName, this);
    					break;
    				case 4:
    					main.textEditor.show( sfullName );
    					break;
    				case 6:
    					// The third cfgEditor argument is true when the file is read-only.
    					if ( filesystem.isReadOnly( sfullName ) )
    						main.dsp.setCurrent( new cfgEditor( sfullName, false, true, this ) );
    					else
    						main.dsp.setCurrent( new cfgEditor( sfullName, false, false, this ) );
    					break;
    				default:  {
    					// When options.openAsText is false, unknown types show an error alert for 3 seconds and
    					// then return to this list.
    					if ( options.openAsText ) {
    						main.textEditor.show( sfullName );
    					} else {
	    					Alert alert = new Alert( Locale.text[22], Locale.text[26], null, AlertType.ERROR );
	    					alert.setTimeout( 3000 );
	    					main.dsp.setCurrent( alert, this );
	    					return;
    					}
    				}
    			}
			}
		} else {
			goUp();
		}
	}

	public final void showMenu() {
		int menuType = 0;
		// menuType stays 0 in the disk list; otherwise it follows the listing kind, an archive
		// path, then main.currentFile as last set by moveSelection or openItem.
		if ( main.currentPath != null ) {
			if ( main.currentPath.equals( "fav:/" ) ) {
				menuType = 4;  // favorite item
			} else if ( main.currentPath.equals( "buf:/" ) )  {
				menuType = 6;  // buffer item
			} else if ( filesystem.archiveEnd( main.currentPath ) >= 0 ) {  // inside jar archive
				menuType = 5;
			} else if ( "..".equals( main.currentFile ) ) {
				menuType = 3;
			} else if ( filesystem.isDir( main.currentPath + main.currentFile ) ) {
				menuType = 2;  // folder
			} else {
				menuType = 1;
			}
		}
		// The background is taken while this list is still showing, before the menu replaces it.
		main.menu.background = snapshot();
		main.menu.list = this;
		main.menu.setType( menuType );
		main.dsp.setCurrent( main.menu );
	}


    /**
     * Returns the same shared buffer each time, so each snapshot repaints over the image a
     * previous one returned.
     */
    public final Image snapshot() {
    	paint( buffer.getGraphics() );
    	return buffer;
    }
	
	public final void scrollTo(int pos) {
		cursor = pos;
		// The cursor is centred where possible: with 40 items and 17 rows, pos 30 gives topIndex
		// 22, pos 35 gives 27, pulled back to 23, and pos 2 gives -6, raised to 0.
		if ( cursor >= items.length ) cursor = items.length - 1;
		topIndex = cursor - visibleRows / 2;
		
		if (topIndex + visibleRows >= items.length) 
			topIndex = items.length - visibleRows;  
		if (topIndex < 0) topIndex = 0;
		repaint();
	}
	
	public final int findNext( int sidx, int type ) {
		// Scans forward circularly over indexes 1 and up, skipping "..", and returns sidx when no
		// other item has the type; px never becomes 0, so the loop ends only on a match or on
		// reaching sidx, which must therefore lie between 1 and items.length - 1.
		int px = sidx;
		do {
			if ( ++px >= items.length ) px = 1;
			if ( filesystem.type( items[ px ] ) == type ) break;
		} while ( px != sidx );
		return px;
	}
	
	public final int findPrev( int sidx, int type ) {
		// Mirror of findNext scanning backwards, wrapping from 1 to the last item, under the same
		// rule for sidx.
		int px = sidx;
		do {
			if ( --px < 1 ) px = items.length - 1;
			if ( filesystem.type( items[ px ] ) == type ) break;
		} while ( px != sidx );
		return px;
	}
	
	/**
	 * 19 pixels when the title bar is shown, placing row 0 below the title line drawn at y 18.
	 */
	public int listOffsetY; 
	
	public final void setFullScreen( boolean newfullScreen ) {
		if ( fullScreen != newfullScreen ) {
			fullScreen = newfullScreen;
			listHeight = screenHeight;
			listOffsetY = 0;
			if ( !fullScreen ) {
				// 19 pixels are reserved at the top for the title and 19 at the bottom for the
				// menu bar.
				listHeight -= 38;
				listOffsetY = 19;
			}
			visibleRows = listHeight / rowHeight;
			scrollTo( cursor );
		}
	}
	
	public void paint( Graphics g ) {
		String tabstr;
		
		g.setColor( colors.background );
		g.setClip( 0, 0, screenWidth, screenHeight );
		g.fillRect(0, 0, screenWidth, screenHeight);
		boolean isbufferlist = "buf:/".equals(main.currentPath);
		if ( ! fullScreen ) { // title bar
			g.setColor( colors.text );
			g.drawLine( 0, 18, screenWidth, 18 );
			g.drawLine( 0, screenHeight-19, screenWidth, screenHeight-19 );
			int icon = 7;
			if ( title.endsWith(":/") ) {
				icon = 9; // root dir
				if ( title.endsWith("4:/") ) icon = 10;
			} else if ( title.equals(Locale.text[0]) ) {
				icon = 14;
			} else if ( title.equals(Locale.text[1]) ) {
				icon = 11;
			} else if ( title.equals(Locale.text[81]) ) {
				icon = 13;
			} 
			images.draw( g, icon, 1, 1 );
			g.drawString( title, 19, 9-g.getFont().getHeight()/2, Graphics.LEFT | Graphics.TOP );
			// tab page No.
			tabstr = String.valueOf( tab + 1 );
			g.setColor( colors.background );
			// The tab digit sits at the right edge over a cleared patch, so a long title does not
			// show through it.
			g.fillRect( screenWidth - g.getFont().stringWidth( tabstr ), 0, screenWidth, 17 );
			g.setColor( colors.tab );
			g.drawString( tabstr, screenWidth, 9-g.getFont().getHeight()/2, Graphics.RIGHT | Graphics.TOP );
			
			int leftMenuID = keyConfig.command[0];
			int rightMenuID = keyConfig.command[1];
			if (main.currentPath == null || main.currentPath.length() == 0) {
				// In the disk list, a soft key bound to command 13 shows the label of command 3
				// instead.
				if ( leftMenuID == 13 ) leftMenuID = 3;
				if ( rightMenuID == 13 ) rightMenuID = 3;
			}
			
			// draw Menu bar
			if ( leftPressed ) {
				g.setColor( colors.cursorBack );
				g.fillRect( 0, screenHeight - 18, 60, 18 );
			}
			g.setColor( leftPressed ? colors.cursorText : colors.text );
			// Each soft key label is clipped to its 60-pixel box.
			g.setClip( 0, screenHeight-18, 60, 18  );
			if ( leftMenuID >= 0 )
				g.drawString( Locale.text[leftMenuID], 30, screenHeight - 1, 
					Graphics.HCENTER | Graphics.BOTTOM );

			g.setClip(0, 0, screenWidth, screenHeight);
			if ( rightPressed ) {
				g.setColor( colors.cursorBack );
				g.fillRect( screenWidth - 60, screenHeight - 18, 60, 18 );
			}
			g.setColor( rightPressed ? colors.cursorText : colors.text );
			g.setClip( screenWidth - 60, screenHeight-18, 60, 18 );
			if ( rightMenuID >= 0 )
				g.drawString( Locale.text[rightMenuID], screenWidth-31, screenHeight - 1, 
					Graphics.HCENTER | Graphics.BOTTOM );

			g.setClip(0, 0, screenWidth, screenHeight);
			// draw center key if pressed 
			if ( centerPressed ) {
				g.setColor( colors.cursorBack );
				g.fillRect( screenWidth/2-9, screenHeight-18, 18, 18 );
			}
			images.draw( g, 31, screenWidth/2-8, screenHeight-17);
		}
		g.translate( 0, listOffsetY );

		g.setClip( 0, 0, screenWidth-3, listHeight );
		// One row beyond visibleRows is drawn, so a partly visible last row still appears within
		// the clip.
		for ( int i=topIndex, j=0; i<items.length && i < topIndex + visibleRows + 1; ++i, ++j) {
			// Item details load only when a row first comes into view, so large folders list
			// without querying every file.
			if ( ! loaded[i] ) { loadItemInfo( i ); loaded[i] = true; }
			if (cursor == i) {
				g.setColor( colors.cursorBack );
				g.fillRect( 0, j * rowHeight, screenWidth, rowHeight );
				g.setColor( colors.cursorText );
			} else {
				g.setColor( colors.text );
			}
			// While selecting, icon 26 replaces the icon of every selected item.
			images.draw( g, ( selecting && selected[i] ) ? 26 : icons[i], 1, j * rowHeight);

			// Draw Marker on Buffer List
			if ( isbufferlist && i > 0 && clipboard.moveFlags.intAt( i-1 ) > 0 ) {
				images.draw( g, 32, 1, j * rowHeight );
			}

			int itemHeight;
			if ( special[i] ) { g.setFont( boldFont ); itemHeight = boldFont.getHeight(); }
			else { g.setFont( plainFont ); itemHeight = plainFont.getHeight(); }
			// Text is centred vertically in the row, using the height of whichever font the item
			// uses.
			g.drawString( items[i], 18, j*rowHeight + rowHeight/2 - itemHeight/2, Graphics.TOP | Graphics.LEFT );
		}

		// draw Scroll Bar
		g.setClip(0, 0, screenWidth, listHeight);
		g.setColor( colors.text );
		g.drawLine( screenWidth-2, 0, screenWidth-2, listHeight );
		int barTop, barHeight;
		// Bar position and length scale with items.length: listHeight 282, 40 items, topIndex 22
		// and 17 rows give barTop 155 and barHeight 119.
		barTop = listHeight * topIndex / items.length;
		barHeight = listHeight * visibleRows / items.length;
		if ( barHeight > listHeight ) barHeight = listHeight;
		g.drawLine( screenWidth-1, barTop, screenWidth-1, barTop + barHeight );
		g.drawLine( screenWidth-3, barTop, screenWidth-3, barTop + barHeight );
		
	}
	
    /**
     * Arrow keys map to command slots 4-7; when the bars are shown and fastMode is off, the soft
     * keys and fire only record the press, and the command runs on release.
     */
    public void keyPressed(int keyCode) {
		int menuid = -1;
		if ( keyCode == left ) {
			menuid = 6;
		} else if ( keyCode == right ) {
			menuid = 7;
		} else if ( keyCode == up ) {
			menuid = 4;
		} else if ( keyCode == down ) {
			menuid = 5;
		} else if ( keyCode == fire ) {
			if ( !fullScreen && !options.fastMode ) {
				centerPressed = true;
				repaint();
			} else {
				menuid = 8;
			}
		} else {
			switch ( keyCode ) {
			case -10:
				menuid = 2;  
				break;
			case -8:
				menuid = 3;
				break;
			case -7: // right soft key
				if ( !fullScreen && !options.fastMode ) {
					rightPressed = true;
					repaint();
					break;
				}
				menuid = 1;
				break;
			case -6: // left soft key
				if ( !fullScreen && !options.fastMode ) {
					leftPressed = true;
					repaint();
					break;
				}
				menuid = 0;
				break;
			case KEY_POUND:
				menuid = 10;
				break;
			case KEY_STAR:
				menuid = 9;
				break;
			case KEY_NUM0:
				menuid = 11;
				break;
			case KEY_NUM1:
				menuid = 12;
				break;
			case KEY_NUM2:
				menuid = 13;
				break;
			case KEY_NUM3:
				menuid = 14;
				break;
			case KEY_NUM4:
				menuid = 15;
				break;
			case KEY_NUM5:
				menuid = 16;
				break;
			case KEY_NUM6:
				menuid = 17;
				break;
			case KEY_NUM7:
				menuid = 18;
				break;
			case KEY_NUM8:
				menuid = 19;
				break;
			case KEY_NUM9:
				menuid = 20;
				break;
			default:
				break;
			}
		}
		if (menuid >= 0) {
			// menuid indexes keyConfig.command, whose entry names the command the menu listener
			// runs.
			main.menu.list = this;
			// menuid indexes keyConfig.command, which maps the key to the command run by the menu.
			main.menu.listener.run(keyConfig.command[menuid]);
		}
    }
    
    public final void moveSelection( int keyCode ) {
    	// main.currentFile takes the item focused before the move.
    	main.currentFile = items[ cursor ];
    	
		if ( keyCode == down || keyCode == right ) {
			// Right and left page by visibleRows and wrap instead of clamping: with 40 items and
			// 17 rows, cursor 35 moves to 52, which wraps to 0.
			cursor += keyCode == down ? 1 : visibleRows;
			if ( cursor >= items.length ) cursor = 0;
			scrollTo( cursor );
		} else if ( keyCode == up || keyCode == left ) {
			cursor -= keyCode == up ? 1 : visibleRows;
			if ( cursor < 0 ) cursor = items.length - 1;
			scrollTo( cursor );
		} 
    }
    
    public final void onSelect() {
    	if ( ! selecting ) {
    		openItem();
    	} else {
    		toggleSelection();
    		repaint();
    	}
    }
    
    public void keyReleased(int keyCode) {
    	// In full screen every key already ran its command on press, so releases are ignored.
    	if ( fullScreen ) return;
    	int menuid = -1;
		if ( keyCode == -6 && leftPressed ) { // left soft key released after press
			menuid = 0;
			leftPressed = false;
		} else if ( keyCode == -7 && rightPressed ) {
			menuid = 1;
			rightPressed = false;
		} else if ( keyCode == fire && centerPressed ) {
			menuid = 8;
			centerPressed = false;
		}
		if ( menuid >= 0 ) {
			main.menu.list = this;
			try {
				main.menu.listener.run(keyConfig.command[menuid]);
			} catch ( Exception e ) {
	        	System.out.println( "keyReleased " + e );
			}
		}
    }
    
    public void keyRepeated(int keyCode) {
    	// Held up or down keys repeat as separate presses, giving continuous scrolling.
    	if ( keyCode == down || keyCode == up ) {
    		keyPressed( keyCode );
    	} else {
	    	switch ( keyCode ) {
	    	case KEY_STAR:
	    		repeatCount++;
	    		// The fourth and later star repeats run command 150 through a fresh commands
	    		// listener, which replaces main.menu.listener.
	    		if ( repeatCount > 3  ) {
	    			repeatCount = 0;
	    			main.menu.list = this;
	    			main.menu.listener = new commands( main.menu );
	    			main.menu.listener.run( 150 );
	    		}
	    		break;
	    	}
    	}
    }

    public static String shortenPath( String path, int tail ) {
    	// Keeps tail + 1 characters: "e:/very/long/path/" with tail 13 becomes "..ery/long/path/".
    	if (path.length() <= tail) return path;
    	return ".." + path.substring( path.length() - tail - 1, path.length() );
    }

}
