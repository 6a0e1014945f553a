// Stand-in for the symantec.itools library class symantec.itools.vcafe.jarviewer.DirectoryFilter, written from its callers.
package symantec.itools.vcafe.jarviewer;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the sub-folders of a folder only.
 */
public class DirectoryFilter implements FilenameFilter {

    public boolean accept(File dir, String name) {
        return new File(dir, name).isDirectory();
    }
}
