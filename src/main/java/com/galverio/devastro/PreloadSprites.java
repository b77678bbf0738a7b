/*
 * Lists the .xml files that Dir.list returns for the directory and list. It makes one Loadable per
 * file, which requests the sprite of that name from SpriteLoader, so sprites are fetched only when
 * the Loadables run.
 */
package com.galverio.devastro;

import com.galverio.engine.Dir;
import com.galverio.engine.FilenameFilterExtension;
import com.galverio.engine.Loadable;
import com.galverio.engine.Preloadable;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Loads up all given sprites
 */
public class PreloadSprites implements Preloadable {

    /**
     * Both values are passed to Dir.list unchanged.
     */
    String directory;
    String list;
    
    public PreloadSprites(String directory, String list) {
        this.directory = directory;
        this.list = list;
    }
    
    @Override
    public Collection<Loadable> getLoadableItems() {
        
        ArrayList<Loadable> loadables = new ArrayList<Loadable>();
        
        String[] fileList = Dir.list(directory, new FilenameFilterExtension(".xml"), this.list);
        for (final String filename : fileList) {
            loadables.add(new Loadable() {
                
                @Override
                public void load() {
                    // Drops the four-character ".xml" extension, so "ship.xml" becomes the sprite
                    // name "ship".
                    String spriteFile = filename.substring(0, filename.length() - 4);
                    SpriteLoader.getSprite(spriteFile);
                }
            
            });
        }
        
        return loadables;
    }
}
