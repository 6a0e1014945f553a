// Stand-in for the symantec.itools library bean symantec.itools.awt.util.spinner.DaySpinner, written from its BeanInfo.
package symantec.itools.awt.util.spinner;

import java.text.DateFormatSymbols;

/**
 * A ListSpinner over the names of the weekdays.
 */
public class DaySpinner extends ListSpinner {

    public DaySpinner() {
        String[] days = new DateFormatSymbols().getWeekdays();
        for (int i = 1; i < days.length; i++)
            addItem(days[i]);
    }
}
