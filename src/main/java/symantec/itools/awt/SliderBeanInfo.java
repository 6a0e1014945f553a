/*
 * Supplies JavaBeans introspection metadata for the slider class, which is loaded by name, and
 * adds the connection descriptors that a builder tool reads. getBeanDescriptor adds two
 * class-level constant outputs. getMethodDescriptors wraps each accessor and mutator in a
 * MethodDescriptor that carries a "CONNECTIONS" vector of ConnectionDescriptor code templates
 * built around the %name% and %arg% tokens. getPropertyDescriptors marks five properties as bound
 * and constrained and gives them localized display names, while getAdditionalBeanInfo hands the
 * inherited members to the Introspector. Labels come from two resource bundles keyed by method or
 * property name, and a missing key or method becomes an Error.
 */
package symantec.itools.awt;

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

public class SliderBeanInfo extends SimpleBeanInfo
{
	/**
	 * Resolved once during class initialization. The qualified SliderBeanInfo.sliderClassCache
	 * reference is what allows the initializer to read a field declared further down. That field
	 * has no initializer of its own, so it is still null here, and classForName loads the class
	 * and stores it in the cache.
	 */
	private static final Class beanClass = SliderBeanInfo.sliderClassCache != null
		? SliderBeanInfo.sliderClassCache
		: (SliderBeanInfo.sliderClassCache = classForName("symantec.itools.awt.Slider" ));

	public SliderBeanInfo()
	{
	}

	/**
	 * Returns a single-element array holding the Introspector's BeanInfo for the slider's
	 * superclass. The introspector then merges the inherited properties, methods and events
	 * instead of this class describing them again.
	 */
	public BeanInfo[] getAdditionalBeanInfo()
	{
		try
		{
			BeanInfo rv[] = new BeanInfo[ 1 ];
			rv[ 0 ] = Introspector.getBeanInfo( beanClass.getSuperclass() );
			return rv;
		}
		catch( IntrospectionException e )
		{
			// The overridden signature cannot declare the checked IntrospectionException, so it is
			// rethrown unchecked with only its message kept.
			throw new Error( e.toString() );
		}
	}

	public BeanDescriptor getBeanDescriptor()			//CONNECTION_DESCRIPTOR for the class defined constants
	{
		SymantecBeanDescriptor bd = new SymantecBeanDescriptor( beanClass );

		// getBundle throws MissingResourceException when the bundle is absent, and getString
		// throws the same exception for a missing key, so each label key must exist in ConnBundle.
		ResourceBundle conn = ResourceBundle.getBundle( "symantec.itools.resources.ConnBundle" );

		bd.addConnectionDescriptor(
			new ConnectionDescriptor(
				"output",
				"int",
				"",
				"%name%.TICK_BOTH",
				conn.getString( "TICK_BOTH" )
			)
		);
		bd.addConnectionDescriptor(
			new ConnectionDescriptor(
				"output",
				"int",
				"",
				"%name%.TICK_NONE",
				conn.getString( "TICK_NONE" )
			)
		);
		return bd;
	}

	/**
	 * Every block runs the same steps: look up the method reflectively by name and parameter
	 * types, build a Vector of connection templates, attach it under the "CONNECTIONS" key, and
	 * append the descriptor. The result keeps the order of the blocks.
	 */
	public MethodDescriptor[] getMethodDescriptors()
	{
		Vector md = new Vector();
		MethodDescriptor methoddescriptor;
		Vector connections;
		ConnectionDescriptor connectiondescriptor;

		String s;

		ResourceBundle conn = ResourceBundle.getBundle( "symantec.itools.resources.ConnBundle" );

		try
		{
			Class[] args;

			// A null parameter array makes getMethod select the no-argument overload.
			args = null;
			methoddescriptor = new MethodDescriptor( beanClass.getMethod( "getMaxValue", args ) );

			connections = new Vector();
			s = conn.getString( "getMaxValue" );
			connectiondescriptor = new ConnectionDescriptor(
				"output",
				"int",
				"",
				"%name%.getMaxValue()",
				s
			);
			connections.addElement( connectiondescriptor );

			methoddescriptor.setValue( "CONNECTIONS", connections );
			md.addElement( methoddescriptor );
		}
		catch( Exception e )
		{
			// Any lookup failure, such as NoSuchMethodException or a missing bundle key, is turned
			// into an Error whose message starts with the method name, which shows which entry
			// failed.
			throw new Error( "getMaxValue:: " + e.toString() );
		}

		try
		{
			Class[] args;

			args = new Class[ 1 ];
			// int.class matches only a setter that takes a primitive int; a method declared with
			// Integer would not be found.
			args[ 0 ] = int.class;
			methoddescriptor = new MethodDescriptor( beanClass.getMethod( "setMaxValue", args ) );

			connections = new Vector();
			s = conn.getString( "setMaxValue" );
			connectiondescriptor = new ConnectionDescriptor(
				"input",
				"int",
				"",
				"%name%.setMaxValue(%arg%);",
				s
			);
			connections.addElement( connectiondescriptor );

			methoddescriptor.setValue( "CONNECTIONS", connections );
			md.addElement( methoddescriptor );
		}
		catch( Exception e )
		{
			throw new Error( "setMaxValue:: " + e.toString() );
		}

		try
		{
			Class[] args;

			args = new Class[ 1 ];
			args[ 0 ] = int.class;
			methoddescriptor = new MethodDescriptor( beanClass.getMethod( "setTickStyle", args ) );

			connections = new Vector();
			s = conn.getString( "setTickStyle" );
			connectiondescriptor = new ConnectionDescriptor(
				"input",
				"int",
				"",
				"%name%.setTickStyle(%arg%);",
				s
			);
			connections.addElement( connectiondescriptor );

			methoddescriptor.setValue( "CONNECTIONS", connections );
			md.addElement( methoddescriptor );
		}
		catch( Exception e )
		{
			throw new Error( "setTickStyle:: " + e.toString() );
		}

		try
		{
			Class[] args;

			args = null;
			methoddescriptor = new MethodDescriptor( beanClass.getMethod( "getTickStyle", args ) );

			connections = new Vector();
			s = conn.getString( "getTickStyle" );
			connectiondescriptor = new ConnectionDescriptor(
				"output",
				"int",
				"",
				"%name%.getTickStyle()",
				s
			);
			connections.addElement( connectiondescriptor );

			methoddescriptor.setValue( "CONNECTIONS", connections );
			md.addElement( methoddescriptor );
		}
		catch( Exception e )
		{
			throw new Error( "getTickStyle:: " + e.toString() );
		}

		try
		{
			Class[] args;

			args = null;
			methoddescriptor = new MethodDescriptor( beanClass.getMethod( "getMinValue", args ) );

			connections = new Vector();
			s = conn.getString( "getMinValue" );
			connectiondescriptor = new ConnectionDescriptor(
				"output",
				"int",
				"",
				"%name%.getMinValue()",
				s
			);
			connections.addElement( connectiondescriptor );

			methoddescriptor.setValue( "CONNECTIONS", connections );
			md.addElement( methoddescriptor );
		}
		catch( Exception e )
		{
			throw new Error( "getMinValue:: " + e.toString() );
		}

		try
		{
			Class[] args;

			args = new Class[ 1 ];
			args[ 0 ] = int.class;
			methoddescriptor = new MethodDescriptor( beanClass.getMethod( "setMinValue", args ) );

			connections = new Vector();
			s = conn.getString( "setMinValue" );
			connectiondescriptor = new ConnectionDescriptor(
				"input",
				"int",
				"",
				"%name%.setMinValue(%arg%);",
				s
			);
			connections.addElement( connectiondescriptor );

			methoddescriptor.setValue( "CONNECTIONS", connections );
			md.addElement( methoddescriptor );
		}
		catch( Exception e )
		{
			throw new Error( "setMinValue:: " + e.toString() );
		}

		try
		{
			Class[] args;

			args = new Class[ 1 ];
			args[ 0 ] = int.class;
			// One setter receives three input connections: set the value directly, add the
			// argument, or subtract it.
			methoddescriptor = new MethodDescriptor( beanClass.getMethod( "setValue", args ) );

			connections = new Vector();
			s = conn.getString( "setValueCurr" );
			connectiondescriptor = new ConnectionDescriptor(
				"input",
				"int",
				"",
				"%name%.setValue(%arg%);",
				s
			);
			connections.addElement( connectiondescriptor );
			// The increment template reads the current value and adds the argument, so with value
			// 5 and argument 2 it calls setValue(7), and the decrement template below calls
			// setValue(3).
			s = conn.getString( "setValueInc" );
			connectiondescriptor = new ConnectionDescriptor(
				"input",
				"int",
				"",
				"%name%.setValue(%name%.getValue()+%arg%);",
				s
			);
			connections.addElement( connectiondescriptor );
			s = conn.getString( "setValueDec" );
			connectiondescriptor = new ConnectionDescriptor(
				"input",
				"int",
				"",
				"%name%.setValue(%name%.getValue()-%arg%);",
				s
			);
			connections.addElement( connectiondescriptor );

			methoddescriptor.setValue( "CONNECTIONS", connections );
			md.addElement( methoddescriptor );
		}
		catch( Exception e )
		{
			throw new Error( "setValue:: " + e.toString() );
		}

		try
		{
			Class[] args;

			args = null;
			methoddescriptor = new MethodDescriptor( beanClass.getMethod( "getValue", args ) );

			connections = new Vector();
			s = conn.getString( "getValue" );
			connectiondescriptor = new ConnectionDescriptor(
				"output",
				"int",
				"",
				"%name%.getValue()",
				s
			);
			connections.addElement( connectiondescriptor );

			methoddescriptor.setValue( "CONNECTIONS", connections );
			md.addElement( methoddescriptor );
		}
		catch( Exception e )
		{
			throw new Error( "getValue:: " + e.toString() );
		}

		try
		{
			Class[] args;

			args = new Class[ 1 ];
			args[ 0 ] = int.class;
			methoddescriptor = new MethodDescriptor( beanClass.getMethod( "setTickFreq", args ) );

			connections = new Vector();
			s = conn.getString( "setTickFreq" );
			connectiondescriptor = new ConnectionDescriptor(
				"input",
				"int",
				"",
				"%name%.setTickFreq(%arg%);",
				s
			);
			connections.addElement( connectiondescriptor );

			methoddescriptor.setValue( "CONNECTIONS", connections );
			md.addElement( methoddescriptor );
		}
		catch( Exception e )
		{
			throw new Error( "setTickFreq:: " + e.toString() );
		}

		try
		{
			Class[] args;

			args = null;
			methoddescriptor = new MethodDescriptor( beanClass.getMethod( "getTickFreq", args ) );

			connections = new Vector();
			s = conn.getString( "getTickFreq" );
			connectiondescriptor = new ConnectionDescriptor(
				"output",
				"int",
				"",
				"%name%.getTickFreq()",
				s
			);
			connections.addElement( connectiondescriptor );

			methoddescriptor.setValue( "CONNECTIONS", connections );
			md.addElement( methoddescriptor );
		}
		catch( Exception e )
		{
			throw new Error( "getTickFreq:: " + e.toString() );
		}

		try
		{
			Class[] args;

			args = new Class[ 1 ];
			// boolean.class selects the primitive-boolean setter, the same way int.class does for
			// the numeric setters.
			args[ 0 ] = boolean.class;
			methoddescriptor = new MethodDescriptor( beanClass.getMethod( "setShowBorder", args ) );

			connections = new Vector();
			// The toggle template does not use %arg%; it inverts the state read through
			// isShowBorder, while the second template assigns the argument directly.
			s = conn.getString( "setShowBorderToggle" );
			connectiondescriptor = new ConnectionDescriptor(
				"input",
				"boolean",
				"",
				"%name%.setShowBorder(!%name%.isShowBorder());",
				s
			);
			connections.addElement( connectiondescriptor );
			s = conn.getString( "setShowBorderValue" );
			connectiondescriptor = new ConnectionDescriptor(
				"input",
				"boolean",
				"",
				"%name%.setShowBorder(%arg%);",
				s
			);
			connections.addElement( connectiondescriptor );

			methoddescriptor.setValue( "CONNECTIONS", connections );
			md.addElement( methoddescriptor );
		}
		catch( Exception e )
		{
			throw new Error( "setShowBorder:: " + e.toString() );
		}

		try
		{
			Class[] args;

			args = null;
			methoddescriptor = new MethodDescriptor( beanClass.getMethod( "isShowBorder", args ) );

			connections = new Vector();
			s = conn.getString( "isShowBorder" );
			connectiondescriptor = new ConnectionDescriptor(
				"output",
				"boolean",
				"",
				"%name%.isShowBorder()",
				s
			);
			connections.addElement( connectiondescriptor );
			// A second output on the same getter yields the negated border state, so a connection
			// can use the opposite condition without extra code.
			s = conn.getString( "isNotShowBorder" );
			connectiondescriptor = new ConnectionDescriptor(
				"output",
				"boolean",
				"",
				"!%name%.isShowBorder()",
				s
			);
			connections.addElement( connectiondescriptor );

			methoddescriptor.setValue( "CONNECTIONS", connections );
			md.addElement( methoddescriptor );
		}
		catch( Exception e )
		{
			throw new Error( "isShowBorder:: " + e.toString() );
		}


		// Copies the collected descriptors into an array of exactly md.size() elements, which is
		// the type the BeanInfo contract returns.
		MethodDescriptor rv[] = new MethodDescriptor[ md.size() ];
		md.copyInto( rv );
		return rv;
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		// Property display names come from PropBundle, a different bundle from the ConnBundle used
		// for connection labels.
		ResourceBundle prop = ResourceBundle.getBundle( "symantec.itools.resources.PropBundle" );

		try
		{
			// The two-argument PropertyDescriptor constructor finds the accessor pair by naming
			// convention (getX or isX, and setX) and throws IntrospectionException if either is
			// missing; for showBorder this resolves to isShowBorder and setShowBorder.
			PropertyDescriptor minValue = new PropertyDescriptor( "minValue", beanClass );

			// These flags only declare to tools that changes are announced and may be vetoed; they
			// do not add listener support to the slider.
			minValue.setBound( true );
			minValue.setConstrained( true );
			minValue.setDisplayName( prop.getString( "minValue" ) );

			PropertyDescriptor maxValue = new PropertyDescriptor( "maxValue", beanClass );

			maxValue.setBound( true );
			maxValue.setConstrained( true );
			maxValue.setDisplayName( prop.getString( "maxValue" ) );

			PropertyDescriptor tickFreq = new PropertyDescriptor( "tickFreq", beanClass );

			tickFreq.setBound( true );
			tickFreq.setConstrained( true );
			tickFreq.setDisplayName( prop.getString( "tickFreq" ) );

			PropertyDescriptor value = new PropertyDescriptor( "value", beanClass );

			value.setBound( true );
			value.setConstrained( true );
			value.setDisplayName( prop.getString( "value" ) );

			PropertyDescriptor showBorder = new PropertyDescriptor( "showBorder", beanClass );

			showBorder.setBound( true );
			showBorder.setConstrained( true );
			showBorder.setDisplayName( prop.getString( "showBorder" ) );

			// The order of this array is the order in which tools receive the properties.
			PropertyDescriptor rv[] = {
				minValue,
				maxValue,
				tickFreq,
				value,
				showBorder
			};

			return rv;
		}
		catch( IntrospectionException e )
		{
			throw new Error( e.toString() );
		}
	}

	/**
	 * Package-private cache that beanClass fills during class initialization; nothing else in this
	 * class writes to it.
	 */
	static Class sliderClassCache;

	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError, an unchecked error,
	 * so the call can be used inside a static field initializer; only the exception message is
	 * carried over.
	 */
	static Class classForName( String className )
	{
		try
		{
			return Class.forName( className );
		}
		catch( ClassNotFoundException e )
		{
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
