// Stand-in for the symantec.itools library bean symantec.itools.awt.util.spinner.MonthSpinner, written from its BeanInfo.
package symantec.itools.awt.util.spinner;

import java.text.DateFormatSymbols;

/**
 * A ListSpinner over the names of the months.
 */
public class MonthSpinner extends ListSpinner {

    public MonthSpinner() {
        String[] months = new DateFormatSymbols().getMonths();
        for (int i = 0; i < 12; i++)
            addItem(months[i]);
    }
}
