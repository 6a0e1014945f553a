/*
 * Describes the ScrollingPanel bean to a visual builder through the JavaBeans introspection API.
 * The target class is resolved once by reflection into a static cache, and every descriptor method
 * then builds metadata against it. The metadata covers a bean descriptor with folder, toolbar and
 * help settings, icons chosen by size, and method descriptors that carry a "CONNECTIONS" vector of
 * ConnectionDescriptor code templates. It also covers property descriptors that either get
 * localized display names or are marked hidden. Lookup failures are turned into unchecked Errors
 * rather than returned, so a missing method, property, class or resource key stops introspection
 * outright.
 */
package symantec.itools.awt;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.SymantecBeanDescriptor;

public class ScrollingPanelBeanInfo extends SimpleBeanInfo {

    /**
     * Static fields initialize in textual order, so scrollingPanelClass is still null when this
     * runs. The conditional therefore always loads the class here and stores it in that field too,
     * leaving both fields pointing at the same Class object. If the class cannot be found,
     * loadClass throws NoClassDefFoundError during class initialization of this BeanInfo.
     */
    private static final Class beanClass = (ScrollingPanelBeanInfo.scrollingPanelClass != null) ? ScrollingPanelBeanInfo.scrollingPanelClass : (ScrollingPanelBeanInfo.scrollingPanelClass = loadClass("symantec.itools.awt.ScrollingPanel"));
    /**
     * Package-private cache filled as a side effect of the beanClass initializer above; it is not
     * read anywhere else in this class.
     */
    static Class scrollingPanelClass;

    /**
     * Returns a one-element array holding the introspected info of the bean's superclass, so the
     * Introspector can merge inherited features with the ones declared here. The checked
     * IntrospectionException is rewrapped as Error, keeping the signature free of checked
     * exceptions.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
	try {
	    BeanInfo bi[] = new BeanInfo[1];
	    bi[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
	    return bi;
	} catch (IntrospectionException e) {
	    throw new Error(e.toString());
	}
    }

    public BeanDescriptor getBeanDescriptor() {
	// The bundle and the "GroupPanel" key must exist; a missing one throws
	// MissingResourceException, which is not caught here.
	java.util.ResourceBundle group = java.util.ResourceBundle.getBundle("symantec.itools.resources.GroupBundle");
	String s = group.getString("GroupPanel");
	SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
	bd.setFolder(s);
	// The toolbar entry is set only when the standard os.name property starts with "Windows";
	// elsewhere only the folder is assigned.
	if (System.getProperty("os.name").startsWith("Windows"))
	    bd.setToolbar(s);
	bd.setWinHelp("0x123B7");
	return bd;
    }

    /**
     * Colour and mono requests of the same size share one image file. Any other icon kind returns
     * null, and SimpleBeanInfo.loadImage resolves the name as a resource relative to this class,
     * yielding null if the file is absent.
     */
    public java.awt.Image getIcon(int iconKind) {
	if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
	    java.awt.Image img = loadImage("ScrollingPanelC16.gif");
	    return img;
	}
	if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
	    java.awt.Image img = loadImage("ScrollingPanelC32.gif");
	    return img;
	}
	return null;
    }

    /**
     * Each try block looks up one public method with Class.getMethod, wraps it in a
     * MethodDescriptor and attaches a Vector of ConnectionDescriptors under the "CONNECTIONS" key.
     * Any failure, such as a renamed method or a missing ConnBundle key, becomes an Error prefixed
     * with the method name. The result follows the order of the blocks, and a single failure
     * aborts the whole list.
     */
    public MethodDescriptor[] getMethodDescriptors() {
	Vector md = new Vector();
	MethodDescriptor rv[];
	java.util.ResourceBundle conn = java.util.ResourceBundle.getBundle("symantec.itools.resources.ConnBundle");
	Class args[];
	Vector connections;
	ConnectionDescriptor connection;

	try {
	    MethodDescriptor scrollLeft;
	    // A null parameter array makes getMethod match the overload that takes no arguments.
	    args = null;
	    scrollLeft = new MethodDescriptor(beanClass.getMethod("scrollLeft", args));
	    connections = new Vector();
	    // An "input" connection of type "void" whose template calls the method with a %name%
	    // placeholder; the label text comes from ConnBundle under the same key.
	    connection = new ConnectionDescriptor("input", "void", "",
						  "%name%.scrollLeft();", conn.getString("scrollLeft"));
	    connections.addElement(connection);
	    scrollLeft.setValue("CONNECTIONS", connections);
	    md.addElement(scrollLeft);
	} catch (Exception e) {
	    throw new Error("scrollLeft:: " + e.toString());
	}
	try {
	    MethodDescriptor getShowVerticalScroll;
	    args = null;
	    getShowVerticalScroll = new MethodDescriptor(beanClass.getMethod("getShowVerticalScroll", args));
	    connections = new Vector();
	    // Boolean getters get two "output" connections: the plain call and its "!" negation, each
	    // with its own localized label. For example, a builder can offer both "visible" and
	    // "hidden" conditions from this one getter.
	    connection = new ConnectionDescriptor("output", "boolean", "",
						  "%name%.getShowVerticalScroll()", conn.getString("getShowVerticalScrollVisible"));
	    connections.addElement(connection);
	    connection = new ConnectionDescriptor("output", "boolean", "",
						  "!%name%.getShowVerticalScroll()", conn.getString("getShowVerticalScrollHidden"));
	    connections.addElement(connection);
	    getShowVerticalScroll.setValue("CONNECTIONS", connections);
	    md.addElement(getShowVerticalScroll);
	} catch (Exception e) {
	    throw new Error("getShowVerticalScroll:: " + e.toString());
	}
	try {
	    MethodDescriptor getMinimumHeight;
	    args = null;
	    getMinimumHeight = new MethodDescriptor(beanClass.getMethod("getMinimumHeight", args));
	    connections = new Vector();
	    connection = new ConnectionDescriptor("output", "int", "",
						  "%name%.getMinimumHeight()", conn.getString("getMinimumHeight"));
	    connections.addElement(connection);
	    getMinimumHeight.setValue("CONNECTIONS", connections);
	    md.addElement(getMinimumHeight);
	} catch (Exception e) {
	    throw new Error("getMinimumHeight:: " + e.toString());
	}
	try {
	    MethodDescriptor setScrollLineIncrement;
	    // Integer.TYPE is the primitive int class, so this matches setScrollLineIncrement(int);
	    // passing Integer.class would not find that method. The template uses %arg% for the value
	    // supplied to the call.
	    args = new Class[1];
	    args[0] = Integer.TYPE;
	    setScrollLineIncrement = new MethodDescriptor(beanClass.getMethod("setScrollLineIncrement", args));
	    connections = new Vector();
	    connection = new ConnectionDescriptor("input", "int", "",
						  "%name%.setScrollLineIncrement(%arg%);", conn.getString("setScrollLineIncrement"));
	    connections.addElement(connection);
	    setScrollLineIncrement.setValue("CONNECTIONS", connections);
	    md.addElement(setScrollLineIncrement);
	} catch (Exception e) {
	    throw new Error("setScrollLineIncrement:: " + e.toString());
	}
	try {
	    MethodDescriptor setMinimumWidth;
	    args = new Class[1];
	    args[0] = Integer.TYPE;
	    setMinimumWidth = new MethodDescriptor(beanClass.getMethod("setMinimumWidth", args));
	    connections = new Vector();
	    connection = new ConnectionDescriptor("input", "int", "",
						  "%name%.setMinimumWidth(%arg%);", conn.getString("setMinimumWidth"));
	    connections.addElement(connection);
	    setMinimumWidth.setValue("CONNECTIONS", connections);
	    md.addElement(setMinimumWidth);
	} catch (Exception e) {
	    throw new Error("setMinimumWidth:: " + e.toString());
	}
	try {
	    MethodDescriptor scrollPageRight;
	    args = null;
	    scrollPageRight = new MethodDescriptor(beanClass.getMethod("scrollPageRight", args));
	    connections = new Vector();
	    connection = new ConnectionDescriptor("input", "void", "",
						  "%name%.scrollPageRight();", conn.getString("scrollPageRight"));
	    connections.addElement(connection);
	    scrollPageRight.setValue("CONNECTIONS", connections);
	    md.addElement(scrollPageRight);
	} catch (Exception e) {
	    throw new Error("scrollPageRight:: " + e.toString());
	}
	try {
	    MethodDescriptor scrollPageDown;
	    args = null;
	    scrollPageDown = new MethodDescriptor(beanClass.getMethod("scrollPageDown", args));
	    connections = new Vector();
	    connection = new ConnectionDescriptor("input", "void", "",
						  "%name%.scrollPageDown();", conn.getString("scrollPageDown"));
	    connections.addElement(connection);
	    scrollPageDown.setValue("CONNECTIONS", connections);
	    md.addElement(scrollPageDown);
	} catch (Exception e) {
	    throw new Error("scrollPageDown:: " + e.toString());
	}
	try {
	    MethodDescriptor scrollDown;
	    args = null;
	    scrollDown = new MethodDescriptor(beanClass.getMethod("scrollDown", args));
	    connections = new Vector();
	    connection = new ConnectionDescriptor("input", "void", "",
						  "%name%.scrollDown();", conn.getString("scrollDown"));
	    connections.addElement(connection);
	    scrollDown.setValue("CONNECTIONS", connections);
	    md.addElement(scrollDown);
	} catch (Exception e) {
	    throw new Error("scrollDown:: " + e.toString());
	}
	try {
	    MethodDescriptor setMinimumHeight;
	    args = new Class[1];
	    args[0] = Integer.TYPE;
	    setMinimumHeight = new MethodDescriptor(beanClass.getMethod("setMinimumHeight", args));
	    connections = new Vector();
	    connection = new ConnectionDescriptor("input", "int", "",
						  "%name%.setMinimumHeight(%arg%);", conn.getString("setMinimumHeight"));
	    connections.addElement(connection);
	    setMinimumHeight.setValue("CONNECTIONS", connections);
	    md.addElement(setMinimumHeight);
	} catch (Exception e) {
	    throw new Error("setMinimumHeight:: " + e.toString());
	}
	try {
	    MethodDescriptor getScrollLineIncrement;
	    args = null;
	    getScrollLineIncrement = new MethodDescriptor(beanClass.getMethod("getScrollLineIncrement", args));
	    connections = new Vector();
	    connection = new ConnectionDescriptor("output", "int", "",
						  "%name%.getScrollLineIncrement()", conn.getString("getScrollLineIncrement"));
	    connections.addElement(connection);
	    getScrollLineIncrement.setValue("CONNECTIONS", connections);
	    md.addElement(getScrollLineIncrement);
	} catch (Exception e) {
	    throw new Error("getScrollLineIncrement:: " + e.toString());
	}
	try {
	    MethodDescriptor getShowHorizontalScroll;
	    args = null;
	    getShowHorizontalScroll = new MethodDescriptor(beanClass.getMethod("getShowHorizontalScroll", args));
	    connections = new Vector();
	    connection = new ConnectionDescriptor("output", "boolean", "",
						  "%name%.getShowHorizontalScroll()", conn.getString("getShowHorizontalScrollVisible"));
	    connections.addElement(connection);
	    connection = new ConnectionDescriptor("output", "boolean", "",
						  "!%name%.getShowHorizontalScroll()", conn.getString("getShowHorizontalScrollHidden"));
	    connections.addElement(connection);
	    getShowHorizontalScroll.setValue("CONNECTIONS", connections);
	    md.addElement(getShowHorizontalScroll);
	} catch (Exception e) {
	    throw new Error("getShowHorizontalScroll:: " + e.toString());
	}
	try {
	    MethodDescriptor scrollUp;
	    args = null;
	    scrollUp = new MethodDescriptor(beanClass.getMethod("scrollUp", args));
	    connections = new Vector();
	    connection = new ConnectionDescriptor("input", "void", "",
						  "%name%.scrollUp();", conn.getString("scrollUp"));
	    connections.addElement(connection);
	    scrollUp.setValue("CONNECTIONS", connections);
	    md.addElement(scrollUp);
	} catch (Exception e) {
	    throw new Error("scrollUp:: " + e.toString());
	}
	try {
	    MethodDescriptor scrollHorizontalAbsolute;
	    args = new Class[1];
	    args[0] = Integer.TYPE;
	    // Same primitive-int lookup as the setters; the absolute scroll position arrives through
	    // the %arg% placeholder in the template.
	    scrollHorizontalAbsolute = new MethodDescriptor(beanClass.getMethod("scrollHorizontalAbsolute",
										 args));
	    connections = new Vector();
	    connection = new ConnectionDescriptor("input", "int", "",
						  "%name%.scrollHorizontalAbsolute(%arg%);", conn.getString("scrollHorizontalAbsolute"));
	    connections.addElement(connection);
	    scrollHorizontalAbsolute.setValue("CONNECTIONS", connections);
	    md.addElement(scrollHorizontalAbsolute);
	} catch (Exception e) {
	    throw new Error("scrollHorizontalAbsolute:: " + e.toString());
	}
	try {
	    MethodDescriptor getMinimumWidth;
	    args = null;
	    getMinimumWidth = new MethodDescriptor(beanClass.getMethod("getMinimumWidth", args));
	    connections = new Vector();
	    connection = new ConnectionDescriptor("output", "int", "",
						  "%name%.getMinimumWidth()", conn.getString("getMinimumWidth"));
	    connections.addElement(connection);
	    getMinimumWidth.setValue("CONNECTIONS", connections);
	    md.addElement(getMinimumWidth);
	} catch (Exception e) {
	    throw new Error("getMinimumWidth:: " + e.toString());
	}
	try {
	    MethodDescriptor scrollPageUp;
	    args = null;
	    scrollPageUp = new MethodDescriptor(beanClass.getMethod("scrollPageUp", args));
	    connections = new Vector();
	    connection = new ConnectionDescriptor("input", "void", "",
						  "%name%.scrollPageUp();", conn.getString("scrollPageUp"));
	    connections.addElement(connection);
	    scrollPageUp.setValue("CONNECTIONS", connections);
	    md.addElement(scrollPageUp);
	} catch (Exception e) {
	    throw new Error("scrollPageUp:: " + e.toString());
	}
	try {
	    MethodDescriptor getVerticalGap;
	    args = null;
	    getVerticalGap = new MethodDescriptor(beanClass.getMethod("getVerticalGap", args));
	    connections = new Vector();
	    connection = new ConnectionDescriptor("output", "int", "",
						  "%name%.getVerticalGap()", conn.getString("getVerticalGap"));
	    connections.addElement(connection);
	    getVerticalGap.setValue("CONNECTIONS", connections);
	    md.addElement(getVerticalGap);
	} catch (Exception e) {
	    throw new Error("getVerticalGap:: " + e.toString());
	}
	try {
	    MethodDescriptor scrollRight;
	    args = null;
	    scrollRight = new MethodDescriptor(beanClass.getMethod("scrollRight", args));
	    connections = new Vector();
	    connection = new ConnectionDescriptor("input", "void", "",
						  "%name%.scrollRight();", conn.getString("scrollRight"));
	    connections.addElement(connection);
	    scrollRight.setValue("CONNECTIONS", connections);
	    md.addElement(scrollRight);
	} catch (Exception e) {
	    throw new Error("scrollRight:: " + e.toString());
	}
	try {
	    MethodDescriptor scrollVerticalAbsolute;
	    args = new Class[1];
	    args[0] = Integer.TYPE;
	    // Vertical counterpart of the horizontal absolute scroll above, with the same int
	    // parameter lookup and template shape.
	    scrollVerticalAbsolute = new MethodDescriptor(beanClass.getMethod("scrollVerticalAbsolute",
									      args));
	    connections = new Vector();
	    connection = new ConnectionDescriptor("input", "int", "",
						  "%name%.scrollVerticalAbsolute(%arg%);", conn.getString("scrollVerticalAbsolute"));
	    connections.addElement(connection);
	    scrollVerticalAbsolute.setValue("CONNECTIONS", connections);
	    md.addElement(scrollVerticalAbsolute);
	} catch (Exception e) {
	    throw new Error("scrollVerticalAbsolute:: " + e.toString());
	}
	try {
	    MethodDescriptor getHorizontalGap;
	    args = null;
	    getHorizontalGap = new MethodDescriptor(beanClass.getMethod("getHorizontalGap", args));
	    connections = new Vector();
	    connection = new ConnectionDescriptor("output", "int", "",
						  "%name%.getHorizontalGap()", conn.getString("getHorizontalGap"));
	    connections.addElement(connection);
	    getHorizontalGap.setValue("CONNECTIONS", connections);
	    md.addElement(getHorizontalGap);
	} catch (Exception e) {
	    throw new Error("getHorizontalGap:: " + e.toString());
	}
	try {
	    MethodDescriptor scrollPageLeft;
	    args = null;
	    scrollPageLeft = new MethodDescriptor(beanClass.getMethod("scrollPageLeft", args));
	    connections = new Vector();
	    connection = new ConnectionDescriptor("input", "void", "",
						  "%name%.scrollPageLeft();", conn.getString("scrollPageLeft"));
	    connections.addElement(connection);
	    scrollPageLeft.setValue("CONNECTIONS", connections);
	    md.addElement(scrollPageLeft);
	} catch (Exception e) {
	    throw new Error("scrollPageLeft:: " + e.toString());
	}
	// The array is sized exactly to the collected descriptors, and copyInto keeps their insertion
	// order.
	rv = new MethodDescriptor[md.size()];
	md.copyInto(rv);
	return rv;
    }

    /**
     * Builds seven property descriptors. The single-name constructor derives get/set accessor
     * names from the property name and throws IntrospectionException if either is missing; that
     * exception is rewrapped as Error. The three visible properties are marked bound and not
     * constrained, with display names taken from PropBundle.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
	java.util.ResourceBundle prop = java.util.ResourceBundle.getBundle("symantec.itools.resources.PropBundle");
	try {
	    PropertyDescriptor minimumWidth = new PropertyDescriptor("minimumWidth", beanClass);
	    minimumWidth.setBound(true);
	    minimumWidth.setConstrained(false);
	    minimumWidth.setDisplayName(prop.getString("minimumWidth"));
	    PropertyDescriptor minimumHeight = new PropertyDescriptor("minimumHeight", beanClass);
	    minimumHeight.setBound(true);
	    minimumHeight.setConstrained(false);
	    minimumHeight.setDisplayName(prop.getString("minimumHeight"));
	    PropertyDescriptor scrollLineIncrement = new PropertyDescriptor("scrollLineIncrement", beanClass);
	    scrollLineIncrement.setBound(true);
	    scrollLineIncrement.setConstrained(false);
	    scrollLineIncrement.setDisplayName(prop.getString("scrollLineIncrement"));
	    // Passing an explicit getter name and a null setter makes this a read-only property;
	    // setHidden keeps it off ordinary property sheets. The two scrollbar properties below
	    // follow the same pattern.
	    PropertyDescriptor scrollbarHeight = new PropertyDescriptor("HScrollbarHeight", beanClass,
									"getHScrollbarHeight", null);
	    scrollbarHeight.setHidden(true);
	    PropertyDescriptor scrollbarWidth = new PropertyDescriptor("VScrollbarWidth", beanClass,
								       "getVScrollbarWidth", null);
	    scrollbarWidth.setHidden(true);
	    PropertyDescriptor scrollbarPolicy = new PropertyDescriptor("scrollbarDisplayPolicy", beanClass,
									"getScrollbarDisplayPolicy",
									null);
	    scrollbarPolicy.setHidden(true);
	    // Uses derived accessors for "layout", so getLayout and setLayout must both exist on the
	    // bean class; the property is hidden from the builder.
	    PropertyDescriptor layout = new PropertyDescriptor("layout", beanClass);
	    layout.setHidden(true);
	    PropertyDescriptor rv[] =
	    {minimumWidth, minimumHeight, scrollLineIncrement, scrollbarHeight, scrollbarWidth,
	                                                      scrollbarPolicy, layout};
	    return rv;
	} catch (IntrospectionException e) {
	    throw new Error(e.toString());
	}
    }

    /**
     * Field initializers cannot throw checked exceptions, so ClassNotFoundException is converted
     * to the unchecked NoClassDefFoundError, carrying the original message.
     */
    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
