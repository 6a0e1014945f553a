/*
 * Describes the bean class geo.emblaze.Emblaze20 to a visual builder tool. It names the palette
 * folder and toolbar, supplies 16 and 32 pixel icons, exposes one bound property and three
 * no-argument methods, and chains in the BeanInfo of each superclass below Object. Every lookup
 * goes through the static beanClass, and all labels come from resource bundles on the class path.
 * A missing class, method, property or resource surfaces as an unchecked Error rather than a
 * checked exception.
 */
package geo.emblaze;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.SymantecBeanDescriptor;

public class Emblaze20BeanInfo extends SimpleBeanInfo {
    // lazily loaded class references
    static Class emblazeClassCache;
    static Class objectClassCache;

    /**
     * During static initialization emblazeClassCache is still null, so this always loads the class
     * by name and fills the cache as a side effect; an absent class makes initialization fail with
     * NoClassDefFoundError.
     */
    private static final Class beanClass =
            (emblazeClassCache != null) ? emblazeClassCache : (emblazeClassCache = loadClass("geo.emblaze.Emblaze20"));

    /**
     * The loop starts at the direct superclass and stops once c is Object, since only Object
     * passes c.isAssignableFrom(Object.class). If the superclass were Canvas, the result would
     * hold the BeanInfo of Canvas and then Component; a bean extending Object directly yields an
     * empty array.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            Vector v = new Vector();
            //look through all the class's superclasses until
            //we reach Object
            for (Class c = beanClass.getSuperclass();
                 !c.isAssignableFrom(
                 (objectClassCache == null) ?
                 objectClassCache = loadClass("java.lang.Object")
                 : objectClassCache);
                 c = c.getSuperclass()) {
                //get this superclass's BeanInfo
                BeanInfo b = Introspector.getBeanInfo(c);
                v.addElement(b);
            }
            //return the Vector as an array of BeanInfo's
            BeanInfo[] rv = new BeanInfo[v.size()];
            v.copyInto(rv);
            return rv;
        } catch (IntrospectionException e) {
            throw new Error(e.toString());
        }
    }

    /**
     * The folder and the toolbar get the same localized group name; getBundle and getString throw
     * MissingResourceException if the bundle or the GroupMultimedia key is absent.
     */
    public BeanDescriptor getBeanDescriptor() {
        //explicitly set the folder that the bean appears in in
        //the IDE
        ResourceBundle group =
                ResourceBundle.getBundle("symantec.itools.resources.GroupBundle");
        String s = group.getString("GroupMultimedia");
        SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
        bd.setFolder(s);
        bd.setToolbar(s);
        return bd;
    }

    /**
     * loadImage reads the GIF as a resource beside this class and gives null if it cannot. Mono
     * and color requests of one size share a file, and any other kind returns null, meaning no
     * icon.
     */
    public Image getIcon(int iconKind) {
        if (iconKind == BeanInfo.ICON_COLOR_16x16 ||
                iconKind == BeanInfo.ICON_MONO_16x16) {
            Image img = loadImage("Emblaze20C16.gif");
            return img;
        } else if (iconKind == BeanInfo.ICON_COLOR_32x32 ||
                iconKind == BeanInfo.ICON_MONO_32x32) {
            Image img = loadImage("Emblaze20C32.gif");
            return img;
        }
        //bean doesn't provide any other types of icon's
        return null;
    }

    /**
     * Yields descriptors in the order freeze, unfreeze, start, each carrying under CONNECTIONS a
     * Vector with one ConnectionDescriptor whose label comes from ConnBundle (start uses the key
     * startEmblaze). Separate try blocks let the Error message name the method that failed.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        Vector md = new Vector();

        ResourceBundle conn =
                ResourceBundle.getBundle("symantec.itools.resources.ConnBundle");
        try {
            Class[] args = {};
            MethodDescriptor freeze =
                    new MethodDescriptor(beanClass.getMethod("freeze", args));
            Vector connections = new Vector();
            //define the bean connections
            ConnectionDescriptor connection = new ConnectionDescriptor(
                    "input",
                    "void",
                    "",
                    "%name%.freeze();",
                    conn.getString("freeze"));
            connections.addElement(connection);
            freeze.setValue("CONNECTIONS", connections);
            md.addElement(freeze);
        } catch (Exception e) {
            throw new Error("freeze:: " + e.toString());
        }
        try {
            Class[] args = {};
            MethodDescriptor unfreeze =
                    new MethodDescriptor(beanClass.getMethod("unfreeze", args));
            Vector connections = new Vector();
            //define the bean connections
            ConnectionDescriptor connection = new ConnectionDescriptor(
                    "input",
                    "void",
                    "",
                    "%name%.unfreeze();",
                    conn.getString("unfreeze"));
            connections.addElement(connection);
            unfreeze.setValue("CONNECTIONS", connections);
            md.addElement(unfreeze);
        } catch (Exception e) {
            throw new Error("unfreeze:: " + e.toString());
        }
        try {
            Class[] args = {};
            MethodDescriptor start =
                    new MethodDescriptor(beanClass.getMethod("start", args));
            Vector connections = new Vector();
            //define the bean connections
            ConnectionDescriptor connection = new ConnectionDescriptor(
                    "input",
                    "void",
                    "",
                    "%name%.start();",
                    conn.getString("startEmblaze"));
            connections.addElement(connection);
            start.setValue("CONNECTIONS", connections);
            md.addElement(start);
        } catch (Exception e) {
            throw new Error("start:: " + e.toString());
        }
        MethodDescriptor[] rv = new MethodDescriptor[md.size()];
        md.copyInto(rv);
        return rv;
    }

    /**
     * PropertyDescriptor requires standard getFileURL and setFileURL accessors on the bean class
     * and throws IntrospectionException without them.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        ResourceBundle prop =
                ResourceBundle.getBundle("symantec.itools.resources.PropBundle");
        try {
            PropertyDescriptor fileURL =
                    new PropertyDescriptor("fileURL", beanClass);
            // Bound tells tools that changes to fileURL fire PropertyChangeEvents; not constrained
            // means listeners cannot veto them.
            fileURL.setBound(true);
            fileURL.setConstrained(false);
            fileURL.setDisplayName(prop.getString("emblazeURL"));
            //the key for the URL Filter is URLFILTER
            fileURL.setValue("URLFILTER", prop.getString("emblazeURLFILTER"));
            //there's only one property
            PropertyDescriptor[] rv = new PropertyDescriptor[]{fileURL};
            return rv;
        } catch (IntrospectionException e) {
            throw new Error(e.toString());
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an Error so this can be used in a static field
     * initializer and in a loop condition.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
