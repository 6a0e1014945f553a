/*
 * Serves as a schematic editor built on the Rechner base class: it lays out and paints components
 * but leaves every simulation hook empty. Painting draws all component wrappers, type by type in
 * componentTypes order, into the off-screen image and then copies that image to the screen.
 * updateTree mirrors the per-type description vectors into the main window's tree view. saveAll
 * and loadAll store the wrappers as one count followed by serialized objects. createCode prints to
 * standard output the Java source of a Rechner subclass that rebuilds the current layout, emitting
 * each component only after every component its coordinates refer to, and each bus edge by edge.
 * init must run before start or stop, because both use the windows that init creates.
 */
package talrolin.baukasten;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.Beans;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import symantec.itools.awt.TreeNode;
import symantec.itools.lang.Context;

/**
 *  Editor
 *  dient zum Editieren von Schaltplänen mit Komponenten
 *  des Rechnerbaukastens.
 *
 *  Der Editor enthält KEINE Simulation; die entsprechenden
 *  Methoden sind leer.
 */

public class Editor extends Rechner
{
    /**
     * Printed once by init and drawn by paint and paintAllBut at versionStringX and
     * versionStringY, which init computes.
     */
    public final static String VERSIONSTRING = "Baukasten: Editor 0.3.1";

         private String[] componentTypesRechnerKomponente = { "SimpleBus", "ALU", "Adder", "EditableMemory", "TagMemory", "Misc", "Mux", "PipelineStageLabel" };
    private String[] componentTypesRechnerKomponentePanel = { "Register16", "PipelineRegister" };

    /**
     * Types whose instances get scroll() and paintActivated(offScreenGC) lines in the generated
     * scrollAll method.
     */
    private String[] componentTypesScroll = { "SimpleBus" };

    /**
     * Types whose instances get a blink(blinker) line in the generated blinkAll method.
     */
    private String[] componentTypesBlink = { "Register16", "ALU", "Adder", "EditableMemory", "TagMemory", "Misc", "Mux", "PipelineRegister", "PipelineStageLabel" };

    /**
     * Types whose instances get an updateValues() line in the generated updateAll method.
     */
    private String[] componentTypesUpdate = { "Register16", "ALU", "Adder", "EditableMemory", "TagMemory", "PipelineRegister" }; // für updateValues()

    /**
     * Types whose instances get an invalidateImageCache() line in the generated
     * invalidateAllImageCaches method.
     */
    private String[] componentTypesInvalidateImageCache = { "SimpleBus", "EditableMemory", "TagMemory" };

    /**
     * Types whose instances get a showOpcodes(b) line in the generated showAllOpcodes method.
     */
    private String[] componentTypesShowOpcodes = { "EditableMemory", "TagMemory" };

    // zum "Code erzeugen":
    private String lastTargetType = "";
    /**
     * Instance name of the component or bus most recently written by createCodeForComponent. The
     * bus-edge branch compares it with the current bus, so a blank line is printed only before the
     * first edge that follows output for a different instance.
     */
    private String lastInstanceName = "";

    ///// Fenster des Editors Anfang /////

    protected Editor_Main editor_Control; // Hauptfenster

    ///// Fenster des Editors Ende /////

///// Variablen des Editors Anfang /////

    protected Editor_CreateNewComponent newComponentCreator;
    /**
     * Properties dialogs start as null in init and are created elsewhere, so stop checks each one
     * before hiding it.
     */
    protected Editor_PropertiesRechnerKomponente propEnter;
    protected Editor_PropertiesSimpleBus        propBusEnter;

    public boolean showPropertiesAfterCreation;

///// Variablen des Editors Ende /////

    public String getAppletInfo()
    {
        return "Einfacher Editor für Konstrukte aus den Elementen"
                + " des Rechner-Baukastens"
                + " von Max Mustermann";
    }

    public String getVersionString()
    {
        return VERSIONSTRING;
    }

    /**
     * The steps run in a fixed order. super.init comes first, initialize then creates the drawing
     * surfaces with the applet's current bounds, and only after that are the editor windows
     * created and the first paint done.
     */
    public void init()
    {
        super.init();
        Context.setDocumentBase(getDocumentBase());

        System.out.println(VERSIONSTRING);

        System.out.println("Initialisierung - Anfang");

        Rectangle bounds = bounds();
        int x = bounds.width;
        int y = bounds.height;
        Beans.setDesignTime(true);
        // The same width and height are passed as both Dimension arguments. Design time is
        // switched on globally just before, through the standard Beans flag.
        initialize(new Dimension(x, y), new Dimension(x, y));

        // These inherited drawing widths are set after initialize, so they replace whatever
        // initialize may have set.
        LINEWIDTH = 3;
        STRIPEWIDTH = 6;

        editor_Control = new Editor_Main("Editor", this);
        newComponentCreator = new Editor_CreateNewComponent(this);

        propEnter = null;
        propBusEnter = null;

        System.out.println("Initialisierung - Ende");

        editor_Control.show();

        // Right-aligns the version text 10 pixels from the right edge, measured in DIALOGFONT. For
        // example, with WIDTH 430 and a string width of 120, the x position is 300. The text sits
        // one font height above the bottom edge.
        versionStringX = WIDTH - stringWidth(DIALOGFONT, VERSIONSTRING) - 10;
        versionStringY = HEIGHT - getHeight(DIALOGFONT);

        // Draws once straight through onScreenGC. The null layout and fixed size are applied only
        // after this first paint.
        paint(onScreenGC);
        setLayout(null);
        setSize(430, 270);
    }

    /**
     * Shows the control window again each time the applet is restarted after stop hid it.
     */
    public void start()
    {
        super.start();

        editor_Control.show();
    }

    /**
     * Hides every editor window. The properties dialogs are hidden only if they have been created.
     */
    public void stop()
    {
        super.stop();

        editor_Control.hide();
        newComponentCreator.hide();

        if (propEnter != null)
            propEnter.hide();

        if (propBusEnter != null)
            propBusEnter .hide();
    }

    /**
     * Returns without drawing while no off-screen context exists. Otherwise it clears the
     * background, draws all components and the version text into the buffer, and copies the whole
     * buffer to the screen. Components of types later in componentTypes overdraw earlier ones.
     */
    public synchronized void paint (Graphics onScreenGC)
    {

            if (offScreenGC == null)
            return;

        offScreenGC.setColor(BACKGROUND);
        offScreenGC.fillRect(0, 0, WIDTH, HEIGHT);

        paintComponents(offScreenGC);

        // Setze Version
        offScreenGC.setColor(Color.black);
        offScreenGC.drawString(VERSIONSTRING, versionStringX, versionStringY);

        onScreenGC.drawImage(offScreenImage, 0, 0, this);

    } /* end paint */

    /**
     * Left empty because the editor has no activated (highlighted) simulation state to draw.
     */
    public synchronized void paintActivated (Graphics onScreenGC)
    {

    } /* end paintActivated */

    /**
     * Clears the given context and draws every component except notThisOne, compared with equals.
     * The version text is drawn too. Nothing is copied to the screen here; the caller owns the
     * Graphics and decides what to do with it.
     */
    public void paintAllBut (Graphics g, RKWrapper notThisOne)
    {
        g.setColor(BACKGROUND);
        g.fillRect(0, 0, WIDTH, HEIGHT);

            for (int i=0; i<componentTypes.length; ++i)
        {
            Enumeration e = getComponentVector(componentTypes[i]).elements();
            while (e.hasMoreElements())
            {
                RKWrapper source = (RKWrapper) e.nextElement();
                if (! source.equals(notThisOne))
                source.paint(g);
            }
        }

        g.setColor(Color.black);
        g.drawString(VERSIONSTRING, versionStringX, versionStringY);
    } /* end paintAllBut */

    /**
     * Only draws the components in componentTypes order. Clearing the background and copying to
     * the screen are left to the caller, as paint does.
     */
    public synchronized void paintComponents(Graphics offScreenGC)
    {
            for (int i=0; i<componentTypes.length; ++i)
        {
            Enumeration e = getComponentVector(componentTypes[i]).elements();
            while (e.hasMoreElements())
            ((RKWrapper) e.nextElement()).paint(offScreenGC);
        }
    } /* end paintComponents */

    /**
     * Simulation hooks required by Rechner; the editor performs none of them.
     */
    public void deactivateAll() {}
    public void scrollAll() {}
    public void updateAll() {}

    /**
     * Only flips the shared blinker flag. Unlike the generated blinkAll, it tells no component to
     * blink.
     */
    public void blinkAll()
    {
        blinker = ! blinker;
    }

    /**
     * On the timer titled "blinktimer" (case-insensitive), the existing off-screen image is copied
     * to the screen again without redrawing it. Every other timer goes to the superclass.
     */
    public synchronized void timerWokeUp(String title)
    {
        if (title.equalsIgnoreCase("blinktimer"))
            {
            blinkAll();
            onScreenGC.drawImage(offScreenImage, 0, 0, this);
        }
        else
            super.timerWokeUp(title);
            } /* end timerWokeUp */

    public void invalidateAllImageCaches() {}

    /**
     * Scans elements in order and stops at the first wrapper whose area contains p, even when that
     * wrapper's tip text is empty. Components further back in the list are then never consulted.
     * An empty text leaves the status line unchanged.
     */
    public void showInfoTip(Point p)
    {
            for (int i=0; i<elements.size(); ++i)
        {
            if (((RKWrapper) elements.elementAt(i)).intersectsWith(p))
            {
                String itt = ((RKWrapper) elements.elementAt(i)).getInfoTipText(p);
                if (! "".equals(itt))
                showStatus(itt);
                break;
            }
        }
    }

    /**
     * Simulation and window controls from Rechner; the editor keeps them empty.
     */
    public void showAllOpcodes(boolean b) {}
    public void showWindow(String name) {}
    public void hideWindow(String name) {}
    public void stopSimulation() {}
    public void goUntilBreakpoint() {}
    public void singleInstruction(boolean doRepaint) {}
    public void singleInstructionBack(boolean doRepaint) {}
    public void demonstrate() {}
    public void demonstrate(boolean doRepaint) {}
    public void demonstrateBack() {}
    public void bufferComputer() {}
    public void setComputer() {}
    public void initCacheComponents(int cSize, int tSize, int assoc) {}
    public void removeCacheRessources() {}

    /**
     * Sums the edge counts of all bus descriptions. Bus start points are not counted as edges
     * here.
     */
    private int getNumberOfEdges()
    {
        int number = 0;

        Enumeration e = getDescriptionVector("SimpleBus").elements();
        while (e.hasMoreElements())
        {
            Editor_DescriptionSimpleBus ds = (Editor_DescriptionSimpleBus) e.nextElement();
            number += ds.getNumberOfEdges();
        }
        return number;
    }

    /**
     * Rebuilds the tree without naming a category or element to locate.
     */
    public void updateTree()
    {
        updateTree("", "");
    }

    /**
     * Rebuilds the tree and remembers the given category node; no element is opened.
     */
    public void updateTree(String updatedCategory)
    {
        updateTree(updatedCategory, "");
    }

    /**
     * Flattens all descriptions into one string list, where leading spaces give the depth: the
     * type name, then " name" for each instance, and for buses "  label" for each edge. For
     * example, a bus B1 with edges e1 and e2 yields "SimpleBus", " B1", "  e1", "  e2". Every
     * category is then expanded, and optionally one element inside updatedCategory is expanded
     * too.
     */
    public void updateTree(String updatedCategory, String updatedElement)
    {
        Vector temp = new Vector(20, 10);

            for (int i=0; i<componentTypes.length; ++i)
        {
            Vector vd = getDescriptionVector(componentTypes[i]);

            boolean bussesNow = componentTypes[i].equals("SimpleBus");

            // A type appears as a category only when it has at least one instance, so empty types
            // produce no tree node.
            if (vd.size() > 0) temp.addElement(componentTypes[i]);

            Enumeration e = vd.elements();
            while (e.hasMoreElements())
            {
                if (bussesNow)
                {
                    Editor_DescriptionSimpleBus ds = (Editor_DescriptionSimpleBus) e.nextElement();
                    temp.addElement(new String(" "+ds.getInstanceName()));

                    for (int j=0; j<ds.getNumberOfEdges(); ++j)
                    {
                        // Edges are indexed up to getNumberOfEdges, so the label array must hold
                        // at least that many entries.
                        String[] edgeLabels = ds.getEdgeLabels();
                        temp.addElement(new String("  "+edgeLabels[j]));
                    }
                }
                else
                {
                    Editor_Description d = (Editor_Description) e.nextElement();
                    temp.addElement(" "+d.getInstanceName());
                }
            }
        }

        // A single placeholder entry keeps the tree non-empty when no component exists.
        String[] tempString = { "(keine Komponenten)" };
        if (temp.size() > 0)
        {
            tempString = new String[temp.size()];
            temp.copyInto(tempString);
        }

        editor_Control.treeView1.setTreeStructure(tempString);

        TreeNode tnroot = editor_Control.treeView1.getRootNode();

        TreeNode tn;
        TreeNode updatedCategoryNode = null;
        // Walks the top-level nodes, expanding each one and remembering the node whose text equals
        // updatedCategory. With an empty category name, nothing is remembered.
        if (tnroot != null)
        {
            // Alle Kategorien aufklappen
            for (tn = tnroot.getChild(); tn != null; tn = tn.getSibling())
            {
                tn.expand();

                if (tn.getText().equals(updatedCategory))
                    updatedCategoryNode = tn;
            }

            // Requires that updatedCategory matched a node with children. The loop stops at the
            // child with the matching text, or at the last child if none matches, and that node is
            // expanded.
            if (! updatedElement.equals(""))
            {
                tn = updatedCategoryNode.getChild();
                while (! tn.getText().equals(updatedElement) && tn.getSibling() != null)
                    tn = tn.getSibling();

                tn.expand();
            }
        }

        editor_Control.treeView1.redraw();
    } /* end updateTree */

    /**
     * Writes a complete applet class to standard output in a fixed order: imports, header, one
     * field per instance, then init with component construction in dependency order, then fixed
     * methods whose bodies list per-instance calls. Construction is ordered by repeated passes
     * over all types: a component is written once every non-constant coordinate source has been
     * written, and a bus is written as its "start" step followed by one step per edge.
     */
    public void createCode()
    {
        Vector updated = new Vector(10, 1);
        // Maps a bus instance name to the Vector of its edge labels already written, including
        // "start". The capacity is the bus count plus 10.
        Hashtable updatedEdges = new Hashtable(getComponentVector("SimpleBus").size()+10); // collects the busses and edges which are already "updated"

        System.out.println("import talrolin.baukasten.*;");
        System.out.println("import java.applet.*;");
        System.out.println("import java.awt.*;");
        System.out.println("import java.awt.image.*;");
        System.out.println("import java.lang.*;");
        System.out.println("import java.util.*;");
        System.out.println("import java.net.*;");

        System.out.println("\n\n");
        System.out.println("/**");
        System.out.println(" *  Mein Aufbau");
        System.out.println(" *  aus Komponenten des Rechnerbaukastens");
        System.out.println(" *  von Max Mustermann");
        System.out.println(" *");
        System.out.println(" *  @author     (Der Rechnerbaukasten-Editor)");
        System.out.println(" *  @version    0.1.0  (erste Testversion)");
        System.out.println(" */");
        System.out.println("public class MeinAufbau extends Rechner");
        System.out.println("{");

        System.out.println("    ///// Konstanten Anfang /////");
        System.out.println();
        System.out.println("    public final static String VERSIONSTRING = \"Mein Aufbau 0.1.0\";");
        System.out.println();
        System.out.println("    ///// Konstanten Ende /////");
        System.out.println();
        System.out.println();

        for (int i=0; i<componentTypes.length; ++i)
        {
            // Pads type names to 18 columns so instance names line up. For example, "ALU" gets 1 +
            // 15 = 16 spaces and "SimpleBus" gets 10, so both names start after 19 characters.
            // Types longer than 18 characters get a single space.
            int longestType = 18;

            Vector vd = getDescriptionVector(componentTypes[i]);

            if (vd.size() > 0)
            {
                String gap = new String(" ");
                for (int j=componentTypes[i].length(); j<longestType; ++j)
                    gap += " ";

                for (int j=0; j<vd.size(); ++j)
                {
                    String iname = ((Editor_Description) vd.elementAt(j)).getInstanceName();
                    System.out.println("    private   "+componentTypes[i]+gap+iname+";");
                }

                System.out.println();
            }
        }

        // The generated control field is declared with the same name as its type, and the
        // generated init assigns it later.
        System.out.println("private SimControl SimControl;");
        System.out.println();
        System.out.println();

        System.out.println("    public String getAppletInfo()");
        System.out.println("    {");
        System.out.println("        return \"Mein Aufbau aus Komponenten des Rechner-Baukastens von Max Mustermann\";");
        System.out.println("    }");
        System.out.println();
        System.out.println("    public String getVersionString()");
        System.out.println("    {");
        System.out.println("        return VERSIONSTRING;");
        System.out.println("    }");

        System.out.println();
        System.out.println();

        System.out.println("    public void init()");
        System.out.println("    {");
        System.out.println("        System.out.println(VERSIONSTRING);");
        System.out.println();
        System.out.println("        initialize(new Dimension(400, 300), new Dimension(400, 300)); // definiert in Klasse Rechner");

        System.out.println("\n\n");
        System.out.println("        String[] arrayLabel = null;");
        System.out.println("        int coordX, coordY, dimWidth, dimHeight;");
        System.out.println("        coordX = coordY = dimWidth = dimHeight = 0;");
        System.out.println("        int c0, c1, c2, c3, c4;");
        System.out.println("        c0 = c1 = c2 = c3 = c4 = 0;\n\n");

        // Each pass writes every component whose dependencies are already written. Passes repeat
        // until updated holds as many names as there are instances. For example, with components
        // listed as C, B, A, where A is constant, B refers to A and C refers to B, pass one writes
        // A, pass two writes B and pass three writes C.
        while (getAllInstanceNames("").length > updated.size())
        {
            int numberUpdated = 0;
            for (int i=0; i<componentTypes.length; ++i)
            {
                Vector ve = getComponentVector(componentTypes[i]);
                Vector vd = getDescriptionVector(componentTypes[i]);

                for (int j=0; j<ve.size(); ++j)
                {
                    // The description and wrapper vectors of a type are indexed in parallel, so
                    // they must have the same length and order.
                    Editor_Description d = (Editor_Description) vd.elementAt(j);

                    if (! (d instanceof Editor_DescriptionSimpleBus))
                    {
                        if (! updated.contains(d.getInstanceName()))
                        {
                            boolean canBeUpdated = true;
                            // A coordinate with a source is satisfied when that source is fully
                            // written. If the source is a bus, it is enough that the bus edge
                            // named by this coordinate's qualifier has already been written.
                            for (int k=0; k<d.getNumberOfCoordinates(); ++k)
                            {
                                if (! d.isConstantOnly(k) && ! updated.contains(getDescription(d.getSource(k)).getInstanceName()))
                                {
                                    if (d.getSource(k).getRK() instanceof SimpleBus)
                                    {
                                        Vector updatedEdgesOfSource = (Vector) updatedEdges.get(getDescription(d.getSource(k)).getInstanceName());
                                        // The empty branch means the bus edge this coordinate
                                        // refers to is already written, so the check continues
                                        // with the next coordinate.
                                        if (updatedEdgesOfSource != null && updatedEdgesOfSource.size() > 0 && updatedEdgesOfSource.contains(d.getQualifier(k)))
                                        {
                                        }
                                        else
                                        {
                                            canBeUpdated = false;
                                            break;
                                        }
                                    }
                                    else
                                    {
                                        canBeUpdated = false;
                                        break;
                                    }
                                }
                            }
                            // Writes the component and records its name, so later components in
                            // this same pass can already depend on it.
                            if (canBeUpdated)
                            {
                                createCodeForComponent((RKWrapper) ve.elementAt(j), d, componentTypes[i]); // method for making the code for the RK program
                                updated.addElement(d.getInstanceName());
                                ++numberUpdated;
                            }
                        }
                    }
                    else
                    if (! updated.contains(d.getInstanceName()))
                    {
                        // Prepends "start" to the edge labels; it stands for the bus construction
                        // itself and must be written before any edge.
                        String[] tempLabels = ((Editor_DescriptionSimpleBus) d).getEdgeLabels();
                        String[] edgeLabels = new String[tempLabels.length+1];
                        edgeLabels[0] = "start";
                        for (int counter=0; counter<tempLabels.length; ++counter)
                            edgeLabels[counter+1] = tempLabels[counter];

                        Editor_DescriptionSimpleBus parentDescription = (Editor_DescriptionSimpleBus) d;
                        Vector updatedEdgesOfBus;
                        // Continues from the edges recorded in earlier passes, so no edge is
                        // written twice.
                        if (updatedEdges.containsKey(d.getInstanceName()))
                            updatedEdgesOfBus = (Vector) updatedEdges.get(parentDescription.getInstanceName());
                        else
                            updatedEdgesOfBus = new Vector(1, 1);

                        for (int jj=0; jj<edgeLabels.length; ++jj)
                        {
                            // Skips edges that are already written, and lets edges through only
                            // after "start". Because "start" is at index 0, writing it in this
                            // pass allows the bus's edges to follow in the same pass.
                            if (! updatedEdgesOfBus.contains(edgeLabels[jj]) && (edgeLabels[jj].equals("start") || updatedEdgesOfBus.contains("start")))
                            {
                                // The dependency check must use the edge's own coordinates, so d
                                // is switched to the edge description; parentDescription keeps the
                                // bus.
                                if (! edgeLabels[jj].equals("start"))
                                    d = parentDescription.getEdge(edgeLabels[jj]);
                                else
                                    d = parentDescription;

                                boolean canBeUpdated = true;
                                for (int k=0; k<d.getNumberOfCoordinates(); ++k)
                                {
                                    if (! d.isConstantOnly(k) && ! updated.contains(getDescription(d.getSource(k)).getInstanceName()))
                                    {
                                        if (d.getSource(k).getRK() instanceof SimpleBus)
                                        {
                                            Vector updatedEdgesOfSource = (Vector) updatedEdges.get(getDescription(d.getSource(k)).getInstanceName());
                                            if (updatedEdgesOfSource != null && updatedEdgesOfSource.size() > 0 && updatedEdgesOfSource.contains(d.getQualifier(k)))
                                            {
                                            }
                                            else
                                            {
                                                canBeUpdated = false;
                                                break;
                                            }
                                        }
                                        else
                                        {
                                            canBeUpdated = false;
                                            break;
                                        }
                                    }
                                }
                                if (canBeUpdated)
                                {
                                    ++numberUpdated;

                                    updatedEdgesOfBus.addElement(edgeLabels[jj]);
                                    createCodeForComponent((RKWrapper) ve.elementAt(j), parentDescription, componentTypes[i], edgeLabels[jj]); // method for making the code for the RK program
                                    // The bus counts as fully written once "start" and every edge
                                    // are recorded, that is edges + 1 entries. For example, a bus
                                    // with 3 edges needs 4.
                                    if (updatedEdgesOfBus.size() >= parentDescription.getNumberOfEdges()+1)
                                        updated.addElement(parentDescription.getInstanceName());
                                }
                            }
                        }
                        // Stores the Vector back, which is needed when it was newly created in
                        // this pass.
                        updatedEdges.put(parentDescription.getInstanceName(), updatedEdgesOfBus);
                    }
                }
            }
            // A pass that writes nothing means every remaining component still waits on one that
            // isn't written yet. An error is reported and the loop stops, so those components are
            // left out of the output.
            if (numberUpdated == 0)
            {
                Rechner.out("FEHLER in Editor.createCode(): Es gibt zyklische Referenzen!");
                break;
            }
        }

        // Finishes the generated init, then writes the fixed methods. Their per-instance lines
        // come from createCodeForAll, either for every type or only for the type lists declared at
        // the top of this class.
        System.out.println("\n\n        SimControl = new SimControl((Rechner) this);");
        System.out.println("        SimControl.setTitle(\"Rechner steuern\");");
        System.out.println();
        System.out.println("        show();");
        System.out.println("        SimControl.show();");
        System.out.println();
        System.out.println("        versionStringX = WIDTH - stringWidth(DIALOGFONT, VERSIONSTRING) - 5;");
        System.out.println("        versionStringY = DIALOGFONTHEIGHT;");
        System.out.println();
        System.out.println("        paint(onScreenGC);");
        System.out.println("    } /* end init */");
        System.out.println();

        System.out.println("    public synchronized void paint (Graphics onScreenGC)");
        System.out.println("    {");
        System.out.println("        Rectangle size = bounds();");
        System.out.println();
        System.out.println("        // Flaeche des Applets loeschen");
        System.out.println("        offScreenGC.setColor (BACKGROUND);");
        System.out.println("        offScreenGC.fillRect(0, 0, size.width, size.height);");
        System.out.println();
        System.out.println("        // Komponenten neu zeichnen");

        // Every instance of every type gets a paint line inside the generated paint.
        createCodeForAll("        ", ".paint(offScreenGC)");

        System.out.println();
        System.out.println("        offScreenGC.setColor(Color.black);");
        System.out.println("        offScreenGC.setFont(DIALOGFONT);");
        System.out.println();
        System.out.println("        offScreenGC.drawString(VERSIONSTRING, versionStringX, versionStringY);");
        System.out.println();
        System.out.println("        onScreenGC.drawImage(offScreenImage, 0, 0, this);");
        System.out.println("    } /* end paint */");
        System.out.println();
        System.out.println();

        System.out.println("    public synchronized void paintActivated (Graphics onScreenGC)");
        System.out.println("    {");

        createCodeForAll("        ", ".paintActivated(offScreenGC)");

        System.out.println();
        System.out.println("        onScreenGC.drawImage(offScreenImage, 0, 0, this);");
        System.out.println("    } /* end paintActivated */");
        System.out.println();
        System.out.println();

        System.out.println("    public void stop()");
        System.out.println("    {");
        System.out.println("        super.stop();  // Alle Threads anhalten und beseitigen");
        System.out.println();
        System.out.println("        if (SimControl != null)");
        System.out.println("            SimControl.hide();");
        System.out.println("    }");
        System.out.println();
        System.out.println("    public void start()");
        System.out.println("    {");
        System.out.println("        super.start();  // Alle Threads erzeugen und starten");
        System.out.println();
        System.out.println("        Rectangle bounds = bounds();");
        System.out.println("        if (SimControl != null)");
        System.out.println("        {");
        System.out.println("            Rectangle bbounds = SimControl.getBounds();");
        System.out.println("            int x = Math.min(bounds.x + bounds.width, getScreenSize().width - bbounds.width);");
        System.out.println("            SimControl.move (x, bounds.y);");
        System.out.println("            SimControl.show();");
        System.out.println("        }");
        System.out.println("    }");
        System.out.println();
        System.out.println();

        System.out.println("    public void deactivateAll()");
        System.out.println("    {");
        System.out.println("        if (! activationLocked)");
        System.out.println("        {");

        createCodeForAll("            ", ".deactivate()");

        System.out.println();
        System.out.println("        }");
        System.out.println("    } /* end deactivateAll */");
        System.out.println();
        System.out.println();

        System.out.println("    public synchronized void scrollAll()");
        System.out.println("    {");
        System.out.println("        if (! activationLocked)");
        System.out.println("        {");

        // Only the types in componentTypesScroll are scrolled and redrawn by the generated
        // scrollAll.
        createCodeForAll("            ", componentTypesScroll, ".scroll()");

        System.out.println();

        createCodeForAll("            ", componentTypesScroll, ".paintActivated(offScreenGC)");

        System.out.println();
        System.out.println("            onScreenGC.drawImage(offScreenImage, 0, 0, this);");
        System.out.println("        }");
        System.out.println("    } /* end scrollAll */");
        System.out.println();
        System.out.println();

        System.out.println("    public void blinkAll()");
        System.out.println("    {");
        System.out.println("        blinker = !blinker;");
        System.out.println();

        createCodeForAll("        ", componentTypesBlink, ".blink(blinker)");

        System.out.println();
        System.out.println("    } /* end blinkAll */");
        System.out.println();
        System.out.println();

        System.out.println("    /**");
        System.out.println("     *  Alle Komponenten, die zwischen ihrem eigentlichem Wert (value)");
        System.out.println("     *  und dem gerade sichtbaren Wert (displayValue) unterscheiden,");
        System.out.println("     *  führen ein \"displayValue = value\" durch.");
        System.out.println("     */");
        System.out.println("    public void updateAll()");
        System.out.println("    {");

        createCodeForAll("        ", componentTypesUpdate, ".updateValues()");

        System.out.println("    } /* end updateAll */");
        System.out.println();
        System.out.println();

        System.out.println("    public void lockAll()");
        System.out.println("    // Keine Komponente reagiert mehr auf activate(),");
        System.out.println("    // activateCompared() oder deactivate().");
        System.out.println("    {");
        System.out.println("        activationLocked = true;");
        System.out.println();

        createCodeForAll("        ", ".lock()");

        System.out.println("    } /* end lockAll */");
        System.out.println();
        System.out.println();

        System.out.println("    public void unlockAll()");
        System.out.println("    // Alle Komponenten reagieren wieder auf activate(),");
        System.out.println("    // activateCompared() und deactivate().");
        System.out.println("    {");
        System.out.println("        activationLocked = false;");

        createCodeForAll("        ", ".unlock()");

        System.out.println("    } /* end unlockAll */");
        System.out.println();
        System.out.println();

        System.out.println("    public synchronized void invalidateAllImageCaches()");
        System.out.println("    {");

        createCodeForAll("        ", componentTypesInvalidateImageCache, ".invalidateImageCache()");

        System.out.println("    } /* end invalidateAllImageCaches */");
        System.out.println();
        System.out.println();

        System.out.println("    public void showAllOpcodes(boolean b)");
        System.out.println("    {");
        System.out.println("        showOpcodes = b;");

        createCodeForAll("        ", componentTypesShowOpcodes, ".showOpcodes(b)");

        System.out.println();
        System.out.println("        paint(onScreenGC);");
        System.out.println("    }");
        System.out.println();
        System.out.println();

        System.out.println("    public synchronized void timerWokeUp(String title)");
        System.out.println("    {");
        System.out.println("        if (title.equalsIgnoreCase(\"scrolltimer\"))");
        System.out.println("        {");
        System.out.println("            scrollAll();");
        System.out.println("        }");
        System.out.println("        else if (title.equalsIgnoreCase(\"blinktimer\"))");
        System.out.println("        {");
        System.out.println("            blinkAll();");
        System.out.println("            onScreenGC.drawImage(offScreenImage, 0, 0, this);");
        System.out.println("        }");
        System.out.println();
        System.out.println("    } /* end timerWokeUp */");
        System.out.println();
        System.out.println();

        System.out.println("    public void stopSimulation() {}");
        System.out.println("    public void showWindow(String name) {}");
        System.out.println("    public void hideWindow(String name) {}");
        System.out.println("    public void initCacheComponents(int cSize, int tSize, int assoc) {}");
        System.out.println("    public void removeCacheRessources() {}");
        System.out.println();
        System.out.println("    public void demonstrate()");
        System.out.println("    {");
        System.out.println("        demonstrate(true);");
        System.out.println("    }");
        System.out.println("    public void demonstrate(boolean doRepaint) {}");
        System.out.println("    public void demonstrateBack() {}");
        System.out.println("    public void bufferComputer() {}");
        System.out.println("    public void setComputer() {}");
        System.out.println();
        System.out.println("    public void singleInstruction(boolean doRepaint) {}");
        System.out.println("    public void singleInstructionBack(boolean doRepaint) {}");
        System.out.println("    public void goUntilBreakpoint() {}");
        System.out.println();
        System.out.println("    public void showInfoTip(Point p) {}");
        System.out.println();
        System.out.println("} /* end MeinAufbau */");

    } /* end createCode */

    /**
     * Used for non-bus components; the empty edge label selects the branch that writes position
     * and size.
     */
    private void createCodeForComponent(RKWrapper source, Editor_Description d, String componentType)
    {
        createCodeForComponent(source, d, componentType, "");
    }

    /**
     * Prints the statements for one component, or for one bus step when edgeLabel is set.
     * Coordinates that are constant become literals; the others become assignments to coordX,
     * coordY, dimWidth or dimHeight that read another component's coordinates. For example, a
     * width source "alu" with qualifier "right" and offset 4 prints "dimWidth =
     * alu.getCoordinates("right").x - coordX + 4;". The constructor call for the component type
     * follows.
     */
    private void createCodeForComponent(RKWrapper source, Editor_Description d, String componentType, String edgeLabel)
    {
        String x, y, width, height;
        String intro;
        String grabMode;
        String[] c = new String[5];

        // The description's class name serves as the class to instantiate for Register16 entries
        // and as an extra string argument for ALU.
        String qualifier = d.getClassName();
        String[] label   = source.getLabel();

        // Quoted, with a trailing ", ", so it can be placed directly inside constructor argument
        // lists.
        grabMode = "\""+d.getGrabMode()+"\", ";

        // Filled with empty strings so bus-edge values that are never set still concatenate as
        // empty strings.
        for (int i=0; i<c.length; ++i)
            c[i] = "";

        if (edgeLabel.equals("") || edgeLabel.equals("start"))
        {
            // For Register16 the header names the concrete class from the description; other types
            // use the category name.
            if (componentType.equals("Register16"))
                System.out.println("\n// "+qualifier+": "+d.getInstanceName());
            else
                System.out.println("\n// "+componentType+": "+d.getInstanceName());

            if (d.isConstantOnlyX())
                x = Integer.toString(d.getOffsetX());
            else
            {
                // Reads the x coordinate of the source component at the qualifier's point and adds
                // the offset only when it is non-zero.
                System.out.print("coordX = "+getDescription(d.getSourceX()).getInstanceName()+".getCoordinates(\""+d.getQualifierX()+"\").x");
                if (d.getOffsetX() == 0)
                    System.out.println(";");
                else
                    System.out.println(" + "+d.getOffsetX()+";");
                x = "coordX";
            }

            if (d.isConstantOnlyY())
                y = Integer.toString(d.getOffsetY());
            else
            {
                System.out.print("coordY = "+getDescription(d.getSourceY()).getInstanceName()+".getCoordinates(\""+d.getQualifierY()+"\").y");
                if (d.getOffsetY() == 0)
                    System.out.println(";");
                else
                    System.out.println(" + "+d.getOffsetY()+";");
                y = "coordY";
            }

            if (d.isConstantOnlyWidth())
                width = Integer.toString(d.getOffsetWidth())+", ";
            else
            {
                // Width becomes the source point's x minus the component's x, which is the literal
                // or coordX already computed above, plus the offset.
                System.out.print("dimWidth = "+getDescription(d.getSourceWidth()).getInstanceName()+".getCoordinates(\""+d.getQualifierWidth()+"\").x");
                if (d.getOffsetWidth() == 0)
                    System.out.println(" - "+x+";");
                else
                    System.out.println(" - "+x+" + "+d.getOffsetWidth()+";");
                width = "dimWidth, ";
            }

            if (d.isConstantOnlyHeight())
                height = Integer.toString(d.getOffsetHeight())+", ";
            else
            {
                System.out.print("dimHeight = "+getDescription(d.getSourceHeight()).getInstanceName()+".getCoordinates(\""+d.getQualifierHeight()+"\").y");
                if (d.getOffsetHeight() == 0)
                    System.out.println(" - "+y+";");
                else
                    System.out.println(" - "+y+" + "+d.getOffsetHeight()+";");
                height = "dimHeight, ";
            }

            // The commas are appended only now, because x and y appear without a comma inside the
            // width and height expressions printed above.
            x = x+", ";
            y = y+", ";
        }
        else // edgeLabel != ""
            width = height = x = y = "";

        intro = d.getInstanceName()+" = new ";

        if (componentType.equals("SimpleBus"))
        {
            String busName = d.getInstanceName();
            SimpleBus bus = (SimpleBus) source.getRK();

            // Flag values 0, 1, 2, 4, 3 and 5 are printed as the named SimpleBus constants or
            // their sums. Any other value is printed as a plain number.
            int f    = bus.getFlags();
            String flags;
            if (f == 0)
                flags = "SimpleBus.NONE";
            else if (f == 1)
                flags = "SimpleBus.BLACK_ROOT";
            else if (f == 2)
                flags = "SimpleBus.WITH_GATES";
            else if (f == 4)
                flags = "SimpleBus.WITH_SOLDER_DOTS";
            else if (f == 3)
                flags = "SimpleBus.BLACK_ROOT + SimpleBus.WITH_GATES";
            else if (f == 5)
                flags = "SimpleBus.BLACK_ROOT + SimpleBus.WITH_SOLDER_DOTS";
            else
                flags = Integer.toString(f);

            // The "start" step builds the label array, constructs the bus and copies its label
            // position from the live bus.
            if (edgeLabel.equals("start"))
            {
                System.out.println("arrayLabel = new String["+label.length+"];");
                for (int i=0; i<label.length; ++i)
                    System.out.println("arrayLabel["+i+"] = \""+label[i]+"\";");

                System.out.println(intro+"SimpleBus(arrayLabel, "+x+y+width+height+flags+", (Rechner) this);");

                String[] l  = bus.getLabelPosition();
                System.out.println(busName+".setLabelPosition(\""+l[0]+"\", \""+l[1]+"\");");
            }
            else
            {
                // Clears bit 1, the value printed as BLACK_ROOT, from the bus flags before
                // comparing them with an edge's flags. For example, bus flags 3 become 2; an edge
                // with flags 2 then gets no setFlag line, while one with 0 gets SimpleBus.NONE.
                int busFlags = f;
                if ((busFlags & 1) == 1) busFlags--;
                Editor_DescriptionSimpleEdge dse = ((Editor_DescriptionSimpleBus) d).getEdge(edgeLabel);

                if (! lastInstanceName.equals(busName)) System.out.println();

                // Up to five segment values. The first constant value of -1 marks the end, so only
                // the values before it go to addEdge; for example, offsets 10, 20, -1 give two
                // used values.
                int coordinatesUsed = 5;

                for (int j=0; j<5; ++j)
                {
                    if (dse.isConstantOnly(j))
                    {
                        c[j] = Integer.toString(dse.getOffset(j));
                        if (dse.getOffset(j) == -1 && j < coordinatesUsed)
                            coordinatesUsed = j;
                    }
                    else
                    {
                        // On a horizontal bus, even-indexed values read .x and odd ones .y; on a
                        // vertical bus every value reads .y.
                        System.out.print("c"+j+" = "+getDescription(dse.getSource(j)).getInstanceName()+".getCoordinates(\""+dse.getQualifier(j)+"\")");
                        if (((Editor_DescriptionSimpleBus) d).isHorizontalBus() && j % 2 == 0)
                            System.out.print(".x");
                        else
                            System.out.print(".y");

                        // relativ zum Busanfang und zu den vorigen Teilstrecken
                        String prevOffsets = busName+".getCoordinates(\"start\")"+(((Editor_DescriptionSimpleBus) d).isHorizontalBus() && j % 2 == 0 ? ".x" : ".y");
                        // Each computed value is made relative to the bus start and to the earlier
                        // segments on the same axis: index 2 subtracts c0, index 3 subtracts c1,
                        // and index 4 subtracts c0 and c2.
                        if (j == 4)
                            prevOffsets += " - "+c[0]+" - "+c[2];
                        else if (j >= 2)
                            prevOffsets += " - "+c[j-2];

                        if (dse.getOffset(j) == 0)
                            System.out.println(" - "+prevOffsets+";");
                        else
                            System.out.println(" - "+prevOffsets+" + "+dse.getOffset(j)+";");

                        c[j] = "c"+j;
                    }
                }

                // Each value is paired with a 0 to form one step that alternates between the axes.
                // A horizontal bus starts with an x step, so c0=30 and c1=15 give addEdge("e", 30,
                // 0, 0, 15); a vertical bus starts with a y step.
                System.out.print(busName+".addEdge(\""+dse.getInstanceName()+"\"");

                for (int j=0; j<coordinatesUsed; ++j)
                {
                    if (((Editor_DescriptionSimpleBus) d).isHorizontalBus())
                    {
                        if (j % 2 == 0)
                            System.out.print(", "+c[j]+", 0");
                        else
                            System.out.print(", 0, "+c[j]);
                    }
                    else
                    {
                        if (j%2 != 0)
                            System.out.print(", "+c[j]+", 0");
                        else
                            System.out.print(", 0, "+c[j]);
                    }
                }
                System.out.println(");");

                // A setFlag line is written only when the edge's own flags differ from the bus
                // flags without bit 1.
                f = bus.getFlags(dse.getInstanceName());
                if (f != busFlags)
                {
                    if (f == 0)
                        flags = "SimpleBus.NONE";
                    else if (f == 1)
                        flags = "SimpleBus.BLACK_ROOT";
                    else if (f == 2)
                        flags = "SimpleBus.WITH_GATES";
                    else if (f == 4)
                        flags = "SimpleBus.WITH_SOLDER_DOTS";
                    else if (f == 3)
                        flags = "SimpleBus.BLACK_ROOT + SimpleBus.WITH_GATES";
                    else if (f == 5)
                        flags = "SimpleBus.BLACK_ROOT + SimpleBus.WITH_SOLDER_DOTS";
                    else
                        flags = Integer.toString(f);

                    System.out.println(busName+".setFlag(\""+dse.getInstanceName()+"\", "+flags+");");
                }
            }
        }
        else if (componentType.equals("Register16"))
        {
            // The EditableLabel constructor takes only the position and grab mode, so its size is
            // applied with setBounds right after construction.
            String regName = d.getInstanceName();
            Register16 reg = (Register16) source.getRK();

            // EditableLabel has no title and no size in pixels among its constructor's arguments.
            if (qualifier.equals("EditableLabel"))
            {
                System.out.println(intro+qualifier+"("+x+y+grabMode+"(Rechner) this);");
                System.out.println(regName+".setBounds("+x+y+width+height+"\""+d.getGrabMode()+"\");");
            }
            else
                System.out.println(intro+qualifier+"(\""+label[0]+"\", "+x+y+width+height+grabMode+"(Rechner) this);");
            System.out.println(regName+".setEditable("+reg.isEditable()+");");
        }
        else if (componentType.equals("ALU"))
        {
            // The ALU gets the description's class name as an extra string argument after the grab
            // mode.
            System.out.println(intro+"ALU(\""+label[0]+"\", "+x+y+width+height+grabMode+"\""+qualifier+"\", (Rechner) this);");
        }
        else if (componentType.equals("Adder"))
        {
            System.out.println(intro+"Adder(\""+label[0]+"\", "+x+y+width+height+grabMode+"(Rechner) this);");
        }
        else if (componentType.equals("EditableMemory"))
        {
            // The memory constructor takes cell counts, memory size and bit width instead of a
            // pixel size. The line size, initial program, editability, opcode display and
            // breakpoint setting are then copied from the live component.
            String ramName = d.getInstanceName();

            EditableMemory ram = (EditableMemory) source.getRK();

            Dimension cell = ram.getSizeInCells();
            String ramSpecials = Integer.toString(cell.width)+", "+Integer.toString(cell.height)+", "; // Zellenbreite bzw. -höhe
            ramSpecials += ram.getMemorySize()+", "+ram.getBitWidth()+", "; // Speichergröße und Bitbreite

            System.out.println(intro+"EditableMemory(\""+label[0]+"\", "+x+y+ramSpecials+"(Rechner) this);");
            System.out.println(ramName+".setLineSize("+ram.getLineSize()+");");
            System.out.println(ramName+".initRam(\""+d.getProgram()+"\");");
            System.out.println(ramName+".setEditable("+ram.isEditable()+");");
            System.out.println(ramName+".showOpcodes("+ram.opcodesAreShowing()+");");
            System.out.println(ramName+".allowBreakpoints("+ram.breakpointsAllowed()+");");
        }
        else if (componentType.equals("Misc"))
        {
            System.out.println("arrayLabel = new String["+label.length+"];");
            for (int i=0; i<label.length; ++i)
                System.out.println("arrayLabel["+i+"] = \""+label[i]+"\";");

            System.out.println(intro+"Misc(arrayLabel, "+x+y+width+height+grabMode+"(Rechner) this);");
        }
        else if (componentType.equals("Mux"))
        {
            System.out.println("arrayLabel = new String["+label.length+"];");
            for (int i=0; i<label.length; ++i)
                System.out.println("arrayLabel["+i+"] = \""+label[i]+"\";");

            System.out.println(intro+"Mux(arrayLabel, "+x+y+width+height+grabMode+"(Rechner) this);");
        }
        else if (componentType.equals("PipelineRegister"))
        {
            System.out.println(intro+"PipelineRegister(\""+label[0]+"\", "+x+y+width+height+grabMode+"(Rechner) this);");
        }
        else if (componentType.equals("PipelineStageLabel"))
        {
            // The stage label takes two labels and is activated right after construction.
            System.out.println(intro+"PipelineStageLabel(\""+label[0]+"\", \""+label[1]+"\", "+x+y+width+height+grabMode+"(Rechner) this);");
            System.out.println(d.getInstanceName()+".activate();");
        }

        // Recorded so the next bus-edge call can tell whether it continues the same bus.
        lastTargetType   = componentType;
        lastInstanceName = d.getInstanceName();
    } /* end createCodeForComponent */

    /**
     * Writes the call for the instances of every component type.
     */
    private void createCodeForAll(String leftGap, String immotus)
    {
        createCodeForAll(leftGap, componentTypes, immotus);
    }

    /**
     * Prints leftGap, the instance name padded to 12 columns, the call text and ";". For example,
     * "pc" gets 1 + 10 spaces. A blank line follows each type's last instance, and types without
     * instances print nothing.
     */
    private void createCodeForAll(String leftGap, String[] weAreAll, String immotus)
    {
        for (int i=0; i<weAreAll.length; ++i)
        {
            int longestInstanceName = 12;

            Vector vd = getDescriptionVector(weAreAll[i]);

            for (int j=0; j<vd.size(); ++j)
            {
                String innerGap = new String(" ");
                String iname = ((Editor_Description) vd.elementAt(j)).getInstanceName();
                for (int k=iname.length(); k<longestInstanceName; ++k)
                    innerGap += " ";

                System.out.println(leftGap+iname+innerGap+immotus+";");

                if (j == vd.size()-1) System.out.println();
            }
        }
    } /* end createCodeForAll */

    /**
     * Ignores null. After removal the tree is rebuilt with the removed component's category and
     * the applet is repainted.
     */
    public void removeComponent(RKWrapper component)
    {
        if (component == null) return;

        super.removeComponent(component);

        updateTree(component.getComponentType());

        repaint();
    }

    /**
     * Keeps the tree and the drawing in step with a changed component.
     */
    public void componentChanged(RKWrapper component)
    {
        updateTree(component.getComponentType());

        repaint();
    }

    /**
     * Writes the number of wrappers and then each wrapper as a serialized object, the layout that
     * loadAll reads back. Errors are reported through Rechner.out, and the tree and drawing are
     * refreshed in any case.
     */
    public void saveAll(String fileName)
    {
        FileOutputStream f = null;
        try
        {
            f = new FileOutputStream(fileName);
            ObjectOutputStream s = new ObjectOutputStream(f);

            s.writeInt(elements.size());

            for (int i=0; i<elements.size(); ++i)
                s.writeObject(elements.elementAt(i));

            s.flush();
            s.close();
        }
        catch (IOException error)
        {
            String message = "!";
            if (error.getMessage() != null)
                message = ": "+error.getMessage()+"!";
            Rechner.out("FEHLER beim Anlegen der Datei \""+fileName+"\""+message);
        }
        finally
        {
            // Closes the file stream also when the object stream could not be created or writing
            // failed; a second close after the normal close is silently ignored.
            if (f != null)
            {
                try { f.close(); } catch (IOException closeError) {}
            }
        }

        updateTree();
        repaint();
    }

    /**
     * Opening errors close the file and return without touching any component. Each wrapper read
     * is attached to this editor, its listeners, resources and resize points are restored, and
     * then it is added. Loaded components are appended to those already present.
     */
    public void loadAll(String fileName)
    {
        ObjectInputStream s;
        FileInputStream f = null;

        try
        {
            f = new FileInputStream(fileName);
            s = new ObjectInputStream(f);
        }
        catch (FileNotFoundException e)
        {
            Rechner.out("FEHLER: Kann die Datei \""+fileName+"\" nicht finden!");
            return;
        }
        catch (StreamCorruptedException error)
        {
            Rechner.out("FEHLER: "+error.toString());
            try { f.close(); } catch (IOException closeError) {}
            return;
        }
        catch (IOException error)
        {
            Rechner.out("FEHLER: "+error.toString());
            try { f.close(); } catch (IOException closeError) {}
            return;
        }

        RKWrapper source;
        try
        {
            // The leading count tells how many objects follow, as saveAll wrote it.
            int numberOfComponents = s.readInt();

            for (int i=0; i<numberOfComponents; ++i)
            {
                source = (RKWrapper) s.readObject();
                    source.setParent(this);
                source.addListeners();
                source.addRessources();
                source.moveResizePoints();
                addComponent(source);
            }

            s.close();
        }
        catch (ClassNotFoundException error)
            {
            String message = "!";
            if (error.getMessage() != null)
                message = ": "+error.getMessage()+"!";
            Rechner.out("FEHLER: Kann den Klassencode nicht finden"+message);
            return;
        }
            catch (OptionalDataException error)
        {
            Rechner.out("FEHLER: "+error.toString());
            return;
        }
        catch (IOException error)
        {
            Rechner.out("FEHLER: "+error.toString());
            return;
        }
        finally
        {
            // Runs after every path of the try, including after the normal close; a close failure
            // is ignored.
            try { s.close(); } catch (IOException closeError) {}
        }

        updateTree();
        repaint();
    } /* end loadAll */

} /* end Editor */
