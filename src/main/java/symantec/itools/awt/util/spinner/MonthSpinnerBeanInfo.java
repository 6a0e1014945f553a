/*
 * Describes the MonthSpinner component to a bean builder tool. The component class is resolved
 * once when this class initializes. The descriptor places the bean in the resource-bundle group
 * folder and attaches connections from the superclass's bean information. Icon requests map to two
 * bundled GIF sizes. Since getBeanDescriptor calls getAdditionalBeanInfo, each descriptor request
 * introspects the superclass again.
 */
package symantec.itools.awt.util.spinner;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

import symantec.itools.beans.SymantecBeanDescriptor;

/**
 * Bean information for a MonthSpinner.
 */

public class MonthSpinnerBeanInfo extends SimpleBeanInfo {
    /**
     * monthSpinnerClass is still null when this initializer runs, so the lookup always happens
     * here and its result is also stored in that field.
     */
    private final static Class beanClass =
        MonthSpinnerBeanInfo.monthSpinnerClass != null ? MonthSpinnerBeanInfo.monthSpinnerClass :
                  (MonthSpinnerBeanInfo.monthSpinnerClass =
                      classForName("symantec.itools.awt.util.spinner.MonthSpinner"));
    static Class monthSpinnerClass;
    
    //==============================================================
    // Overridden methods
    //==============================================================
    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            BeanInfo rv[] = new BeanInfo[1];        
            // Only the direct superclass is introspected; a failure is rethrown as an unchecked
            // Error carrying just the exception text.
            rv[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
            return rv;
        } catch (IntrospectionException e) {
            throw new Error(e.toString());
        }        
    }
    
    public BeanDescriptor getBeanDescriptor() {
    
        ResourceBundle group = ResourceBundle.getBundle("symantec.itools.resources.GroupBundle");
        // A missing bundle or key throws MissingResourceException from getBundle or getString, so
        // no descriptor is returned.
        String s = group.getString("GroupAdditional");

        SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
        bd.setCanAddChild(false);
        bd.setFolder(s);
        bd.setWinHelp("0x123A3");
        bd.addAdditionalConnections(getAdditionalBeanInfo()); 
        return bd;
    }

    public Image getIcon(int iconKind) { 
        Image img;
        // Color and mono kinds of the same size load the same file, and unrecognized kinds return
        // null.
        switch (iconKind) {
        case ICON_COLOR_32x32:
        case ICON_MONO_32x32:
            img = loadImage("MonthSpinnerC32.gif");
            return img;
        case ICON_COLOR_16x16:
        case ICON_MONO_16x16:
            img = loadImage("MonthSpinnerC16.gif");
            return img;
        }
        return null;    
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
