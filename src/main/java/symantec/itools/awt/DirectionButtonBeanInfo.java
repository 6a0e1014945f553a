/*
 * Describes the direction-button bean to JavaBeans builder tools through introspection. The class
 * object is resolved once when this class loads, and every descriptor method uses it. Descriptor
 * methods attach connection data, which pairs a code template with a label from a resource bundle.
 * The superclass's bean info is merged in as additional info. A lookup failure is rethrown as an
 * Error rather than returned empty.
 */
package symantec.itools.awt;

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

public class DirectionButtonBeanInfo extends SimpleBeanInfo {

    /**
     * Resolved during static initialization: directionButtonClass is still null here, so
     * classForName runs and also fills that cache. A missing class surfaces as
     * NoClassDefFoundError.
     */
    private static final Class beanClass = DirectionButtonBeanInfo.directionButtonClass != null? DirectionButtonBeanInfo.directionButtonClass : (DirectionButtonBeanInfo.directionButtonClass = classForName ("symantec.itools.awt.DirectionButton"));

    /**
     * Returns a one-element array holding the superclass's introspected info, so tools also show
     * inherited features. A checked IntrospectionException becomes an unchecked Error because the
     * overridden signature declares none.
     */
    public BeanInfo[] getAdditionalBeanInfo () {
        try {
            BeanInfo[] bi = new BeanInfo[1];
            bi[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
            return bi;
        } catch (IntrospectionException e) {
        	throw new Error (e.toString ());
        }
    }

	public BeanDescriptor getBeanDescriptor () {
		ResourceBundle group = ResourceBundle.getBundle ("symantec.itools.resources.GroupBundle");
		String s = group.getString ("GroupAdditional");
		// Folder and toolbar both use the same GroupAdditional string read above.
		SymantecBeanDescriptor bd = new SymantecBeanDescriptor (DirectionButtonBeanInfo.beanClass);
		bd.setFolder (s);
		bd.setToolbar (s);
		bd.setWinHelp ("0x123A2");

		ResourceBundle conn = ResourceBundle.getBundle ("symantec.itools.resources.ConnBundle");
		// These four output connections expose the bean's direction constants as int values, each
		// labelled from the connection bundle.
		bd.addConnectionDescriptor (new ConnectionDescriptor ("output", "int", "", "%name%.LEFT", conn.getString ("LEFT")));
		bd.addConnectionDescriptor (new ConnectionDescriptor ("output", "int", "", "%name%.RIGHT", conn.getString ("RIGHT")));
		bd.addConnectionDescriptor (new ConnectionDescriptor ("output", "int", "", "%name%.UP", conn.getString ("UP")));
		bd.addConnectionDescriptor (new ConnectionDescriptor ("output", "int", "", "%name%.DOWN", conn.getString ("DOWN")));

		// Calls getAdditionalBeanInfo, so the superclass is introspected again on every call, and
		// its connections are merged into this descriptor.
		bd.addAdditionalConnections(getAdditionalBeanInfo());

		return bd;
	}

	/**
	 * Mono and colour requests of one size share the same colour image; any other icon kind
	 * returns null.
	 */
	public Image getIcon (int iconKind) {
		if (iconKind == BeanInfo.ICON_COLOR_16x16  ||  iconKind == BeanInfo.ICON_MONO_16x16) {
			Image img = loadImage ("DirectionButtonC16.gif");
			return img;
		}
		if (iconKind == BeanInfo.ICON_COLOR_32x32  ||  iconKind == BeanInfo.ICON_MONO_32x32) {
			Image img = loadImage ("DirectionButtonC32.gif");
			return img;
		}
		return null;
	}

	/**
	 * Builds the descriptors in a fixed order: setDirection, getDirection, setArrowColor,
	 * getArrowColor. Each block catches any exception, such as a missing method or bundle key, and
	 * rethrows it as an Error prefixed with the method name.
	 */
	public MethodDescriptor[] getMethodDescriptors () {
		Vector md = new Vector ();
		ResourceBundle conn = ResourceBundle.getBundle ("symantec.itools.resources.ConnBundle");
		try {
			Class[] args = new Class[1];
			args[0] = Integer.TYPE;
			MethodDescriptor setDirection = new MethodDescriptor (beanClass.getMethod ("setDirection", args));
			Vector connections = new Vector ();
			ConnectionDescriptor connection = new ConnectionDescriptor ("input" , "int", "", "%name%.setDirection(%arg%);", conn.getString ("setDirection"));
			connections.addElement (connection);
			setDirection.setValue ("CONNECTIONS", connections);
			md.addElement (setDirection);
		} catch (Exception e) {
			throw new Error ("setDirection:: " + e.toString ());
		}

		try {
			// A null parameter array makes getMethod look up the no-argument form.
			Class[] args = null;
			MethodDescriptor getDirection = new MethodDescriptor (beanClass.getMethod ("getDirection", args));
			Vector connections = new Vector ();
			ConnectionDescriptor connection = new ConnectionDescriptor ("output" , "int", "", "%name%.getDirection()", conn.getString ("getDirection"));
			connections.addElement (connection);
			getDirection.setValue ("CONNECTIONS", connections);
			md.addElement (getDirection);
		} catch (Exception e) {
			throw new Error ("getDirection:: " + e.toString ());
		}

		try {
			Class[] args = new Class[1];
			// The Color class is looked up on first use and cached in colorClass for later calls.
			args[0] = colorClass != null? colorClass : (colorClass = classForName ("java.awt.Color"));
			MethodDescriptor setArrowColor = new MethodDescriptor (beanClass.getMethod ("setArrowColor", args));
			Vector connections = new Vector ();
			ConnectionDescriptor connection = new ConnectionDescriptor ("input" , "Color", "", "%name%.setArrowColor(%arg%);", conn.getString ("setArrowColor"));
			connections.addElement (connection);
			setArrowColor.setValue ("CONNECTIONS", connections);
			md.addElement (setArrowColor);
		} catch (Exception e) {
			throw new Error ("setArrowColor:: " + e.toString ());
		}

		try {
			Class[] args = null;
			MethodDescriptor getArrowColor = new MethodDescriptor (beanClass.getMethod ("getArrowColor", args));
			Vector connections = new Vector ();
			ConnectionDescriptor connection = new ConnectionDescriptor ("output" , "Color", "", "%name%.getArrowColor()", conn.getString ("getArrowColor"));
			connections.addElement (connection);
			getArrowColor.setValue ("CONNECTIONS", connections);
			md.addElement (getArrowColor);
		} catch (Exception e) {
			throw new Error ("getArrowColor:: " + e.toString ());
		}

		// The array is sized from the vector, so it matches however many descriptors were added.
		MethodDescriptor[] rv = new MethodDescriptor[md.size ()];
		md.copyInto (rv);
		return rv;
	}

	/**
	 * Direction, arrowIndent and arrowColor are marked bound and constrained. Background,
	 * foreground and font are hidden from property sheets. The result holds six descriptors in a
	 * fixed order.
	 */
	public PropertyDescriptor[] getPropertyDescriptors () {
		ResourceBundle prop = ResourceBundle.getBundle ("symantec.itools.resources.PropBundle");
		try {
			PropertyDescriptor direction = new PropertyDescriptor ("direction", beanClass);
			direction.setBound (true);
			direction.setConstrained (true);
			direction.setDisplayName (prop.getString ("direction"));
			// Maps names to stored ints for the editor; for example, choosing UP sets direction to
			// 2.
			direction.setValue ("ENUMERATION", "LEFT=0, RIGHT=1, UP=2, DOWN=3");

			PropertyDescriptor arrowIndent = new PropertyDescriptor ("arrowIndent", beanClass);
			arrowIndent.setBound (true);
			arrowIndent.setConstrained (true);
			arrowIndent.setDisplayName (prop.getString ("arrowIndent"));

			PropertyDescriptor arrowColor = new PropertyDescriptor ("arrowColor", beanClass);
			arrowColor.setBound (true);
			arrowColor.setConstrained (true);
			arrowColor.setDisplayName (prop.getString ("arrowColor"));

			PropertyDescriptor background = new PropertyDescriptor ("background", beanClass);
			background.setHidden (true);

			PropertyDescriptor foreground = new PropertyDescriptor ("foreground", beanClass);
			foreground.setHidden (true);

			PropertyDescriptor font = new PropertyDescriptor ("font", beanClass);
			font.setHidden (true);

			PropertyDescriptor[] rv = {direction, arrowIndent, arrowColor, background, foreground, font};
			return rv;
		} catch (IntrospectionException e) {
			throw new Error (e.toString ());
		}
	}

	static Class directionButtonClass;
	static Class colorClass;
	/**
	 * Converts the checked ClassNotFoundException to NoClassDefFoundError so this can run inside
	 * static field initializers.
	 */
	static Class classForName (String className) {
		try {
			return Class.forName (className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage ());
		}
	}
}
