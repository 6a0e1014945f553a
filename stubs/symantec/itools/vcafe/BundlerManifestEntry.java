// Stand-in for the symantec.itools library class symantec.itools.vcafe.BundlerManifestEntry, written from its callers.
package symantec.itools.vcafe;

import java.util.Vector;

/**
 * One entry of a JAR manifest as the Bundler shows it: the entry name, the name and package
 * shown for it, its Java-Bean and Design-Time-Only flags and the names it depends on.
 */
public class BundlerManifestEntry {

    public BundlerManifestEntry(String name, String displayName, String packageName,
            boolean javaBean, boolean designTimeOnly) {
        this.name = name;
        this.displayName = displayName;
        this.packageName = packageName;
        this.javaBean = javaBean;
        this.designTimeOnly = designTimeOnly;
    }

    /** The manifest entry name, e.g. "symantec/itools/awt/Slider.class". */
    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The package, "" for the default package. */
    public String getPackage() {
        return packageName;
    }

    public boolean isJavaBean() {
        return javaBean;
    }

    public boolean isDesignTimeOnly() {
        return designTimeOnly;
    }

    /** The names of the entries this one depends on; the vector itself, open to changes. */
    public Vector getDependsOn() {
        return dependsOn;
    }

    private final String name;
    private final String displayName;
    private final String packageName;
    private final boolean javaBean;
    private final boolean designTimeOnly;
    private final Vector dependsOn = new Vector();
}
