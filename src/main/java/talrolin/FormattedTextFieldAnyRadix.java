/*
 * Formatted text field that handles '-' itself: validChar returns the index of the first digit in
 * Rechner.NUMBERBASE or sign character at or after start, or -1 if there is none, and passes other
 * characters to the superclass.
 */
package talrolin;

import talrolin.baukasten.Rechner;

import symantec.itools.awt.FormattedTextField;

public class FormattedTextFieldAnyRadix
extends FormattedTextField
{
	public FormattedTextFieldAnyRadix () {
		super(256);
	}
	public FormattedTextFieldAnyRadix (int numberRadix)
	{ 
		super("",numberRadix); 
	}

	protected int validChar( String text, int start, char ch )
	{
		if (ch=='-') { 
			int len= text.length();
			for (int i=start; i<len; ++i) {
				char c=text.charAt(i);
				if (Character.digit(c,Rechner.NUMBERBASE)!=-1) return i;
				else if ((c=='+')||(c=='-')) return i;
			}
		} else {
			return super.validChar(text,start,ch);
		}
		return (-1);
	}

}
