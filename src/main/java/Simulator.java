/*
 * Applet that edits a state machine drawn in its area and steps through a simulation of it. A
 * button press in handleEvent only sets clickState and a help message, and the next mouse-down in
 * the drawing area carries out that action on the shared Machine. After that click clickState
 * drops back to CLICK_NORMAL, except where a case returns early to wait for a second click or a
 * further simulation step. All dialogs are built once in init and share one InputSignal and the
 * current Machine, so every time the machine is replaced, each dialog's setMachine must be called
 * again.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Rectangle;

public class Simulator extends Applet {
   /**
    * Modes for the next mouse-down in the drawing area; button actions set them and handleEvent
    * consumes them.
    */
   static final int CLICK_NORMAL              = 0; 
   static final int CLICK_STATE_ADD           = 1;
   static final int CLICK_STATE_REMOVE        = 2;
   static final int CLICK_STATE_INITIAL       = 3;
   static final int CLICK_STATE_ACCEPTING     = 4;
   static final int CLICK_STATE_NORMAL        = 5;
   static final int CLICK_TRANSITION_FIRST_STATE = 6;
   static final int CLICK_TRANSITION_LAST_STATE = 7;
   static final int CLICK_RUN_SIMULATION       = 8;
   static final int CLICK_TRANSITION_REMOVE_FIRST = 9;
   static final int CLICK_TRANSITION_REMOVE_LAST = 10;
   static final int CLICK_RENAME_STATE        = 11;
   /**
    * The applet is resized to a 500 by 500 square, and the button panel takes a 500 by 75 strip at
    * its top.
    */
   static final int DIMENSION                 = 500; 
   static final int CONTROL_HEIGHT            = 75;
   static final int ESTIMATED_INPUTS          = 20;
   
   private Machine machine;
   private Help help;
   /**
    * Current click mode, one of the CLICK_ values; CLICK_NORMAL makes a mouse-down try to start a
    * drag.
    */
   private int clickState;
   /**
    * When true, the next paint fills the whole area with light gray once and clears the flag; New
    * and Load set it again.
    */
   private boolean clearAll;
   /**
    * True from a mouse-down that grabbed a state in normal mode until the matching mouse-up, so
    * only then do drags move a state.
    */
   private boolean dragging;
   /**
    * Holds the state picked by the first click of a transition or rename action; it is set back to
    * null once that action ends.
    */
   public State ersterZustand;
   private QuitDialog quitDialog;
   private AboutBox aboutBox;
   private TokenSelection tokenSelection;
   private InputActivation inputActivation;
   private FileInput fileInput;
   private NameInput stateNameInput;
   private NameInput inputNameInput;
   private InputMaintenance inputMaintenance;
   private InputSignal inputSignal;
   private PatienceBox patienceBox;
   private Panel buttons;
   
   public void init () {
      clickState = CLICK_NORMAL;
      clearAll = true;
      dragging = false;
      
      System.out.println("Still alive (1)!");
      
      // One signal set is shared by the machine and the dialogs, so it is filled with these seven
      // names before any of them is built.
      inputSignal = new InputSignal(ESTIMATED_INPUTS, 1);
      inputSignal.addElement("m_obf");
      inputSignal.addElement("ibf");
      inputSignal.addElement("m_reg_ack");
      inputSignal.addElement("m_halt_ack");
      inputSignal.addElement("disp_d7");
      inputSignal.addElement("m_oe");
      inputSignal.addElement("m_we");
      
      System.out.println("Still alive (2)!");
            
      help = new Help();

      machine = new Machine (inputSignal);
      
      resize(DIMENSION ,DIMENSION);
      
      //
      // Panel mit Knoepfen
      //
      buttons = new Panel ();
      // Zero rows and five columns let the grid add rows as needed: the 18 buttons fill rows of 5,
      // 5, 5 and 3. handleEvent matches these exact label strings, so a renamed label must be
      // changed there too.
      buttons.setLayout(new GridLayout(0,5));
      
      buttons.add(new Button("New"));
      buttons.add(new Button("Load"));
      buttons.add(new Button("Save"));
      buttons.add(new Button("About"));
      buttons.add(new Button("Quit"));
      buttons.add(new Button("Add State"));
      buttons.add(new Button("Del State"));
      buttons.add(new Button("Mark Initial"));
      buttons.add(new Button("Mark Accepting"));
      buttons.add(new Button("Mark Normal"));
      buttons.add(new Button("Add Transition"));
      buttons.add(new Button("Del Transition"));
      buttons.add(new Button("Define Inputs"));
      buttons.add(new Button("Set Inputs"));
      buttons.add(new Button("Run"));
      buttons.add(new Button("Stop"));
      buttons.add(new Button("Rename State"));
      buttons.add(new Button("VHDL-Output"));
      
      // layout is overridden to do nothing, so the panel's size and position are set by hand here.
      add(buttons);
      buttons.resize(DIMENSION, CONTROL_HEIGHT);
      buttons.move(0, 0);
      buttons.show();
      
      // About-Dialog
      aboutBox = new AboutBox (this);
      aboutBox.setTitle("About this program");
      
      // 'Really-quit'-Dialog
      quitDialog = new QuitDialog(this);
      quitDialog.setTitle("Quitting applet");
      
      // Annahmestrings-Queue--Generator
      tokenSelection = new TokenSelection(this, inputSignal);
      tokenSelection.setTitle("Select input signals");
      
      // Inputsignal (de)-aktivierer
      inputActivation = new InputActivation(this, inputSignal);
      inputActivation.setTitle("Toggle input signals");
      
      // Loading and saving of files
      fileInput = new FileInput(this);
      fileInput.setTitle("File access");
      
      // Komponente zur Wartung der Inputsignalmenge
      System.out.println("Still alive (3)!");

      inputMaintenance = new InputMaintenance(this, inputSignal);
      inputMaintenance.setTitle("Define input signals");
      
      System.out.println("Still alive (4)!");
      
      // NameInput: in dieses Objekt werden die Feldnamen eingegeben
      stateNameInput = new NameInput(this, "Rename a state");
      stateNameInput.setMode(1);
      // This name dialog is owned by inputMaintenance rather than the applet, and its mode differs
      // from the state-rename dialog's.
      inputNameInput = new NameInput(inputMaintenance, "Name of input signal");
      inputNameInput.setMode(2);
      
      // Wartefenster
      patienceBox = new PatienceBox("Working...");
      
      System.out.println("Still alive (5)!");
      
      // Dialogs are packed first so that the bounds read below hold their real sizes for
      // centering.
      aboutBox.pack();
      quitDialog.pack();
      tokenSelection.pack();
      inputActivation.pack();
      fileInput.pack();
      stateNameInput.pack();
      inputNameInput.pack();
      inputMaintenance.pack();
      patienceBox.pack();
            
      // Each dialog is centered on the applet: x = s.x + (s.width - d.width)/2. For example, with
      // the applet at x 0 and 500 wide, a 300-wide dialog goes to x 100.
      Rectangle s = bounds();
      
      Rectangle d = tokenSelection.bounds();
      tokenSelection.move(s.x + (s.width - d.width)/2,s.y + (s.height - d.height)/2);
      
      d = inputActivation.bounds();
      inputActivation.move(s.x + (s.width - d.width)/2,s.y + (s.height - d.height)/2);
      
      d = quitDialog.bounds();
      quitDialog.move(s.x + (s.width - d.width)/2,s.y + (s.height - d.height)/2);
      
      d = aboutBox.bounds();
      // The about box is widened by 40, and its centering uses that widened width.
      aboutBox.resize(d.width + 40,d.height);
      aboutBox.move(s.x + (s.width - (d.width + 40))/2,s.y + (s.height - d.height)/2);
      
      d = fileInput.bounds();
      fileInput.move(s.x + (s.width - d.width)/2,s.y + (s.height - d.height)/2);
      
      d = stateNameInput.bounds();
      stateNameInput.move(s.x + (s.width - d.width)/2,s.y + (s.height - d.height)/2);
      
      d = inputNameInput.bounds();
      inputNameInput.move(s.x + (s.width - d.width)/2,s.y + (s.height - d.height)/2);
      
      d = inputMaintenance.bounds();
      inputMaintenance.move(s.x + (s.width - d.width)/2,s.y + (s.height - d.height)/2);
      
      d = patienceBox.bounds();
      patienceBox.move(s.x + (s.width - d.width)/2,s.y + (s.height - d.height)/2);
      
      // Maschine an die Dialoge weitergeben
      tokenSelection.setMachine(machine, help, patienceBox);
      fileInput.setMachine(machine, help);
      stateNameInput.setMachine(machine, help, inputSignal, inputMaintenance);
      inputNameInput.setMachine(machine, help, inputSignal, inputMaintenance);
      inputMaintenance.setMachine(machine, help, inputSignal, inputNameInput);
      machine.setInputActivation(inputActivation);
      
      help.setHelp(1);
           
      show();
      
   }
   
   /**
    * Hides every dialog when the applet stops.
    */
   public synchronized void stop () {
      aboutBox.hide();
      quitDialog.hide();
      tokenSelection.hide();
      inputActivation.hide();
      fileInput.hide();
      stateNameInput.hide();
      inputNameInput.hide();
      inputMaintenance.hide();
      patienceBox.hide();
   }
   
   /**
    * Empty on purpose, so the container never rearranges the button panel that init placed.
    */
   public synchronized void layout () {}
   
   public void paint (Graphics g) {
      // Clear the drawing area if requested
      Rectangle s = bounds();
      
      // Without the flag, earlier drawing stays; a State erases its own previous rectangle when
      // painted.
      if (clearAll) {
         clearAll = false;
         g.setColor(Color.lightGray);
         g.fillRect(0,0,s.width,s.height);
      }
      
      buttons.paint(g);
      // The machine is drawn after the buttons and before the help text, which gets the applet's
      // width and height.
      machine.paint(g, 80);
      help.paint(g, s.width, s.height);
   }

   /**
    * Both overloads refresh the activation dialog and then rebuild the token list, so token
    * selection matches the new activation.
    */
   public void updateInputActivation (String name, String newActivation) {
      inputActivation.paint (name, newActivation);
      tokenSelection.updateTokens();
   }
   
   public void updateInputActivation (int index, String newActivation) {
      inputActivation.paint(index, newActivation);
      tokenSelection.updateTokens();
   }
   
   /**
    * Handled mouse and button events end with a repaint and return true; any other event goes
    * unchanged to the superclass.
    */
   public boolean handleEvent (Event e) {
      switch(e.id) {
         
         // Mouse-down event
         case Event.MOUSE_DOWN:
            // Reaching the reset after this switch ends the mode, so each mode lasts one click
            // unless its case returns first.
            switch (clickState) {
               case CLICK_STATE_ADD:
                  if (machine.addState(e.x, e.y))
                     help.setHelp(0);
                  else
                     help.setHelp(3);
                  break;
               case CLICK_STATE_REMOVE:
                  // A successful removal leaves the help text as it was.
                  if (machine.removeState(e.x, e.y))
                    ;
                  else
                     help.setHelp(2);
                  break;
               case CLICK_STATE_INITIAL:
                  if (machine.makeStateInitial(e.x, e.y))
                     help.setHelp(0);
                  else
                     help.setHelp(4);
                  break;
               case CLICK_STATE_ACCEPTING:
                  if (machine.makeStateAccepting(e.x, e.y))
                     help.setHelp(0);
                  else
                     help.setHelp(2);
                  break;
               case CLICK_RENAME_STATE:
                  // The picked state is handed to the rename dialog and then dropped here, since
                  // the dialog holds it from now on.
                  ersterZustand = machine.selectFirstState(e.x, e.y);
                  if (ersterZustand == null)
                     help.setHelp(2);
                  else {
                     stateNameInput.setErsterZustand(ersterZustand);
                     stateNameInput.show();
                     repaint();
                     ersterZustand = null;
                  }
                  break;
               case CLICK_STATE_NORMAL:
                  if (machine.makeStateNormal(e.x, e.y))
                     help.setHelp(0);
                  else
                     help.setHelp(2);
                  break;
               case CLICK_TRANSITION_REMOVE_FIRST:
                  // A hit switches to the second-click mode and returns before the reset below; a
                  // miss falls through, and the reset cancels the action.
                  ersterZustand = machine.selectFirstState(e.x, e.y);
                  if (ersterZustand == null)
                     help.setHelp(2);
                  else {
                     help.setHelp(10);
                     clickState = CLICK_TRANSITION_REMOVE_LAST;
                     repaint();
                     return true;
                  }
                  break;
               case CLICK_TRANSITION_REMOVE_LAST:
                  // This case is reachable only after a successful first click, so ersterZustand
                  // is not null here; on a miss its highlight is turned off and the action ends.
                  if (machine.selectLastState(e.x, e.y) == false) {
                     help.setHelp(2);
                     ersterZustand.highlightOff();
                  }
                  else {
                     help.setHelp(0);
                     machine.removeTransition();
                  }
                  ersterZustand = null;
                  break;
               case CLICK_TRANSITION_FIRST_STATE:
                  ersterZustand = machine.selectFirstState(e.x, e.y);
                  if (ersterZustand == null)
                     help.setHelp(2);
                  else {
                     help.setHelp(10);
                     clickState = CLICK_TRANSITION_LAST_STATE;
                     repaint();
                     return true;
                  }
                  break;
               case CLICK_TRANSITION_LAST_STATE:
                  // On a hit, the token selection dialog opens so the user can pick the inputs for
                  // the new transition.
                  if (machine.selectLastState(e.x, e.y) == false) {
                     help.setHelp(2);
                     ersterZustand.highlightOff();
                  }
                  else {
                     help.setHelp(0);
                     // Rebuilt from the input set, which a Load may have extended.
                     tokenSelection.updateTokens();
                     tokenSelection.show();
                  }
                  ersterZustand = null;
                  break;
               case CLICK_RUN_SIMULATION:
                  // Codes 5 and 14, and any code not listed, return early and keep
                  // CLICK_RUN_SIMULATION, so the next click steps again; codes 6, 7 and 8 break
                  // and end run mode.
                  switch (machine.runSimulation()) {
                    case 5:
                      help.setHelp(12);
                      repaint();
                      return true;
                    case 6:
                      help.setHelp(13);
                      break;
                    case 7:
                      help.setHelp(14);
                      break;
                    case 8:
                      help.setHelp(15);
                      break;
                    case 14:
                      help.setHelp(27);
                      repaint();
                      return true;
                    default:
                      help.setHelp(16);
                      repaint();
                      return true;
                  }
                  break;
               default:
                  // In normal mode a click starts a drag only if it lands on a state.
                  dragging = machine.selectDragState(e.x, e.y);
                  break;
            }
            clickState = CLICK_NORMAL;
            break;
         // Mouse-up event
         case Event.MOUSE_UP:
            // The release point gives the dragged state its final position.
            if (dragging) {
               machine.deselectDragState(e.x, e.y);
               dragging = false;
            }
            break;
         // Mouse-drag event
         case Event.MOUSE_DRAG:
            if (dragging) {
               machine.dragState(e.x, e.y);
            }
            break;
         // Button-click-event
         case Event.ACTION_EVENT:
            if (e.target instanceof Button) {
               String label = ((Button)e.target).getLabel();
               // Any button first cancels a pending click mode, including a half-finished
               // two-click action.
               clickState = CLICK_NORMAL;
               if (label.equals("Quit")) {
                  quitDialog.show();
               } else if (label.equals("About")) {     
                  aboutBox.show();
               } else if (label.equals("New")) {
                  // New builds a fresh machine on the same signal set, so defined inputs are kept,
                  // and it rewires every dialog, which would otherwise keep working on the old
                  // machine.
                  clearAll = true;
                  machine = new Machine (inputSignal);
                  tokenSelection.setMachine(machine, help, patienceBox);
                  fileInput.setMachine(machine, help);
                  stateNameInput.setMachine(machine, help, inputSignal, inputMaintenance);
                  inputNameInput.setMachine(machine, help, inputSignal, inputMaintenance);
                  inputMaintenance.setMachine(machine, help, inputSignal, inputNameInput);
                  machine.setInputActivation(inputActivation);
                  help.setHelp(1);
               } else if (label.equals("Load")) {
                  // Load first resets to an empty machine like New, then opens the file dialog in
                  // mode 1; Save uses mode 2 on the current machine.
                  clearAll = true;
                  machine = new Machine (inputSignal);
                  tokenSelection.setMachine(machine, help, patienceBox);
                  fileInput.setMachine(machine, help);
                  stateNameInput.setMachine(machine, help, inputSignal, inputMaintenance);
                  inputNameInput.setMachine(machine, help, inputSignal, inputMaintenance);
                  inputMaintenance.setMachine(machine, help, inputSignal, inputNameInput);
                  machine.setInputActivation(inputActivation);
                  help.setHelp(1);
                  fileInput.setMode(1);
                  fileInput.show();
               } else if (label.equals("Save")) {
                  fileInput.setMode(2);
                  fileInput.show();
               } else if (label.equals("Define Inputs")) {
                  inputMaintenance.show();
               } else if (label.equals("Set Inputs")) {
                  inputActivation.show();
               } else if (label.equals("VHDL-Output")) {
                  machine.createVHDL();
               } else if (label.equals("Run")) {
                  // Only result 1 enters run mode; 2, 3 and 4 show a help message and leave the
                  // mode normal, and any other result changes nothing.
                  switch (machine.startSimulation()) {
                     case 1:
                        help.setHelp(16);
                        clickState = CLICK_RUN_SIMULATION;
                        break;
                     case 2:
                        help.setHelp(5);
                        break;
                     case 3:
                        help.setHelp(6);
                        break;
                     case 4:
                        help.setHelp(7);
                        break;
                  }
               } else if (label.equals("Stop")) {
                  machine.stopSimulation();
                  help.setHelp(0);
                  clickState = CLICK_NORMAL;
               } else if (label.equals("Add State")) {
                  clickState = CLICK_STATE_ADD;
                  help.setHelp(11);
               } else if (label.equals("Del State")) {
                  clickState = CLICK_STATE_REMOVE;
                  help.setHelp(8);
               } else if (label.equals("Mark Initial")) {
                  clickState = CLICK_STATE_INITIAL;
                  help.setHelp(8);
               } else if (label.equals("Mark Accepting")) {
                  clickState = CLICK_STATE_ACCEPTING;
                  help.setHelp(8);
               } else if (label.equals("Mark Normal")) {
                  clickState = CLICK_STATE_NORMAL;                  
                  help.setHelp(8);
               } else if (label.equals("Add Transition")) {
                  clickState = CLICK_TRANSITION_FIRST_STATE;
                  help.setHelp(9);
               } else if (label.equals("Del Transition")) {
                  clickState = CLICK_TRANSITION_REMOVE_FIRST;
                  help.setHelp(9);
               } else if (label.equals("Rename State")) {
                  clickState = CLICK_RENAME_STATE;
                  help.setHelp(26);
               }
            }
            break;

         default:
            // No repaint is done for events passed on.
            return super.handleEvent (e);
      }
      
      // Reached for every handled event except the early returns, which repaint themselves.
      repaint();
      return true;
   }
}
