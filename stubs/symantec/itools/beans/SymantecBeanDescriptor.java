// Stand-in for the symantec.itools library class symantec.itools.beans.SymantecBeanDescriptor, written from its callers.
package symantec.itools.beans;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.util.Vector;

/**
 * A BeanDescriptor with the builder's extra facts, kept as named attributes (so they survive the
 * copies the Introspector makes): "FOLDER", "TOOLBAR", "WINHELP", "CANADDCHILD", and
 * "CONNECTIONS", the Vector of the bean's class-level ConnectionDescriptors (the key the
 * method descriptors use for theirs).
 */
public class SymantecBeanDescriptor extends BeanDescriptor {

    public SymantecBeanDescriptor(Class beanClass) {
        super(beanClass);
    }

    /** The folder of the builder's component library that shows the bean. */
    public void setFolder(String folder) {
        setValue("FOLDER", folder);
    }

    /** The toolbar page that shows the bean. */
    public void setToolbar(String toolbar) {
        setValue("TOOLBAR", toolbar);
    }

    /** The help topic id of the bean. */
    public void setWinHelp(String topic) {
        setValue("WINHELP", topic);
    }

    /** Whether other components may be added to the bean in the builder. */
    public void setCanAddChild(boolean canAddChild) {
        setValue("CANADDCHILD", Boolean.valueOf(canAddChild));
    }

    public void addConnectionDescriptor(ConnectionDescriptor connection) {
        connections().addElement(connection);
    }

    /**
     * Appends the class-level connections of the given BeanInfos (those of the superclasses).
     */
    public void addAdditionalConnections(BeanInfo[] infos) {
        for (int i = 0; i < infos.length; i++) {
            Vector more = (Vector)infos[i].getBeanDescriptor().getValue("CONNECTIONS");
            if (more != null)
                connections().addAll(more);
        }
    }

    private Vector connections() {
        Vector connections = (Vector)getValue("CONNECTIONS");
        if (connections == null) {
            connections = new Vector();
            setValue("CONNECTIONS", connections);
        }
        return connections;
    }
}
