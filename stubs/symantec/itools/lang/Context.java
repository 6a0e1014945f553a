// Stand-in for the symantec.itools library class symantec.itools.lang.Context, written from its
// callers in this project.
package symantec.itools.lang;

import java.net.URL;

/**
 * Holds the document base of the running applet for code that resolves relative URLs.
 */
public class Context {
    private static URL documentBase;

    public static void setDocumentBase(URL url) {
        documentBase = url;
    }

    public static URL getDocumentBase() {
        return documentBase;
    }
}
