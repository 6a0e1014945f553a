/*
 * Describes the ListSpinner component to a bean builder tool, with folder and toolbar placement,
 * superclass linkage and icons. It publishes two methods as wiring points: addItem(String) as an
 * input and getCurrentText() as an output returning a String. Each method carries a call template
 * for generated code. It also declares the listItems and allowDynamicResizing properties, both
 * bound and constrained, with display names taken from a property bundle. Any reflection,
 * introspection or resource failure in these methods becomes an Error rather than being skipped.
 */
package symantec.itools.awt.util.spinner;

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

/**
 * Bean information for a ListSpinner.
 */

public class ListSpinnerBeanInfo extends SimpleBeanInfo {
    /**
     * Evaluated during static initialization while listSpinnerClass is still null, so the class is
     * always looked up here and then cached in that field.
     */
    private final static Class beanClass =
        ListSpinnerBeanInfo.listSpinnerClass != null ? ListSpinnerBeanInfo.listSpinnerClass :
                  (ListSpinnerBeanInfo.listSpinnerClass =
                      classForName("symantec.itools.awt.util.spinner.ListSpinner"));
    static Class listSpinnerClass;
    
    //==============================================================
    // Overridden methods
    //==============================================================
    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            BeanInfo rv[] = new BeanInfo[1];        
            rv[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
            return rv;
        } catch (IntrospectionException e) {
            throw new Error(e.toString());
        }        
    }
    
    public BeanDescriptor getBeanDescriptor() {
    
        ResourceBundle group = ResourceBundle.getBundle("symantec.itools.resources.GroupBundle");
        String s = group.getString("GroupAdditional");

        SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
        bd.setCanAddChild(false);
        bd.setFolder(s);
        // The same group name read from the bundle serves as both the folder and the toolbar
        // placement.
        bd.setToolbar(s);
        bd.setWinHelp("0x123A4");
        bd.addAdditionalConnections(getAdditionalBeanInfo()); 
        return bd;
    }

    public Image getIcon(int iconKind) { 
        Image img;
        // The 32x32 and 16x16 sizes each map to one image for both color and mono; other kinds
        // return null.
        switch (iconKind) {
        case ICON_COLOR_32x32:
        case ICON_MONO_32x32:
            img = loadImage("ListSpinnerC32.gif");
            return img;
        case ICON_COLOR_16x16:
        case ICON_MONO_16x16:
            img = loadImage("ListSpinnerC16.gif");
            return img;
        }
        return null;    
    }
     
    /**
     * Lazily caches the String class used as the parameter type when looking up addItem.
     */
    static Class stringClass;

    public MethodDescriptor[] getMethodDescriptors() {
    
        Vector md = new Vector();
        ResourceBundle conn = ResourceBundle.getBundle("symantec.itools.resources.ConnBundle");
        
        try {
            Class[] args = new Class[1];
            args[0] = stringClass != null ? stringClass :
                          (stringClass = classForName("java.lang.String")); 
            // getMethod requires a public addItem(String) on ListSpinner; if it is absent,
            // NoSuchMethodException reaches the catch below and becomes an Error prefixed with the
            // method name.
            MethodDescriptor addItem = new MethodDescriptor(beanClass.getMethod("addItem", args));
                        
            Vector connections = new Vector();
            // The template string holds %name% and %arg% tokens instead of concrete names; the
            // last argument is text read from the connection bundle under addItemSpinner, and a
            // missing key is also converted to an Error by the catch.
            ConnectionDescriptor connection = new ConnectionDescriptor("input", "String", "", 
                   "%name%.addItem(%arg%);", conn.getString("addItemSpinner"));
            connections.addElement(connection);
            // The connection list is attached to the descriptor as a named attribute through
            // FeatureDescriptor.setValue under the key CONNECTIONS.
            addItem.setValue("CONNECTIONS", connections);
            md.addElement(addItem);
        } catch (Exception e) {
            throw new Error("addItem:: " + e.toString());
        }      
        try {
            // A null parameter array makes getMethod look up the no-argument getCurrentText.
            Class[] args = null;
            MethodDescriptor getCurrentText = new MethodDescriptor(beanClass.getMethod("getCurrentText", args));

            Vector connections = new Vector();
            // Unlike the input template, this one has no %arg% token and no trailing semicolon.
            ConnectionDescriptor connection = new ConnectionDescriptor("output", "String", "",
                   "%name%.getCurrentText()", conn.getString("getCurrentText"));
            connections.addElement(connection);
            getCurrentText.setValue("CONNECTIONS", connections);
            md.addElement(getCurrentText);
        } catch (Exception e) {
            throw new Error("getCurrentText:: " + e.toString());
        }
        // copyInto fills an array sized to the collected descriptors, giving two entries in
        // insertion order: addItem, then getCurrentText.
        MethodDescriptor rv[] = new MethodDescriptor[md.size()];
        md.copyInto(rv);
        return rv;        
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
    
        ResourceBundle prop = ResourceBundle.getBundle("symantec.itools.resources.PropBundle");
        
        try {
            // The name-and-class constructor requires matching accessor methods on ListSpinner; if
            // they are missing, the IntrospectionException is rethrown below as an Error.
            PropertyDescriptor listItems = new PropertyDescriptor("listItems", beanClass);
            listItems.setBound(true);
            listItems.setConstrained(true);
            listItems.setDisplayName(prop.getString("listItems"));

            PropertyDescriptor allowDynamicResizing = new PropertyDescriptor("allowDynamicResizing", beanClass);
            allowDynamicResizing.setBound(true);
            allowDynamicResizing.setConstrained(true);
            allowDynamicResizing.setDisplayName(prop.getString("allowDynamicResizing"));

            PropertyDescriptor rv[] = { listItems, allowDynamicResizing };
            return rv;
        } catch (IntrospectionException e) {
            throw new Error(e.toString());
        }
    }
    
    //==============================================================
    // Class lookup
    //==============================================================
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
