import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * One state of the machine, drawn as a circle SIZE pixels wide, together with its outgoing
 * transitions. state is the display mode (NORMAL, MOVING, ACTIVE, HIGHLIGHTED) and sets the
 * drawing color.
 */
class State {
   
   // moegliche Zustaende des Unterprogramms
   static final int NORMAL             = 0;
   static final int MOVING             = 1;
   static final int ACTIVE             = 2;
   static final int HIGHLIGHTED        = 3;
   
   /**
    * Results of takeTokens.
    */
   static final int SEVERAL_ACCEPTED   = 1;
   static final int NO_ONE_ACCEPTED    = 2;
   static final int NO_ERRORS          = 3;
   
   /**
    * Width and height, in pixels, of the square the state occupies.
    */
   static final int SIZE               = 50;
   
   /**
    * File markers. BOT comes before each transition record and EOS closes the state's transition
    * list. The reading constructor and saveFile must agree on them.
    */
   static final int BOT                = 112;
   static final int EOS                = 113;
   
   // die Koordinaten des Zustandes
   private int originX;
   private int originY;

   // die Koordinaten des Zustandes (alt)
   private int oldX;
   /**
    * Position where the state was last painted. remove() erases there, so a moved state leaves no
    * trace.
    */
   private int oldY;
   
   // Ankerpunktpositionen fuer Verschiebungen
   private int dragX;
   private int dragY;
   
   // Benutzte Farben zur Darstellung des Zustandes
   private Color colorNormal;
   private Color colorSelected;
   private Color colorActive;
   private Color colorHighlight;
   
   // Vector mit Transitionen zu Folgezustaenden
   private Vector transitions;
   
   // Eigenschaften des Zustands
   private boolean initial;
   private boolean accepting;
   private boolean valid;
   
   // Aktuelle Transition, die gefeuert hat
   private Transition currTransition;
   
   // Aktueller Zustand des Zustands
   private int state;
   /**
    * Display mode saved by dragStart and restored by dragStop.
    */
   private int oldState;
   
   // Id des Zustands
   private int id;
   
   // Beschriftung des Zustands
   private String label;   
   
   // Signaldefinitionsobjekt der Maschine
   private InputSignal inputSignal;
     
   // Konstruktor
   public State (int id, int x, int y, InputSignal inputSignal) {
      
      this.inputSignal = inputSignal;      
      this.id = id;
      this.label = new Integer(this.id).toString();
      
      originX = x;
      oldX = x;
      originY = y;
      oldY = y;
      
      // Zustandsfarben
      colorNormal = new Color (0,0,200);
      colorSelected = new Color (80,80,80);
      colorActive = new Color (255,100,0);
      colorHighlight = new Color (0,100,255);
      state = NORMAL;
      
      // Kein Transition bislang ausgeloest
      currTransition = null;
      
      // Eigenschaften initialisieren
      accepting = false;
      initial = false;
      valid = true;
      
      // Transitions-Vector erzeugen
      transitions = new Vector(5,1);
   }
   
   // Einlese-Konstruktor
   public State (int id, FileInputStream in) {
      
      int k;
      
      try {
         
         this.id = id;
         this.label = new Integer(this.id).toString();
         
         // Zustandsfarben
         colorNormal = new Color (0,0,200);
         colorSelected = new Color (80,80,80);
         colorActive = new Color (255,100,0);
         colorHighlight = new Color (0,100,255);
         state = NORMAL;
         
         // Kein Transition bislang ausgeloest
         currTransition = null;
         
         // Eigenschaften initialisieren
         accepting = false;
         initial = false;
         valid = true;
         
         // Transitions-Vector erzeugen
         transitions = new Vector(5,1);
         
         // Koordinaten auslesen
         originX = (in.read () | (in.read () << 8));
         oldX = originX;
         originY = (in.read () | (in.read () << 8));
         oldY = originY;
         
         // Nun die Eigenschaften auslesen
         if (in.read () == 0x01)
            initial = true;
         else
            initial = false;
         // Only the byte 0x01 counts as true. Any other value means false.
         if (in.read () == 0x01)
            accepting = true;
         else
            accepting = false;
         
         // Transitions auslesen
         k = 0;
         
         // Reads BOT-prefixed transitions until EOS. Each BOI behind a transition carries one of
         // its tokens.
         while (k != EOS) {
            k = in.read();
            if (k == BOT) {
               Transition t = new Transition (this, in);
               transitions.addElement(t);
               continue;
            }
            if (k == Machine.BOI) {
               InputSignal token = new InputSignal(1,1);
               token.addElement(new DataInputStream(in).readUTF());
               ((Transition) transitions.lastElement()).addTokens(token);
               continue;
            }
            if (k == EOS)
               continue;
            // Any other byte, including -1 at end of file, stops reading. The transitions read so
            // far are kept.
            return;
         }
         
      } catch (IOException e) {
         valid = false;
      }
   }
   
   // Neuer Name fuer Label
   public void setLabel (String newLabel) {
      label = newLabel;
   }
   
   public String getLabel () {
      return label;
   }
   
   
   // Beginn einer Verschiebungsaktion
   public void dragStart (int xpt, int ypt) {
     
      dragX = xpt;
      dragY = ypt;
      
      // Saved here so dragStop can put back the mode shown before the drag.
      oldState = state;
      state = MOVING;
   }
   
   // Stoppen einer Verschiebungsaktion
   public void dragStop (int xpt, int ypt) {
      // Zustand verschieben
      move (originX + (xpt - dragX), originY + (ypt - dragY));
      // The anchor is updated even though the drag ends here.
      dragX = xpt;
      dragY = ypt;      
      state = oldState;    
   }
   
   // Verschiebungsaktion
   public void drag (int xpt, int ypt) {
   
     // Moves by the pointer's distance from the last anchor. For example, origin 100, anchor 120
     // and pointer 130 give origin 110 and anchor 130.
     move (originX + (xpt - dragX), originY + (ypt - dragY));
     
     // Ankerpunkt auf die neue Position setzen
     dragX = xpt;
     dragY = ypt;
   }   
   
   // Zeichne den Zustand samt seiner Transitionen
   public void paint (Graphics g) {
      // Erases first, so an invalid state disappears and a moved state does not leave a copy
      // behind.
      Color c;

      // Loesch' dich!
      remove (g);
      
      // Ungueltige Zustaende werden nicht gezeichnet
      if (!valid)
         return;
      
      // Farbe nach Zustand waehlen
      switch (state) {
         case MOVING: 
            c = colorSelected; 
            break;
         case ACTIVE: 
            c = colorActive; 
            break;
         case HIGHLIGHTED: 
            c = colorHighlight; 
            break;
         default:
         case NORMAL: 
            c = colorNormal; 
            break;
      }
      
      g.setColor(c);
      g.drawOval (originX, originY, SIZE, SIZE);
      
      if (initial) {
         g.drawRect (originX, originY, SIZE - 1, SIZE - 1);
      }
      
      if (accepting) {
         // Inner ring for accepting states, inset SIZE/10 = 5 px on each side, so it is 40 px
         // across.
         g.drawOval (originX + SIZE/10, originY + SIZE/10, SIZE - 2*(SIZE/10), SIZE - 2*(SIZE/10));
      }
      
      int h = g.getFontMetrics ().getHeight();
      int w = g.getFontMetrics ().stringWidth (label);
      
      // Centered horizontally. The baseline sits at the vertical middle.
      g.drawString (label,
                    originX + (SIZE - w)/2,
                    originY + SIZE/2);
      
      // Noch die Transitions malen...
      for (int k = 0; k < transitions.size(); k++) {
         Transition t = (Transition) transitions.elementAt(k);
         // While the state is ACTIVE, only the transition that fired gets the active color. A
         // HIGHLIGHTED state draws its transitions in the normal color.
         switch (state) {
            case MOVING: 
               c = colorSelected; 
               break;
            case ACTIVE: 
               if (currTransition != t)
                  c = colorNormal;
               else
                  c = colorActive;
          break;
            default:
            case NORMAL: 
               c = colorNormal; 
               break;
         }
         g.setColor(c);
         t.paint (g);
      }
   }
   
   // loesche mich selbst
   public void remove (Graphics g) {
      
      // Loesch'dich
      g.setColor(Color.lightGray);
      g.fillRect (oldX, oldY, SIZE, SIZE);
      
      // Transitionen mitloeschen und, falls noetig, rauswerfen!
      for (int k = 0; k < transitions.size(); k++) {
         Transition t = (Transition) transitions.elementAt(k);
         t.remove (g);
         if (t.getRemovingStatus() || !t.stateValid()) {
            // Transitions are taken out of the list only here. Those marked for removal, or whose
            // state has become invalid, are dropped on the next erase.
            transitions.removeElementAt (k);
            // Step back so the element that moved into slot k is not skipped.
            k--;
         }
      }
      
      // From now on the current position is the one to erase next time.
      oldX = originX;
      oldY = originY;
   }
   
   // Verschiebe den Zustand
   public void move (int newx, int newy) {
     originX = newx;
     originY = newy;
   }
   
   // Bestimme das Rechteck, das den Zustand umschreibt
   public Rectangle bounds () {
      Rectangle s = new Rectangle(originX, originY, SIZE, SIZE);
      return s;
   }
   
   // Pruefe, ob ein Punkt innerhalb des Zustandes liegt
   public boolean inside (int x, int y) {
      
      // Bounds are inclusive, so a hit area is SIZE + 1 = 51 pixels on each side.
      if ((x >= originX) && (x <= originX + SIZE)
      &&  (y >= originY) && (y <= originY + SIZE))
         return true;
      else
         return false;      
   }
   
   // Diesen Zustand zu einem Anfangszustand machen
   public void makeInitial () {
      initial = true;
   }
   
   // Diesen Zustand zu einem akzeptierenden Zustand machen
   public void makeAccepting () {
      accepting = true;
   }
   
   // Diesen Zustand zu einem normalen Zustand machen
   public void makeNormal () {
      // Clears both flags, so a state stops being initial and accepting at once.
      initial = false;
      accepting = false;
   }
   
   // Diesen Zustand ungueltig machen
   public void makeInvalid () {
      valid = false;
   }
   
   // Bin ich ein Anfangszustand?
   public boolean isInitial () {
      return initial;
   }
   
   // Bin ich ein akzeptierender Zustand?
   public boolean isAccepting () {
      return accepting;
   }
   
   // Bin ich noch gueltig?
   public boolean valid () {
      return valid;
   }

   // Id des Zustands liefern
   public int stateId () {
      return id;
   }
   
   // Zustand hervorheben
   public void highlightOn () {
      state = HIGHLIGHTED;
   }
   
   // Zustand als aktiv markieren
   public void activeOn () {
      state = ACTIVE;
   }
   
   // Zustand wieder normal darstellen
   public void highlightOff () {
      state = NORMAL;
   }
   
   
   // Fuge eine Transition hinzu
   public void addTransition (State dest, InputSignal tokens) {
      
      int k;
      
      // Gibt es bereits eine Transition zu diesem Zustand? Ja?
      // Dann logge die neuen Tokens ein!
      for (k = 0; k < transitions.size(); k++) {
         System.out.println ("State.addTransition rechnet: " + k + " von " + transitions.size());
         Transition t = (Transition) transitions.elementAt(k);
         // There is at most one transition per destination. New tokens are merged into the
         // existing one.
         if (t.destination () == dest) {
            t.addTokens(tokens);
            return;
         }
      }
      
      // Sonst eine neue Transition anlegen
      Transition t = new Transition (this, dest, tokens);
      transitions.addElement(t);
   }

   // Entferne eine Transition
   public void removeTransition (State dest) {
      
      int k;
      
      for (k = 0; k < transitions.size(); k++) {
         Transition t = (Transition) transitions.elementAt(k);
         if (t.destination () == dest) {
            // Only marks the transition. It leaves the list on the next remove(). Nothing happens
            // if no transition leads to dest.
            t.setRemovingStatus();
            return;
         }
      }
   }

   
   // Ermittle, welche Transition sich angesprochen fuehlte
   // und hole mir den Token von ihr.
   public int takeTokens (InputSignal tokens) {
      
      // Tokens are checked in order, each against every transition. The outer loop stops after
      // the first token that any transition accepts, so that token decides; a second transition
      // accepting it, or a currTransition left from an earlier call and not cleared by giveToken,
      // is reported as SEVERAL_ACCEPTED. With no tokens and nothing pending, the result is
      // NO_ONE_ACCEPTED.
      int result = 0;
      
      for (int l = 0; l < tokens.size()&& result == 0; l++) {
         
         for (int i = 0; i < transitions.size(); i++) {
            Transition t = (Transition) transitions.elementAt(i);
            if (t.belongs ((String) tokens.elementAt(l))) {
               // Clearing here means that after SEVERAL_ACCEPTED no transition is pending.
               if (currTransition != null) {
                  currTransition = null;
                  return SEVERAL_ACCEPTED;
               }
               else currTransition = t;
            }
            if (currTransition != null)
               result = 1;
         }
      }
      
      if (currTransition == null)
         return NO_ONE_ACCEPTED;
      else
         return NO_ERRORS;
   }
   
   // Uebergebe Token an Gegenzustand
   public State giveToken () {
      
      State result;
      
      // Gibt es eine 'currTransition?
      // Dann gib den Token an den Gegenzustand ab!
      
      if (currTransition != null) {
         // Returns the target of the fired transition, or this state if none fired, and clears the
         // pending transition.
         result = currTransition.destination ();
         currTransition = null;
      }
      else
         result = this;
      
      // Drops the ACTIVE or HIGHLIGHTED look.
      state = NORMAL;
      return result;
   }
   
   // Save Zustand ins File
   public boolean saveFile (FileOutputStream f) {
      
      try {
         // Erst die Koordinaten...
         f.write(originX & 0xff);
         // write(int) keeps only the low eight bits, so only 16 bits of each coordinate are
         // stored. Values outside 0 to 65535 do not read back the same. For example, 300 >>> 8
         // gives 1.
         f.write(originX >>> 8);
         f.write(originY & 0xff);
         f.write(originY >>> 8);
         
         // Zustandseigenschaften
         if (initial)
            f.write(0x01);
         else
            f.write(0x00);
         if (accepting)
            f.write(0x01);
         else
            f.write(0x00);
         
         // nun die einzelnen Transitionen
         for (int k = 0; k < transitions.size(); k++) {
            Transition t = (Transition) transitions.elementAt(k);
            
            f.write(BOT);
            if (!t.saveFile(f))
               return false;
         }
         
         f.write(EOS);
         
      } catch (IOException e) {
         // Returns false on the first failure, which can leave a partly written record.
         return false;
      }
      
      return true;
   }

   // gebe fuer jede Transition gleich den passenden Zustand auf id aus
   public void resolveId (StateIdResolver r) {
      // Gives the resolver to each transition so it can get State objects by id.
      for (int k = 0; k < transitions.size(); k++) {
         Transition t = (Transition) transitions.elementAt(k);
         t.resolveId (r);
      }
   }
   
   // benenne alten Buchstaben in neuen Buchstaben um
   public void renameToken (String oldToken, String newToken) {
      for (int k = 0; k < transitions.size(); k++) {
         Transition t = (Transition) transitions.elementAt(k);
         t.renameToken (oldToken, newToken);
      }
   }
   
   // Loeschen eines Tokens
   public void removeToken (String token) {
      // A true result from the transition marks it for removal on the next remove().
      for (int k = 0; k < transitions.size(); k++) {
         Transition t = (Transition) transitions.elementAt(k);
         // ist die Transition verloren..?
         if (t.removeToken (token))
            // Dann zum Entfernen markieren
            t.setRemovingStatus();
      }
   }
   
   // Liefert die Transitionen
   public Vector getTransitions () {
      // Returns the live list, not a copy. Changes made by callers affect this state.
      return transitions; 
   }
}
