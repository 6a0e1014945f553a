/*
 * Describes the DaySpinner component to a bean builder tool. The component class is resolved once
 * at class load. The descriptor places the bean in the group folder named by a resource bundle and
 * links in the superclass's bean information for connections. Icon requests map to bundled GIF
 * images. Because getBeanDescriptor calls getAdditionalBeanInfo, every descriptor request repeats
 * the superclass introspection.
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
 * Bean information for a DaySpinner.
 */

public class DaySpinnerBeanInfo extends SimpleBeanInfo {
    /**
     * Runs during static initialization while daySpinnerClass is still null, so the lookup always
     * happens here and its result is cached in that field; a missing class surfaces as
     * NoClassDefFoundError from classForName.
     */
    private final static Class beanClass =
        DaySpinnerBeanInfo.daySpinnerClass != null ? DaySpinnerBeanInfo.daySpinnerClass :
                  (DaySpinnerBeanInfo.daySpinnerClass =
                      classForName("symantec.itools.awt.util.spinner.DaySpinner"));
    static Class daySpinnerClass;
    
    //==============================================================
    // Overridden methods
    //==============================================================
    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            BeanInfo rv[] = new BeanInfo[1];        
            rv[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
            return rv;
        } catch (IntrospectionException e) {
            // Rethrown as an unchecked Error so neither this override nor getBeanDescriptor needs
            // a throws clause; only the message text is kept.
            throw new Error(e.toString());
        }        
    }
    
    public BeanDescriptor getBeanDescriptor() {
    
        ResourceBundle group = ResourceBundle.getBundle("symantec.itools.resources.GroupBundle");
        String s = group.getString("GroupAdditional");

        SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
        bd.setCanAddChild(false);
        bd.setFolder(s);
        bd.setWinHelp("0x123AF");
        bd.addAdditionalConnections(getAdditionalBeanInfo()); 
        return bd;
    }

    public Image getIcon(int iconKind) { 
        Image img;
        // Mono and color requests of one size share the same image; any other kind falls through
        // to null, meaning no icon.
        switch (iconKind) {
        case ICON_COLOR_32x32:
        case ICON_MONO_32x32:
            img = loadImage("DaySpinnerC32.gif");
            return img;
        case ICON_COLOR_16x16:
        case ICON_MONO_16x16:
            img = loadImage("DaySpinnerC16.gif");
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
