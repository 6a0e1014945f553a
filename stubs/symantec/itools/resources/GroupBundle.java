// Stand-in for the symantec.itools library resource bundle symantec.itools.resources.GroupBundle, written from its callers.
package symantec.itools.resources;

import java.util.ListResourceBundle;

/**
 * Names of the builder's component folders, read by the BeanInfos.
 */
public class GroupBundle extends ListResourceBundle {

    protected Object[][] getContents() {
        return new Object[][] {
            {"GroupMultimedia", "Multimedia"},
            {"GroupAdditional", "Additional"},
            {"GroupPanel", "Panels"},
        };
    }
}
