// Stand-in for the symantec.itools library class symantec.itools.net.RelativeURL, written from its callers.
package symantec.itools.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import symantec.itools.lang.Context;

/**
 * Turns a relative URL into an absolute one.
 */
public class RelativeURL {

    /**
     * Resolves spec against the document base stored in Context, or against the current folder
     * when no document base is known. An absolute spec is returned as it is.
     */
    public static URL getURL(String spec) throws MalformedURLException {
        URL base = Context.getDocumentBase();
        if (base == null)
            base = new File("").getAbsoluteFile().toURI().toURL();
        return new URL(base, spec);
    }
}
