/*
 * Builds a hidden AWT settings window for an editable memory component, in which twelve
 * right-aligned labels stand in one column and twelve Choice menus in a second column, row by row,
 * above a full-width row holding OK and Cancel. The constructor does all of the building and does
 * not display the window. The overridden show() places the window at a fixed point before it
 * appears. handleEvent treats the close box, OK and Cancel the same way: each hides this window
 * and shows the parent editor again, so the caller's window comes back on any exit.
 */
package talrolin.baukasten;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

// Einstellungen für editierbare Speicher
public class Editor_PropertiesEditableMemory extends Frame
{
   private Rechner              parent_rechner;
   /**
    * Editor window that handleEvent shows again whenever this window is closed, confirmed or
    * cancelled; it must be non-null, or every exit path fails.
    */
   private Editor_PropertiesRechnerKomponente parent;
   Panel                        labelPanel;
   Label                        widthLabel;
   Label                        heightLabel;
   Label                        cacheSizeLabel;
   Label                        lineSizeLabel;
   Label                        bitWidthLabel;
   Label                        associativityLabel;
   Label                        writeModeLabel;
   Label                        replaceModeLabel;
   Label                        programLabel;
   Label                        editableLabel;
   Label                        opcodeLabel;
   Label                        breakpointLabel;   
   /**
    * Holds the menus in the same order as labelPanel holds its labels, so row n of each panel
    * forms one label-menu pair; adding or reordering on only one side breaks that pairing.
    */
   Panel                        choicePanel;
   Choice                       widthChoice;
   Choice                       heightChoice;
   Choice                       cacheSizeChoice;
   Choice                       lineSizeChoice;
   Choice                       bitWidthChoice;
   Choice                       associativityChoice;
   Choice                       writeModeChoice;
   Choice                       replaceModeChoice;
   Choice                       programChoice;
   Choice                       editableChoice;
   Choice                       opcodeChoice;
   Choice                       breakpointChoice;    
   /**
    * Holds the OK and Cancel buttons, which sit in the second GridBag row under both columns.
    */
   Panel                        buttonPanel;
   Button                       buttonOK;
   Button                       buttonCancel;

   public Editor_PropertiesEditableMemory( Editor_PropertiesRechnerKomponente parent, Rechner parent_rechner )
   {
      this.parent_rechner = parent_rechner;
      this.parent = parent;

      // Das Layout det Main wird über den GbL festgelegt
      GridBagLayout gridBagLayout = new GridBagLayout();
      setLayout( gridBagLayout );
      // The window stays hidden until a caller invokes show().
      setVisible( false );
      // The content area is 282 by 397 pixels, and the frame's border insets on each side are
      // added to get the outer size.
      setSize( insets().left + insets().right + 282, insets().top + insets().bottom + 397 );
      setFont( new Font( "Helvetica", Font.PLAIN, 12 ) );
      setBackground( Color.lightGray );

      // Es folgt ein Panel für die Beschriftung der Choice-Komponenten
      labelPanel = new Panel();

      // Die Position von labelPanel wird über den GbL festgelegt
      labelPanel.setLayout(
         new GridLayout( 0, 1, 5, 5 )
      );
      // With GridLayout(0, 1, 5, 5) the zero row count lets the grid grow one row per added label
      // in a single column with 5-pixel gaps; this setBounds is replaced once the frame's
      // GridBagLayout lays the panel out.
      labelPanel.setBounds( insets().left + 10, insets().top + 10, 189, 320 );

      // Cell (0, 0) puts the labels in the left column; weights of 1.0 let it share any extra
      // window space, and fill BOTH stretches it to fill its cell.
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.insets = new Insets( 10, 10, 10, 10 );
      ((GridBagLayout) getLayout()).setConstraints( labelPanel, gbc );
      add( labelPanel );

      // Erstelle die Bezeichnungen für die Choice-Menues

      widthLabel = new Label( "Breite in Zellen", Label.RIGHT );
      // Inside a GridLayout these bounds are overridden; their y steps of 27 are a 22-pixel row
      // plus the 5-pixel gap, matching the grid.
      widthLabel.setBounds( 0, 0, 189, 22 );
      labelPanel.add( widthLabel );

      heightLabel = new Label( "H\u00f6he in Zellen", Label.RIGHT );
      heightLabel.setBounds( 0, 27, 189, 22 );
      labelPanel.add( heightLabel );

      // This label and the next few set the same font as the frame explicitly, which does not
      // change how they look.
      cacheSizeLabel = new Label( "W\u00f6rter im Adre\u00dfraum", Label.RIGHT );
      cacheSizeLabel.setBounds( 0, 54, 189, 22 );
      cacheSizeLabel.setFont( new Font( "Helvetica", Font.PLAIN, 12 ) );
      labelPanel.add( cacheSizeLabel );

      lineSizeLabel = new Label( "Gr\u00f6\u00dfe der 'lines'", Label.RIGHT );
      lineSizeLabel.setBounds( 0, 81, 189, 22 );
      lineSizeLabel.setFont( new Font( "Helvetica", Font.PLAIN, 12 ) );
      labelPanel.add( lineSizeLabel );

      bitWidthLabel = new Label( "Datenbreite (Bits)", Label.RIGHT );
      bitWidthLabel.setBounds( 0, 108, 189, 22 );
      labelPanel.add( bitWidthLabel );

      associativityLabel = new Label( "Assoziativit\u00e4t", Label.RIGHT );
      associativityLabel.setBounds( 0, 135, 189, 22 );
      associativityLabel.setFont( new Font( "Helvetica", Font.PLAIN, 12 ) );
      labelPanel.add( associativityLabel );

      writeModeLabel = new Label( "Schreibmodus", Label.RIGHT );
      writeModeLabel.setBounds( 0, 162, 189, 22 );
      writeModeLabel.setFont( new Font( "Helvetica", Font.PLAIN, 12 ) );
      labelPanel.add( writeModeLabel );

      replaceModeLabel = new Label( "Ersetzungsstrategie", Label.RIGHT );
      replaceModeLabel.setBounds( 0, 189, 189, 22 );
      replaceModeLabel.setFont( new Font( "Helvetica", Font.PLAIN, 12 ) );
      labelPanel.add( replaceModeLabel );

      programLabel = new Label( "Geladenes Programm", Label.RIGHT );
      programLabel.setBounds( 0, 216, 189, 22 );
      labelPanel.add( programLabel );
      
      editableLabel = new Label( "Editierbar", Label.RIGHT );
      editableLabel.setBounds( 0, 243, 189, 22 );
      labelPanel.add( editableLabel );
      
      opcodeLabel = new Label( "Opcodes anzeigen", Label.RIGHT );
      opcodeLabel.setBounds( 0, 270, 189, 22 );
      labelPanel.add( opcodeLabel );
      
      breakpointLabel = new Label( "Breakpoints zulassen", Label.RIGHT );
      breakpointLabel.setBounds( 0, 297, 189, 22 );
      labelPanel.add( breakpointLabel );

      // Es folg ein Panel für die Choice-Komponenten, die Einstellungen ermöglichen

      choicePanel = new Panel();

      // Auch die Position dieses Panels wird über den GbL festgelegt
      choicePanel.setLayout(
         new GridLayout( 0, 1, 5, 5 )
      );
      choicePanel.setBounds( insets().left + 209, insets().top + 14, 62, 320 );

      gbc = new GridBagConstraints();
      // Cell (1, 0) places the menus to the right of the labels.
      gbc.gridx = 1;
      gbc.gridy = 0;
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      gbc.fill = GridBagConstraints.BOTH;
      // The top inset of 14, against the labels' 10, and the bottom inset of 6 shift the menus
      // down 4 pixels so they line up with their labels; the left inset is 0 because the label
      // panel's right inset already leaves 10 pixels between the columns.
      gbc.insets = new Insets( 14, 0, 6, 10 );
      ((GridBagLayout) getLayout()).setConstraints( choicePanel, gbc );
      add( choicePanel );

      // Erstelle die Choice-Menues

      widthChoice = new Choice();
      // No select call follows, so the first item added, "1", stays selected.
      widthChoice.addItem( "1" );
      widthChoice.addItem( "2" );
      widthChoice.addItem( "4" );
      widthChoice.addItem( "8" );
      widthChoice.setBounds( 0, 0, 62, 23 );
      widthChoice.setBackground( Color.white );
      choicePanel.add( widthChoice );

      heightChoice = new Choice();
      heightChoice.addItem( "4" );
      heightChoice.addItem( "8" );
      try {
         // Index 1 selects "8" as the default height; with two items added the index is in range,
         // so the empty catch does not run here.
         heightChoice.select( 1 );
      } catch ( IllegalArgumentException iae ) {
      }
      heightChoice.setBounds( 0, 27, 62, 23 );
      heightChoice.setBackground( Color.white );
      choicePanel.add( heightChoice );

      cacheSizeChoice = new Choice();
      cacheSizeChoice.addItem( "8" );
      cacheSizeChoice.addItem( "16" );
      cacheSizeChoice.addItem( "32" );
      cacheSizeChoice.addItem( "256" );
      try {
         // Index 3 selects "256" as the default number of words in the address space.
         cacheSizeChoice.select( 3 );
      } catch ( IllegalArgumentException iae ) {
      }
      cacheSizeChoice.setBounds( 0, 54, 62, 23 );
      cacheSizeChoice.setBackground( Color.white );
      choicePanel.add( cacheSizeChoice );

      lineSizeChoice = new Choice();
      lineSizeChoice.addItem( "1" );
      lineSizeChoice.addItem( "2" );
      lineSizeChoice.addItem( "4" );
      lineSizeChoice.setBounds( 0, 81, 62, 23 );
      lineSizeChoice.setBackground( Color.white );
      choicePanel.add( lineSizeChoice );

      bitWidthChoice = new Choice();
      bitWidthChoice.addItem( "8" );
      bitWidthChoice.addItem( "16" );
      bitWidthChoice.addItem( "32" );
      try {
         // Index 1 selects a default data width of 16 bits.
         bitWidthChoice.select( 1 );
      } catch ( IllegalArgumentException iae ) {
      }
      bitWidthChoice.setBounds( 0, 108, 62, 23 );
      bitWidthChoice.setBackground( Color.white );
      choicePanel.add( bitWidthChoice );

      associativityChoice = new Choice();
      associativityChoice.addItem( "direct mapped" );
      associativityChoice.addItem( "zweifach" );
      associativityChoice.addItem( "vierfach" );
      associativityChoice.addItem( "voll" );
      associativityChoice.setBounds( 0, 135, 62, 23 );
      associativityChoice.setBackground( Color.white );
      choicePanel.add( associativityChoice );
      // Disabled, so it always shows its first entry, "direct mapped", and the user cannot change
      // it.
      associativityChoice.setEnabled( false );
      
      writeModeChoice = new Choice();
      writeModeChoice.addItem( "write through" );
      writeModeChoice.addItem( "write back" );
      writeModeChoice.setBounds( 0, 162, 62, 23 );
      writeModeChoice.setBackground( Color.white );
      choicePanel.add( writeModeChoice );
      // Also disabled, fixed on "write through".
      writeModeChoice.setEnabled( false );
      
      replaceModeChoice = new Choice();
      replaceModeChoice.addItem( "zuf\u00e4llig" );
      replaceModeChoice.addItem( "least recently used" );
      replaceModeChoice.setBounds( 0, 189, 62, 23 );
      replaceModeChoice.setBackground( Color.white );
      choicePanel.add( replaceModeChoice );
      // Also disabled, fixed on its first entry, random replacement.
      replaceModeChoice.setEnabled( false );

      // Lists program names by index; "Zero" is selected by default because no select call
      // follows.
      programChoice = new Choice();
      programChoice.addItem( "Zero" );
      programChoice.addItem( "Address" );
      programChoice.addItem( "3Address" );
      programChoice.addItem( "VNR_LoadAbs" );
      programChoice.addItem( "VNR_LoadStore" );
      programChoice.addItem( "VNR_Calculate" );
      programChoice.addItem( "VNR_Jump" );
      programChoice.addItem( "AllCommands" );
      programChoice.addItem( "LoadStore" );
      programChoice.addItem( "LoadStore2" );
      programChoice.addItem( "Power" );
      programChoice.addItem( "CacheTest" );
      programChoice.addItem( "CacheTest2" );
      programChoice.addItem( "ReplaceTest" );
      programChoice.addItem( "BubbleSort" );
      programChoice.addItem( "MIPS_Instructions" );
      programChoice.addItem( "MIPS_Single" );
      programChoice.addItem( "MIPS_Random" );
      programChoice.setBounds( 0, 216, 62, 23 );
      programChoice.setBackground( Color.white );
      choicePanel.add( programChoice );

      editableChoice = new Choice();
      // "Ja" is added first, so each yes/no menu defaults to yes.
      editableChoice.addItem( "Ja" );
      editableChoice.addItem( "Nein" );
      editableChoice.setBounds( 0, 243, 62, 23 );
      editableChoice.setBackground( Color.white );
      choicePanel.add( editableChoice );      
      
      opcodeChoice = new Choice();
      opcodeChoice.addItem( "Ja" );
      opcodeChoice.addItem( "Nein" );
      opcodeChoice.setBounds( 0, 270, 62, 23 );
      opcodeChoice.setBackground( Color.white );
      choicePanel.add( opcodeChoice );      
      
      breakpointChoice = new Choice();
      breakpointChoice.addItem( "Ja" );
      breakpointChoice.addItem( "Nein" );
      breakpointChoice.setBounds( 0, 297, 62, 23 );
      breakpointChoice.setBackground( Color.white );
      choicePanel.add( breakpointChoice );      
      
      // Jetzt das Button-Panel

      buttonPanel = new Panel();

      // Über den GbL wird die Position des Panels festgelegt
      buttonPanel.setLayout(
         new GridLayout( 1, 0, 20, 0 )
      );
      // GridLayout(1, 0, 20, 0) keeps one row that gains a column per button, so the two buttons
      // split the width equally with a 20-pixel gap.
      buttonPanel.setBounds( insets().left + 10, insets().top + 356, 261, 23 );

      gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 1;
      // Spanning two columns, the button row sits under both panels; fill HORIZONTAL stretches it
      // in width only.
      gbc.gridwidth = 2;
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.insets = new Insets( 10, 10, 10, 10 );
      ((GridBagLayout) getLayout()).setConstraints( buttonPanel, gbc );
      add( buttonPanel );

      // Erstelle zwei Button
      buttonOK = new java.awt.Button();
      buttonOK.setLabel( "OK" );
      // The bounds of both buttons are overridden by the panel's GridLayout.
      buttonOK.setBounds( 0, 0, 120, 23 );
      buttonPanel.add( buttonOK );

      buttonCancel = new java.awt.Button();
      buttonCancel.setLabel( "Abbrechen" );
      buttonCancel.setBounds( 140, 0, 120, 23 );
      buttonPanel.add( buttonCancel );

      // Placeholder title that the titled constructor replaces right after this constructor
      // returns.
      setTitle( "Untitled" );
   }

   /** Erstellt ein Frame mit vorgegebener Überschrift **/
   public Editor_PropertiesEditableMemory (String title, Editor_PropertiesRechnerKomponente parent, Rechner parent_rechner)
   {
      // Builds the whole window first, then replaces the "Untitled" title with the given one.
      this( parent, parent_rechner );
      setTitle( title );
   }

   /** Positioniert das Fenster bei (50, 50) und zeigt es an **/
   public synchronized void show()
   {
      // Setting the location on every call means the window reappears at (50, 50) even if the user
      // moved it before it was hidden.
      setLocation( 50, 50 );
      // Delegates to Frame's show to display the window after it has been positioned.
      super.show();
   }

   /** Schließen, OK und Abbrechen blenden das Fenster aus und zeigen wieder den Aufrufer **/
   public boolean handleEvent( Event event )
   {
      // WINDOW_DESTROY comes from the frame's close box; returning true marks the event as handled
      // so it goes no further.
      if ( ( event.id == Event.WINDOW_DESTROY ) )
      {
         hide();
         parent.show();
         return true;
      }
      else if ( ( event.target == buttonCancel ) && ( event.id == Event.ACTION_EVENT ) )
      {
         // Cancel restores the caller the same way as closing the window.
         hide();
         parent.show();
         return true;
      }
      else if ( ( event.target == buttonOK ) && ( event.id == Event.ACTION_EVENT ) )
      {
         // OK also only hides this window and brings back the parent.
         hide();
         parent.show();
         return true;
      }
      // Any other event, including actions from the Choice menus, goes to Frame's default
      // handling.
      return super.handleEvent( event );
   }
}
