package symantec.itools.vcafe;

import java.awt.FontMetrics;
import java.beans.PropertyVetoException;

import symantec.itools.awt.MultiList;

/**
 * Supports the Entries Table in the Manifest Page
 *
 */
final public class BundlerManifestEntryMultiList extends MultiList
{
	/**
	 * Simple constructor to create the MultiList
	 *
	 */
	public BundlerManifestEntryMultiList()
	{
		try {
			String[] tempString = new String[6];

			tempString[0] = "Name";
			tempString[1] = "Package";
			tempString[2] = "Java-Bean";
			tempString[3] = "Design-Time-Only";
			tempString[4] = "Depends-On";
			// The sixth column holds each row's entry name and is always given width "0", so it
			// takes no visible space.
			tempString[5] = "";
			// just for spacing

			setHeadings(tempString);
			// Sizes start unset here; addNotify checks columnSizes for null and fills in zeros
			// before widening.
			setColumnSizes(null);
		}
		catch (PropertyVetoException pve) {}
		try {
			setMultipleMode(true);
		}
		catch (PropertyVetoException pve) {}

	}
	
	/**
	 * AddNotify of this MultiList. Called when the peer of this MultiList is created.
	 * Updates the MultiList to be the width of the heading.
	 */
	public void addNotify()
	{
		// The peer is created before measuring, so the font metrics reflect the live component.
		super.addNotify();

		//Set the width of the columns to the size of the headings
		FontMetrics fontMetrics = getFontMetrics(getFont());
		String[] tempString = new String[6];
		// With no sizes yet, zeros are stored first so that columnSizes[0..4] can be read below.
		if (columnSizes == null)
		{
			tempString = new String[6];
			tempString[0] = "0";
			tempString[1] = "0";
			tempString[2] = "0";
			tempString[3] = "0";
			tempString[4] = "0";
			tempString[5] = "0";
			try
			{
				setColumnSizes(tempString);
			}
			catch (PropertyVetoException pve)
			{
			}
		}
		// Each column is at least its heading width plus 10 px of padding, and a wider existing
		// size is kept. For example, a 48 px "Package" heading in a 40 px column gives 58.
		tempString[0] = Integer.toString(Math.max(columnSizes[0], fontMetrics.stringWidth("Name") + 10));
		tempString[1] = Integer.toString(Math.max(columnSizes[1], fontMetrics.stringWidth("Package") + 10));
		tempString[2] = Integer.toString(Math.max(columnSizes[2], fontMetrics.stringWidth("Java-Bean") + 10));
		tempString[3] = Integer.toString(Math.max(columnSizes[3], fontMetrics.stringWidth("Design-Time-Only")+10));
		tempString[4] = Integer.toString(Math.max(columnSizes[4], fontMetrics.stringWidth("Depends-On")+10));
		tempString[5] = "0";
		try
		{
			setColumnSizes(tempString);
		}
		catch (PropertyVetoException pve)
		{
		}
	}

	/**
	 * Set the items in the MultiList to the ManifestEntries passed in
	 *
	 * @param data Array of ManifestEntries to be represented in the MultiList
	 */
	void setListItems(BundlerManifestEntry[] data)
	{
		String[] dataString;

		// An empty array gives no rows, and every column falls back to its heading width.
		dataString = new String[data.length];

		int nameSize = 0;
		int packageSize = 0;
		int beanSize = 0;
		int designSize = 0;
		int dependsOnSize = 0;

		FontMetrics fontMetrics = getFontMetrics(getFont());

		try
		{
			//Reset the row data
			for (int i = 0; i < dataString.length; i++)
			{
				BundlerManifestEntry entry = data[i];

				String nameString = entry.getDisplayName();
				String packageString = entry.getPackage();
				// An empty package is shown as "[default]", and that shown text is what gets
				// measured. getPackage must not return null, or equals throws.
				if (packageString.equals(""))
					packageString = "[default]";

				String beanString;
				if (entry.isJavaBean())
					beanString = "Java-Bean";
				else
					beanString = "";

				String designString;
				if (entry.isDesignTimeOnly())
					designString = "Design-Time-Only";
				else
					designString = "";

				String dependsOnString;
				if (entry.getDependsOn().size() > 0)
					dependsOnString = "Has Depends-On";
				else
					dependsOnString = "";

				// The six fields are joined with ';' in heading order, ending with the entry name
				// for the zero-width column.
				dataString[i] = nameString + ';' + packageString + ';' + beanString + ';' + designString + ';' + dependsOnString + ';' + entry.getName();

				nameSize = Math.max(nameSize, fontMetrics.stringWidth(nameString));
				packageSize = Math.max(packageSize, fontMetrics.stringWidth(packageString));
				beanSize = Math.max(beanSize, fontMetrics.stringWidth(beanString));
				designSize = Math.max(designSize, fontMetrics.stringWidth(designString));
				dependsOnSize = Math.max(dependsOnSize, fontMetrics.stringWidth(dependsOnString));
			}
			// Unlike addNotify and addListItem, these widths come from the new data alone, so a
			// column can shrink when the list is replaced.
			String[] headerString = new String[6]; //Also set the size of the headers to the largest row
			headerString[0] = Integer.toString(Math.max(fontMetrics.stringWidth("Name") + 10, nameSize +10));
			headerString[1] = Integer.toString(Math.max(fontMetrics.stringWidth("Package") + 10, packageSize +10));
			headerString[2] = Integer.toString(Math.max(fontMetrics.stringWidth("Java-Bean") + 10, beanSize + 10));
			headerString[3] = Integer.toString(Math.max(fontMetrics.stringWidth("Design-Time-Only") + 10, designSize + 10));
			headerString[4] = Integer.toString(Math.max(fontMetrics.stringWidth("Depends-On") + 10, dependsOnSize + 10));
			headerString[5] = "0";
			// Items are set before the sizes so that a veto on the sizes still leaves the rows
			// filled.
			setListItems(dataString); //Actually set the items in the MultiList
			setColumnSizes(headerString);
		}
		catch (PropertyVetoException pve)
		{
		}
	}

	/**
	 * Add a ManifestEntry to the bottom of the current list of ManifestEntries
	 *
	 * @param entry New ManifestEntry to be added
	 */
	void addListItem(BundlerManifestEntry entry)
	{
		FontMetrics fontMetrics = getFontMetrics(getFont());

		String nameString = entry.getDisplayName();
		String packageString = entry.getPackage();
		if (packageString.equals(""))
			packageString = "[default]";

		String beanString;
		if (entry.isJavaBean())
			beanString = "Java-Bean";
		else
			beanString = "";

		String designString;
		if (entry.isDesignTimeOnly())
			designString = "Design-Time-Only";
		else
			designString = "";


		String dependsOnString;
		if (entry.getDependsOn().size() > 0)
			dependsOnString = "Has Depends-On";
		else
			dependsOnString = "";

		// The current row count is the index one past the last row, so the entry is appended at
		// the bottom.
		int row = getNumberOfRows(); //Add the new row cell by cell

		addCell(row, 0, nameString, null);
		addCell(row, 1, packageString, null);
		addCell(row, 2, beanString, null);
		addCell(row, 3, designString, null);
		addCell(row, 4, dependsOnString, null);
		addCell(row, 5, entry.getName(), null);

		// Widths only grow. Each is the largest of the current size, the heading plus 10 and the
		// new cell plus 10.
		String[] headerString = new String[6]; //Also reset hte size of the headers based on the new row
		int size = Math.max(columnSizes[0], fontMetrics.stringWidth("Name") + 10);
		headerString[0] = Integer.toString(Math.max(size, fontMetrics.stringWidth(nameString) + 10));
		size = Math.max(columnSizes[1], fontMetrics.stringWidth("Package") + 10);
		headerString[1] = Integer.toString(Math.max(size, fontMetrics.stringWidth(packageString) + 10));
		size = Math.max(columnSizes[2], fontMetrics.stringWidth("Java-Bean") + 10);
		headerString[2] = Integer.toString(Math.max(size, fontMetrics.stringWidth(beanString) + 10));
		size = Math.max(columnSizes[3], fontMetrics.stringWidth("Desing-Time-Only") + 10);
		headerString[3] = Integer.toString(Math.max(size, fontMetrics.stringWidth(designString) + 10));
		size = Math.max(columnSizes[4], fontMetrics.stringWidth("Depends-On") + 10);
		headerString[4] = Integer.toString(Math.max(size, fontMetrics.stringWidth(dependsOnString) + 10));
		headerString[5] = "0";

		try
		{
			setColumnSizes(headerString);
		}
		catch (PropertyVetoException pve)
		{
		}
	}

	/**
	 * Used to update a ManifestEntrie's DisplayName
	 *
	 * @param name The new display name
	 * @param row The row containing the ManifestEntry
	 */
	void changeListItemsName(String name, int row)
	{
		addCell(row, 0, name, null);
		// A shorter name leaves the column at its old width.
		checkRowSize(0, getFontMetrics(getFont()).stringWidth(name)+10);
	}

	/**
	 * Used to update a ManifestEntrie's Package
	 *
	 * @param packageName The ManifestEntry's new package
	 * @param row The row containing the ManifestEntry
	 */
	void changeListItemsPackage(String packageName, int row)
	{
		addCell(row, 1, packageName, null);
		checkRowSize(1, getFontMetrics(getFont()).stringWidth(packageName)+10);
	}

	/**
	 * Used to update a ManifestEntrie's JavaBean status
	 *
	 * @param newBeanBool if the ManifestEntry is a JavaBean
	 * @param row The row containing the ManifestEntry
	 */
	void changeListItemsJavaBean(boolean newBeanBool, int row)
	{
		String beanString;
		if (newBeanBool)
			beanString = "Java-Bean";
		else
			beanString = "";

		addCell(row, 2, beanString, null);
		checkRowSize(2, getFontMetrics(getFont()).stringWidth(beanString)+10);
	}

	/**
	 * Used to update a ManifestEntrie's Package Design-Time-Only status
	 *
	 * @param newDesignTimeBool if the ManifestEntry is a Design-Time-Only
	 * @param row The row containing the ManifestEntry
	 */
	void changeListItemsDesignTimeOnly(boolean newDesignTimeBool, int row)
	{
		String designString;
		if (newDesignTimeBool)
			designString = "Design-Time-Only";
		else
			designString = "";

		addCell(row, 3, designString, null);
		checkRowSize(3, getFontMetrics(getFont()).stringWidth(designString)+10);
	}

	/**
	 * Used to update a ManifestEntrie's Depends-On status
	 *
	 * @param hasDependsOn if the ManifestEntry has a Depends-On
	 * @param row The row containing the ManifestEntry
	 */
	void changeListItemsHasDependsOn( boolean hasDependsOn, int row)
	{
		String dependsOnString;
		if (hasDependsOn)
			dependsOnString = "Has Depends-On";
		else
			dependsOnString = "";

		addCell(row, 4, dependsOnString, null);
		checkRowSize(4, getFontMetrics(getFont()).stringWidth(dependsOnString)+10);
	}

	/**
	 * Used to update a ManifestEntrie's Name
	 *
	 * @param entryName The new Name
	 * @param row The row containging the ManifestEntry
	 */
	void changeListItemsEntryName(String entryName, int row)
	{
		// No width check is made, because column 5 stays at zero width.
		addCell(row, 5, entryName, null);
	}

	/**
	 * Determines if the width of a column needs to be changed because of a new piece of data
	 *
	 * @param col The column in question
	 * @param size The new size
	 */
	void checkRowSize(int col, int size)
	{
		// This can only widen a column, never narrow it. Col must be 0 to 4, because column 5 is
		// always forced back to "0". It reads columnSizes, so the sizes must already be set.
		if (columnSizes[col] < size)
		{
			String[] tempString = new String[6];
			tempString[0] = Integer.toString(columnSizes[0]);
			tempString[1] = Integer.toString(columnSizes[1]);
			tempString[2] = Integer.toString(columnSizes[2]);
			tempString[3] = Integer.toString(columnSizes[3]);
			tempString[4] = Integer.toString(columnSizes[4]);
			tempString[col] = Integer.toString(size);
			tempString[5] = "0";
			try
			{
				setColumnSizes(tempString);
			}
			catch (PropertyVetoException pve)
			{
			}
		}
	}
}
