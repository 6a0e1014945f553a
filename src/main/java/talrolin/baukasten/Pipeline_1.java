/*
 * Draws a five-stage pipelined processor and simulates it one clock cycle at a time, with stages
 * for instruction fetch, decode, execute, memory and write back, for R-format instructions with
 * funct 32 or 34, lw (op 35) and sw (op 43). init builds the picture, placing each bus, memory,
 * mux and ALU from the anchor points of a part built before it, and then calls stopSimulation to
 * load the three memories and clear the pipeline. Each demonstrate call first saves the whole
 * machine state into a 15-slot ring buffer. It then moves instruction fields through the four
 * pipeline registers and lights the parts that a real instruction uses; the back functions rewind
 * by popping those snapshots and running a cycle again. The many "All" methods pass one call on to
 * every component. They share the activationLocked flag, which lets singleInstruction run four
 * cycles without visible effect before it shows the fifth.
 */
package talrolin.baukasten;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import symantec.itools.awt.InfoTipManager;

/**
 * Every component is a field created in init. A new component must also be added to the fan-out
 * methods (paintComponents, paintActivated, deactivateAll, lockAll, unlockAll and, where they
 * apply, scrollAll, updateAll, blinkAll, invalidateAllImageCaches and the snapshot pair), or those
 * methods skip it.
 */
public class Pipeline_1 extends Rechner {

  /**
   * Printed by init, returned by getVersionString and drawn by paint near the top right, at
   * versionStringX and y 70.
   */
  public static final String VERSIONSTRING = "Pipeline-1 0.2.1";

  /**
   * The three keywords select the initial contents that stopSimulation passes to initRam. A change
   * takes effect only at the next stopSimulation; INSTRUCTIONS is public, so it can be set from
   * outside before such a reset.
   */
  public   String INSTRUCTIONS = "mips_single";
  private  String DATA = "3address";
  private  String REGISTERS = "mips_random";

  // Farben für Registerzugriff lesen bzw. schreiben:
  private Color READ_COLOR;
  /**
   * Both colors are assigned only in init, so they stay null until init has run. Register reads
   * use the memory activation color and write back uses red.
   */
  private Color WRITE_COLOR;

/**
 * Values set on buses mostly serve the drawing. The simulation takes its values from the pipeline
 * registers and memories, and the only bus value read back is pcInc_lowerInput, which feeds the PC
 * adder.
 */
private SimpleBus instructionMem_abus, instructionMem_dbus;
private SimpleBus pcInc_lowerInput, pcInc_output, pc_input;
private SimpleBus registers_abus, registers_output1, registers_output2;
private SimpleBus id_signExtended, id_pc;
private SimpleBus alu_upperInput, alu_lowerInput;
private SimpleBus addressAlu_lowerInput, addressAlu_output;
private SimpleBus ex_data2, ex_signExtended, ex_aluResult, ex_zeroFlag, ex_pc, ex_writeRegister;
private SimpleBus dataMem_abus, dataMem_output, dataMem_input;
private SimpleBus mem_zeroFlag, mem_addResult, mem_writeRegister;
private SimpleBus wbMux_upperInput, wbMux_lowerInput, wbMux_output, wb_writeRegister; 
/**
 * The instruction memory is indexed by the PC divided by 4, the register file by the 5-bit
 * register numbers, and the data memory by the ALU result as it stands.
 */
private EditableMemory instructionMem, registers, dataMem;
private PipelineStageLabel if_label, id_label, ex_label, mem_label, wb_label;
/**
 * pre_if has zero size and is not painted. It only holds the freshly fetched fields so that
 * describeStage can label the fetch stage before IF/ID latches them.
 */
private PipelineRegister pre_if, if_id, id_ex, ex_mem, mem_wb;
/**
 * Holds a byte address; demonstrate adds 4 at the end of every cycle.
 */
private Register16 pc;
  /**
   * The muxes are only highlighted. demonstrate picks the value that passes through each of them
   * directly, per opcode.
   */
  private Mux pcMux, aluMux, wbMux;
  private Misc signExtender, shifter;
  private ALU pcInc, addressAlu, alu;

/**
 * Created in init, placed next to the applet by start and hidden by stop.
 */
private Pipeline_1_Control pipeline_1_Control;

  /***** Applet-Kram ********************************************************/

public  String getAppletInfo() {
    return "Pipelining-Aufbau Nr. 1";
  }

  public String getVersionString() {
    return VERSIONSTRING;
  }

  /**
   * The order matters: every part is positioned from getCoordinates of a part built earlier, so
   * construction follows the data flow from PC to write back, and the final paint needs
   * versionStringX and the loaded memories.
   */
  public void init() {
    System.out.println(VERSIONSTRING);
    System.out.println("Initialisierung - Anfang");

    // The applet area is 1012 by 514 pixels; both size arguments are the same.
    initialize(new Dimension(1012, 514), new Dimension(1012, 514));
      
    // styleHeight is the dialog font height; the ALU result and Zero buses sit this far below and
    // above the ALU output so that their labels do not overlap.
    int styleHeight = getHeight(DIALOGFONT);
  
    /*
     * Jetzt geht es los mit der Initialisierung...
     */
    LINEWIDTH = 3;
    STRIPEWIDTH = 6; 

    REG_COLOR_ACTIVATED = MIPS_COLOR;
    ALU_COLOR_ACTIVATED = MIPS_COLOR;
    MEM_COLOR_ACTIVATED = Color.blue; 
    // Register reads share the memory activation color, so they look like memory accesses; writes
    // are shown in red.
    READ_COLOR = MEM_COLOR_ACTIVATED;
    WRITE_COLOR = Color.red;

	    // The control window gets this applet so it can drive the simulation; it is shown at the
	    // end of init and placed again in start.
	    pipeline_1_Control = new Pipeline_1_Control(this);
	    pipeline_1_Control.setTitle("Pipeline steuern");
		
// Dann die Komponenten:
// Die Abmessungen der Komponenten und Busse:
		
      int ALUWIDTH = 50;
      // Layout constants in pixels. PREGHEIGHT also fixes the register address bus: it starts a
      // quarter of it (75) above IF/ID's right anchor and bends after 5/8 of it (1500 / 8 = 187).
      int PREGWIDTH = 20;
      int PREGHEIGHT = 300;
      int STAGELABELHEIGHT = 30;
    int STAGELABELGAP = 0;
  int MUXWIDTH = 30;
  int MUXHEIGHT = 40;
  int BUSWIDTH = 15;
  
  
  // Passed unchanged to every bus.
  int BUSFLAGS = 4;

    // The PC is the anchor of the whole picture, at x = 15 + 3 = 18 and y = 240 + 30 + 0 = 270;
    // moving it shifts every part that is derived from it.
    pc = new Register16("PC",
                    BUSWIDTH+LINEWIDTH, // x
                    240+STAGELABELHEIGHT+STAGELABELGAP, // y
                    20, 40, // Breite, Höhe
                    "left",
                    this);
    Point p = pc.getCoordinates("right");

// Runs 2 * BUSWIDTH = 30 pixels from the PC's right side to the instruction memory; a branch to
// the PC adder is added once pcInc exists.
instructionMem_abus = 
new SimpleBus(
"", // label
p.x, // x
p.y, // y
BUSWIDTH*2, // length
0,
BUSFLAGS,this);

p = instructionMem_abus.getCoordinates("end");
// The memory's top is placed BUSWIDTH above the bus end, so the address enters 15 pixels below its
// top edge.
instructionMem = new EditableMemory(
"",
p.x, // x
p.y - BUSWIDTH, // y				      
1,
8,
32,
32,
this);
// Memories are AWT components added to the applet, unlike buses, muxes and ALUs, which are drawn
// into the off-screen image by paintComponents.
add(instructionMem.getRessource());
instructionMem.getRessource().show();
instructionMem.setOpcodesSupported(false);

p = instructionMem.getCoordinates("right");
instructionMem_dbus = 
new SimpleBus(
"", // label
p.x, // x
p.y, // y
BUSWIDTH, // length
0,
BUSFLAGS,this);
		    
p = instructionMem_dbus.getCoordinates("end");
// gemeinsame Oberkante aller Pipeline-Register
int pipRegTop = p.y;
// IF/ID sits where the instruction data bus ends; the other pipeline registers reuse pipRegTop
// with the x of the bus that feeds them, so all four line up.
if_id = new PipelineRegister("IF/ID",
                              p.x, // x
                              pipRegTop, // y
                              PREGWIDTH, PREGHEIGHT, // width, height
                              "left",
                              this);
// Zero size at the origin, because it is never drawn and only stores values.
pre_if = new PipelineRegister("before IF", 0, 0, 0, 0, "left", this);
  
p = if_id.getCoordinates("top");
// The fetch label spans from x 0 to the top of IF/ID; each later stage label spans from the
// previous register's top to the next one's top.
if_label = new PipelineStageLabel("", "Instruction fetch",
                                  0, 
                                  0,
                                  p.x, 
                                  STAGELABELHEIGHT,
                                  "leftTop",
                                  this);

p = if_id.getCoordinates("top");
Point p2 = if_id.getCoordinates("left");
// Combines IF/ID's left x with its top y, so the PC+4 bus below ends on IF/ID's left edge, 15
// pixels under its top.
p = new Point(p2.x, p.y);
pcInc_output = 
  new SimpleBus(
    "", // label
    p.x - 3*BUSWIDTH, // x
    p.y + BUSWIDTH, // y
    3*BUSWIDTH, // Länge
    0, // Knick
    BUSFLAGS, this);
  
p = pcInc_output.getCoordinates("start");
  
  // pcInc is anchored by its output at the start of pcInc_output. Its width fits the text "Add"
  // plus 10, and the height 60 is repeated below to route buses around it.
  pcInc = new ALU("Add", 
                      p.x, 
                      p.y, 
                      stringWidth(DIALOGFONT, "Add") + 10,
                      60,
              "output", ">", this);
		    
p = pcInc.getCoordinates("lowerInput");
// The constant 4 enters the lower input over 30 pixels; demonstrate reads this bus value as the
// adder's second operand.
pcInc_lowerInput = new SimpleBus(
"4",
p.x - 2*BUSWIDTH, // x
p.y, // y
2*BUSWIDTH, // length
0,
BUSFLAGS, this);

p = pcInc.getCoordinates("upperInput");
p2 = instructionMem_abus.getCoordinates("start");
// Turns the target point into an offset from the bus start, because the segments given to addEdge
// are relative to it.
p.translate(-p2.x, -p2.y); 
// The branch runs 15 right, down to the adder's upper input height, then right onto the input.
instructionMem_abus.addEdge("pcInc",
BUSWIDTH,
0,
0, p.y,
p.x - BUSWIDTH, 0);

p = pcInc.getCoordinates("upperInput");
// The PC mux sits 10 + 45 + 10 = 65 pixels above the adder's upper input, which leaves room for
// the PC+4 loop between them.
pcMux = new Mux("Mux", 
                        p.x, 
                        p.y - 10 - 3*BUSWIDTH - 10 /*pcInc*/,
                        MUXWIDTH,
                        MUXHEIGHT,
                "lowerInput",this);

p = pcMux.getCoordinates("upperInput");
p2 = pcInc_output.getCoordinates("start");
p.translate(-p2.x, -p2.y); 
// The loop rises 30 + 30 = 60 (half the adder height plus 2 * BUSWIDTH) to clear pcInc, runs left,
// falls and enters the mux. The pieces 15 + (p.x − 45) + 30 add up to p.x, and −60 + (p.y + 60)
// adds up to p.y, so the edge ends exactly on the input; a change to one segment must be balanced
// in another.
pcInc_output.addEdge("pcMux",
BUSWIDTH,
0,

0, -60/2 -2*BUSWIDTH /*pcInc*/,
p.x - 3*BUSWIDTH, 0,
    0, p.y + 60/2 + 2*BUSWIDTH /*pcInc*/,
2*BUSWIDTH, 0);
    
p = pcMux.getCoordinates("output");
// Leaves the mux output; its edge to the PC loops over the mux and back left.
pc_input = new SimpleBus(
"",
p.x, // x
p.y, // y
BUSWIDTH, // length
0,
BUSFLAGS, this);
    
p = pc.getCoordinates("left");
p2 = pc_input.getCoordinates("end");
p.translate(-p2.x, -p2.y);
  // As with the PC+4 loop the segments cancel: (15 − 3) + (p.x − 15) + (15 + 3) = p.x and −(20 +
  // 30) + (p.y + 50) = p.y, so the bus lands on the PC's left anchor.
  pc_input.addEdge("pc",
                   BUSWIDTH - LINEWIDTH,
                   0,
                   0, -MUXHEIGHT/2 - 2*BUSWIDTH,
                   p.x - BUSWIDTH, 0,
                   0, p.y + MUXHEIGHT/2 + 2*BUSWIDTH,
                   BUSWIDTH+LINEWIDTH, 0);
  pc_input.setFlag("pc", 0);

p = if_id.getCoordinates("right");
// A vertical bus with length 0 and a bend of 187 pixels, starting 15 right of IF/ID and 75 above
// its right anchor; the edges below branch off it.
registers_abus = new SimpleBus("", // Label
p.x + BUSWIDTH, // x
p.y - PREGHEIGHT/4, // y
0, // Länge
5 * PREGHEIGHT/8, // Knick
BUSFLAGS, this);


p2 = registers_abus.getCoordinates("start");
// Drops 75 to IF/ID's right anchor height and then goes left by BUSWIDTH, joining the bus to the
// register.
registers_abus.addEdge("if_id",
0, p.y - p2.y,
-BUSWIDTH, 0); // negativ!

// The read1 branch leaves at the bus start; read2 leaves 20 pixels lower, and both are 45 pixels
// long.
registers_abus.addEdge("read1",
0, 0,
3*BUSWIDTH, 0);
registers_abus.addEdge("read2",
0, 20,
3*BUSWIDTH, 0);

p = registers_abus.getCoordinates("end");
// This branch leaves 10 + 3 + 1 = 14 pixels above the bus end and runs 90 right to the sign
// extender.
registers_abus.addEdge("signExtender",
0, p.y - p2.y - 10 - LINEWIDTH - 1,
6*BUSWIDTH, 0);
		    
p = registers_abus.getCoordinates("read1");

// The register file's top is placed 15 above the read1 branch, like the other memories.
registers = new EditableMemory(
"",
p.x, // x
p.y - BUSWIDTH, // y				      
1,
8,
8,
32,
this);
registers.setOpcodesSupported(false);
add(registers.getRessource());
registers.getRessource().show();
		    
p = registers.getCoordinates("rightTop");
p2 = registers.getCoordinates("rightBottom");
// p2 becomes the height of the register file's right side; the two read ports leave at one quarter
// and three quarters of it.
p2.translate(-p.x, -p.y);
		    
String[] s = {"Read", "data 1"};
// The length fits the text "data 1" plus 20 pixels, and its end fixes where ID/EX stands.
registers_output1 = new SimpleBus(
s, // label
p.x, // x
p.y + p2.y/4, // y
stringWidth(DIALOGFONT, s[1]) + 20, // Länge
0,
BUSFLAGS, this);
registers_output1.setLabelPosition("start", "top");

String[] s2 = {"Read", "data 2"};
registers_output2 = new SimpleBus(
s2, // label
p.x, // x
p.y + 3*p2.y/4, // y
stringWidth(DIALOGFONT, s[1]) + 20, // Länge
0,
BUSFLAGS, this);
registers_output2.setLabelPosition("start", "bottom");

p = registers_abus.getCoordinates("signExtender");
// Sign extend:
String[] s1 = {"Sign", "Extend"};
// The sign extender, 55 by 60, is anchored by its left side on the end of the signExtender branch.
signExtender = new Misc(s1, p.x, p.y, 55, 60, "left", this);

p = signExtender.getCoordinates("right");
p2 = registers_output1.getCoordinates("end");
p2.translate(-p.x, -p.y);
// The length p2.x is the horizontal gap to the end of read data 1, so this bus also ends at
// ID/EX's left edge.
id_signExtended = new SimpleBus(
"32",
p.x, // x
p.y, // y
p2.x, // length
0,
BUSFLAGS, this);

p = registers_output1.getCoordinates("end");
// ID/EX stands where read data 1 ends.
id_ex = new PipelineRegister("ID/EX",
                              p.x, // x
                              pipRegTop, // y
                              PREGWIDTH, PREGHEIGHT, // width, height
                              "left",
                              this);
  
p = id_ex.getCoordinates("top");
p2 = if_id.getCoordinates("top");
id_label = new PipelineStageLabel("", "Instruction decode",
                                  p2.x, 
                                  0,
                                  p.x - p2.x,
                                  STAGELABELHEIGHT,
                                  "leftTop",
                                  this);

p = registers_abus.getCoordinates("start");
p2 = registers_abus.getCoordinates("end");
// y1 is the full vertical length of the register address bus.
int y1 = p2.y - p.y;
    
// Target is ID/EX's left x at its bottom y, as an offset from the bus end.
p = new Point(id_ex.getCoordinates("left").x, id_ex.getCoordinates("bottom").y);
p.translate(-p2.x, -p2.y);
    
// Runs down past the bus end to 15 above ID/EX's bottom. That is the same row where
// ex_writeRegister leaves ID/EX, so register numbers travel along the bottom of each pipeline
// register.
registers_abus.addEdge("id_ex",
                       0,
                       y1 - LINEWIDTH - 1,
                       0, p.y - BUSWIDTH + LINEWIDTH + 1,
                       p.x, 0);
    
registers_abus.setFlag("id_ex", 0);
    
p = pcInc_output.getCoordinates("end");
// Carries PC + 4 from IF/ID to ID/EX at the height of pcInc_output.
p = new Point(if_id.getCoordinates("right").x, p.y);
p2 = id_ex.getCoordinates("left");
id_pc = new SimpleBus(
"",
p.x, // x
p.y, // y
p2.x - p.x, // length
0,
BUSFLAGS, this);
    
p = registers_output1.getCoordinates("end");
p2 = id_ex.getCoordinates("right");
// Starts at ID/EX's right side, at the height of read data 1, and is 4 * 15 + 30 = 90 long, so it
// reaches the ALU's x beyond the ALU mux.
alu_upperInput = new SimpleBus(
"",
p2.x, // x
p.y, // y
4*BUSWIDTH + MUXWIDTH, // length
0,
BUSFLAGS, this);

p = registers_output2.getCoordinates("end");
// 45 pixels long; its end is where the ALU mux's upper input is placed.
ex_data2 = new SimpleBus("",
p2.x, // x
p.y, // y
3*BUSWIDTH, // length
0,
BUSFLAGS, this);

p = id_signExtended.getCoordinates("end");
// A vertical piece 30 pixels right of ID/EX whose top lies 165 − 3 above the sign-extended bus
// end; the shifter sits on that top.
ex_signExtended = new SimpleBus("",
p2.x+2*BUSWIDTH, // x
p.y - 165 + LINEWIDTH, // y
0, // length
165, // Knick
BUSFLAGS, this);
    
// Drops 165 − 3 back to the sign-extended row and goes 30 left into ID/EX, joining the vertical
// piece to the register.
ex_signExtended.addEdge("signExtender", 0, 165 - LINEWIDTH, -2*BUSWIDTH, 0);
ex_signExtended.setFlag("signExtender", 0);

// Shifter zum Berechnen der Adresse für bedingte Sprünge:
p = ex_signExtended.getCoordinates("start"); 
String[] s6 = {"Shift", "left 2"};
// Anchored by its bottom, so it stands on top of the vertical bus.
shifter = new Misc(s6, p.x, p.y, 45, 55, "bottom", this);

p = shifter.getCoordinates("right");
addressAlu_lowerInput = new SimpleBus(
"",
p.x, // x
p.y, // y
BUSWIDTH, // length
0,
BUSFLAGS, this);

p = id_pc.getCoordinates("end");
p = new Point(id_ex.getCoordinates("right").x, p.y);
p2 = addressAlu_lowerInput.getCoordinates("end");
// Carries PC + 4 from ID/EX's right side to the x of the shifter output, which is where the
// address adder's upper input lies.
ex_pc = new SimpleBus(
"",
p.x, // x
p.y, // y
p2.x - p.x, // length
0,
BUSFLAGS, this);
    
p = ex_pc.getCoordinates("end");
p2 = addressAlu_lowerInput.getCoordinates("end");
// The height is 1.5 times the vertical gap between the two input lines. For a gap of 40 the ALU is
// 60 high, anchored by its upper input.
addressAlu = new ALU("Add", 
                      p.x, 
                      p.y, 
                      ALUWIDTH,
                      3 * (p2.y - p.y) /2,
              "upperInput", ">", this);
	
p = ex_data2.getCoordinates("end");
aluMux = new Mux("Mux", 
                      p.x, 
                      p.y, 
                      MUXWIDTH,
                      MUXHEIGHT,
              "upperInput", this);

p = aluMux.getCoordinates("lowerInput");
p2 = ex_signExtended.getCoordinates("start");
p.translate(-p2.x, -p2.y);
    
// Branches down from the vertical piece and across to the ALU mux's lower input; lw and sw light
// only this path.
ex_signExtended.addEdge("aluMux",
                0,
                p.y,
                p.x, 0);

p = aluMux.getCoordinates("output");

alu_lowerInput = new SimpleBus(
"",
p.x, // x
p.y, // y
BUSWIDTH, // length
0,
BUSFLAGS, this);

p = alu_upperInput.getCoordinates("end");
p2 = alu_lowerInput.getCoordinates("end");
// Uses the same sizing rule as the address adder: 1.5 times the gap between the upper input line
// and the mux output.
alu = new ALU("ALU", 
                      p.x, 
                      p.y, 
                      ALUWIDTH,
                      3 * (p2.y - p.y) /2,
              "upperInput", ">", this);
    
p = alu.getCoordinates("output");
String[] s3 = {"ALU", "result"};
// Both output buses are as long as the text "result" plus 20, so the EX/MEM register placed at the
// result end also lines up with Zero.
ex_aluResult = new SimpleBus(
s3,
p.x, // x
p.y + styleHeight, // y
stringWidth(DIALOGFONT, s3[1]) + 20, // length
0,
BUSFLAGS, this);
ex_aluResult.setLabelPosition("start", "bottom");

ex_zeroFlag = new SimpleBus(
"Zero",
p.x, // x
p.y - styleHeight, // y
stringWidth(DIALOGFONT, s3[1]) + 20, // length
0,
BUSFLAGS, this);
ex_zeroFlag.setLabelPosition("start", "top");

		    p = ex_aluResult.getCoordinates("end");
// EX/MEM stands where the ALU result bus ends.
ex_mem = new PipelineRegister("EX/MEM",
p.x, // x
pipRegTop, // y
PREGWIDTH, PREGHEIGHT, // width, height
"left",
this);

p = ex_mem.getCoordinates("top");
p2 = id_ex.getCoordinates("top");
ex_label = new PipelineStageLabel("", "Execution",
p2.x, 
0,
p.x - p2.x,
STAGELABELHEIGHT,
"leftTop",
this);

p = id_ex.getCoordinates("right");
p = new Point(p.x, id_ex.getCoordinates("bottom").y);
p2 = ex_mem.getCoordinates("left");
// This is the register-number row, 15 above ID/EX's bottom, matching where the register address
// bus arrives.
ex_writeRegister = new SimpleBus(
"",
p.x, // x
p.y - BUSWIDTH, // y
p2.x - p.x, // length
0,
BUSFLAGS, this);
    
p = ex_mem.getCoordinates("left");
p2 = ex_data2.getCoordinates("start");
p.translate(-p2.x, -p2.y);
// Goes 15 right, then drops MUXHEIGHT + 30 = 70 to pass under the ALU mux, then runs into EX/MEM;
// sw lights this branch.
ex_data2.addEdge("ex_mem",
BUSWIDTH,
0,
0, MUXHEIGHT + 2*BUSWIDTH,
p.x - BUSWIDTH, 0);
    
    
	
p = addressAlu.getCoordinates("output");
p2 = ex_mem.getCoordinates("left");
String[] s4 = {"Add", "result"};
addressAlu_output = new SimpleBus(
s4, // label
p.x, // x
p.y, // y
p2.x - p.x, // length
0,
BUSFLAGS, this);
    addressAlu_output.setLabelPosition("end", "top");
p = ex_mem.getCoordinates("right");
p = new Point(p.x, addressAlu_output.getCoordinates("end").y);
// Leaves EX/MEM at the height of the address adder result and is 30 long; its edge carries the
// result back to the PC mux.
mem_addResult = new SimpleBus(
"",
p.x, // x
p.y, // y
2*BUSWIDTH, // length
0,
BUSFLAGS, this);

p = mem_addResult.getCoordinates("end");
p2 = pcMux.getCoordinates("lowerInput");
p2.translate(-p.x, -p.y);
    
int y3 = pcMux.getCoordinates("bottom").y - p.y;
// Returns to the PC mux's lower input by dipping BUSWIDTH / 2 = 7 below the mux bottom. The
// vertical pieces y3 + 7 and p2.y − y3 − 7 cancel to p2.y, and the horizontal pieces 27 + (p2.x −
// 15) + 18 give p2.x + 30, which accounts for the 30-pixel bus before the edge.
mem_addResult.addEdge("pcMux",
2*BUSWIDTH - LINEWIDTH,
0,
0, y3 + BUSWIDTH/2,
p2.x - BUSWIDTH, 0,
0, p2.y - y3 - BUSWIDTH/2,
BUSWIDTH + LINEWIDTH, 0);
    mem_addResult.setFlag("pcMux", 0);

p = ex_zeroFlag.getCoordinates("end");
p2 = ex_mem.getCoordinates("right");
mem_zeroFlag = new SimpleBus(
"",
p2.x, // x
p.y, // y
BUSWIDTH, // length
0,
BUSFLAGS, this);
    
p = ex_aluResult.getCoordinates("end");
// Leaves EX/MEM at ALU result height; the two edges below step 30 up and 30 down to the read and
// write address ports.
dataMem_abus = new SimpleBus(
"",
p2.x, // x
p.y, // y
2*BUSWIDTH, // length
0,
BUSFLAGS, this);

dataMem_abus.addEdge("readAddress",
2*BUSWIDTH - LINEWIDTH,
0,
0,
-2*BUSWIDTH,
BUSWIDTH,
0);

dataMem_abus.addEdge("writeAddress",
2*BUSWIDTH - LINEWIDTH,
0,
0,
2*BUSWIDTH,
BUSWIDTH,
0);

p = dataMem_abus.getCoordinates("readAddress");
// The data memory's top is placed 15 above the read address branch.
dataMem = new EditableMemory("",
  p.x, // x
  p.y - BUSWIDTH, // y				      
  1,
  8,
  32,
32,
this);
add(dataMem.getRessource());
dataMem.getRessource().show();
dataMem.setOpcodesSupported(false);
		    
p = dataMem.getCoordinates("right");
String[] s5 = {"Read", "data"};
dataMem_output = new SimpleBus(
s5, // label
p.x, // x
p.y, // y
stringWidth(DIALOGFONT, s5[0]) + 20, // Länge
0,
BUSFLAGS, this);
		    
p = dataMem.getCoordinates("left");
p2 = ex_mem.getCoordinates("right");
p.translate(-p2.x, -p2.y);
p2 = new Point(p2.x, ex_data2.getCoordinates("ex_mem").y);
    
// Starts at EX/MEM's right side, at the height where the write data edge of ex_data2 arrives, and
// reaches the data memory's left side.
dataMem_input = new SimpleBus(
"",
p2.x, // x
p2.y, // y
p.x, // length
0,
BUSFLAGS, this);
		    
p = dataMem_output.getCoordinates("end");
// MEM/WB stands where the memory read data bus ends.
mem_wb = new PipelineRegister("MEM/WB",
      p.x, // x
      pipRegTop, // y
      PREGWIDTH, PREGHEIGHT, // width, height
      "left",
      this);

p2 = dataMem_abus.getCoordinates("start");
// y3 reaches from the address bus start to 15 below the data memory's bottom, so the ALU result
// for R-format instructions can pass under the memory to MEM/WB.
y3 = dataMem.getCoordinates("bottom").y - p2.y + BUSWIDTH;

p.translate(-p2.x, -p2.y);
dataMem_abus.addEdge("mem_wb",
                     BUSWIDTH,
                     0,
                     0, y3,
                     p.x - BUSWIDTH, 0);

p = mem_wb.getCoordinates("top");
p2 = ex_mem.getCoordinates("top");
mem_label = new PipelineStageLabel("", "Memory",
p2.x, 
0,
p.x - p2.x,
STAGELABELHEIGHT,
"leftTop",
this);
		    
p = ex_mem.getCoordinates("right");
p = new Point(p.x, ex_mem.getCoordinates("bottom").y);
p2 = mem_wb.getCoordinates("left");
// The register-number row again, 15 above EX/MEM's bottom.
mem_writeRegister = new SimpleBus(
"",
p.x, // x
p.y - BUSWIDTH, // y
p2.x - p.x, // length
0,
BUSFLAGS, this);
    
p = dataMem_output.getCoordinates("end");
p2 = mem_wb.getCoordinates("right");
// Memory read data leaves MEM/WB for the mux's upper input, 30 pixels long.
wbMux_upperInput = new SimpleBus(
"", 
p2.x, // x
p.y, // y
2*BUSWIDTH, // Länge
0,
BUSFLAGS, this);
    
p = wbMux_upperInput.getCoordinates("end");
wbMux = new Mux("Mux", 
                        p.x, 
                        p.y,
                        MUXWIDTH,
                        MUXHEIGHT,
                "upperInput",this);

p = wbMux.getCoordinates("lowerInput");
p2 = dataMem_abus.getCoordinates("mem_wb");
// A vertical piece 15 left of the mux's lower input that reaches down 3 past the row of the mem_wb
// edge. Its two edges go left to MEM/WB and right into the mux.
wbMux_lowerInput = new SimpleBus(
"", 
p.x - BUSWIDTH, // x
p.y, // y
0, // Länge
p2.y - p.y + LINEWIDTH,
BUSFLAGS, this);

wbMux_lowerInput.addEdge("mem_wb",
                         0, // length
                         p2.y - p.y,
                         -BUSWIDTH, 0);
wbMux_lowerInput.setFlag("mem_wb", 0);

wbMux_lowerInput.addEdge("wbMux",
       0, // length
       0,
       BUSWIDTH, 0);
wbMux_lowerInput.setFlag("wbMux", 0);
    
p = wbMux.getCoordinates("output");
// y3 reaches 30 below MEM/WB's bottom, so the write-back bus passes under the whole datapath.
y3 = mem_wb.getCoordinates("bottom").y - p.y + 2*BUSWIDTH;

p2 = registers.getCoordinates("leftBottom");
p2.translate(-p.x, -p.y); // Nach Translation: Ursprung ist der "Output" des Muxes
wbMux_output = new SimpleBus(
"",
p.x, // x
p.y, // y
BUSWIDTH, // length
0,
BUSFLAGS, this);

// The loop goes down y3, left under everything, and up; the vertical pieces y3 + (p2.y − y3 − 15)
// end 15 above the register file's left bottom corner, while 12 + (p2.x − 30) + 18 = p2.x reaches
// its left side.
wbMux_output.addEdge("registers",
BUSWIDTH-LINEWIDTH,
0,
0, y3,
p2.x - 2*BUSWIDTH, 0,
0, p2.y - y3 - BUSWIDTH,
BUSWIDTH+LINEWIDTH, 0);
    wbMux_output.setFlag("registers", 0);
    
p = wbMux_output.getCoordinates("end");
p2 = mem_wb.getCoordinates("top");
// The write-back label runs 20 pixels past the end of the mux output bus.
wb_label = new PipelineStageLabel("", "Write Back",
p2.x, 
0,
p.x - p2.x + 20,
STAGELABELHEIGHT,
"leftTop",
this);
		    
p = mem_wb.getCoordinates("right");
p = new Point(p.x, mem_wb.getCoordinates("bottom").y);
p2 = registers.getCoordinates("left");
// p2 is taken relative to the point 15 right of MEM/WB on its register-number row, where the edge
// below begins.
p2.translate(-(p.x + BUSWIDTH), -p.y);
wb_writeRegister = new SimpleBus(
"",
p.x, // x
p.y - BUSWIDTH, // y
BUSWIDTH, // length
0,
BUSFLAGS, this);
    // Drops 30, runs left under the datapath and rises to the register file's left anchor,
    // carrying the number of the register to write.
    wb_writeRegister.addEdge("registers",
                             BUSWIDTH-LINEWIDTH,
                             0,
                             0, 2*BUSWIDTH,
                             p2.x - 2*BUSWIDTH, 0,
                             0, p2.y - 2*BUSWIDTH,
                             2*BUSWIDTH + LINEWIDTH, 0);
    wb_writeRegister.setFlag("registers", 0);
    
    // Must follow all construction, because it loads the memories and resets the pipeline
    // registers built above.
    stopSimulation(); // Simulator vorbereiten
	
// Noch eine Initialisierung:
	setLayout(new BorderLayout());

 	System.out.println("Initialisierung - Ende");

  System.out.println("Nach Initialisierung (1)");
  
	// Dann die Fenster
  
    pipeline_1_Control.show();
    // Right-aligns the version text 5 pixels from the applet's right edge; it has to be set before
    // the first paint.
    versionStringX = WIDTH - stringWidth(DIALOGFONT, VERSIONSTRING)-5;
    
System.out.println("Nach Initialisierung (2)");
   
	    // First full draw into the off-screen image and onto the screen.
	    paint(onScreenGC);
	System.out.println("Nach Initialisierung (3)");
  }
  
  public void stop() {
    super.stop();
    // Hides the control window along with stopping the applet; start shows it again.
    pipeline_1_Control.hide();
  }
  
  /**
   * Setzt die Steuerungsfenster des Rechners an die richtige Position. Kommt ein Rechner
   * zum aktiven, werden erst seine Steuerungsfenster platziert.
   */
  public void start() {
    super.start();
    
    // Pipeline-Steuerung
	Rectangle bounds = bounds();
	Rectangle bbounds = pipeline_1_Control.getBounds();
	// Puts the window just right of the applet, pulled left if it would leave the screen. With the
	// applet at x 0, width 1012, a 1280-wide screen and a 300-wide window, x = min(1012, 980) =
	// 980.
	int x = Math.min(bounds.x+bounds.width, getScreenSize().width-bbounds.width);
	pipeline_1_Control.setLocation(x, bounds.y);
	pipeline_1_Control.show();
  }
  
  /**
   * Zeigt einen InfoTip an.
   *
   * @param p Punkt des Tips.
   */
  public void showInfoTip(Point p) {
    // Does nothing until an info tip label exists.
    if (infoTipLabel == null) {
		return;
	}
      
    String itt = "";
    // The first element whose area contains the point wins, so the order of elements decides which
    // overlapping part gives the text.
    for (int i = 0; i < elements.size(); i++) {
	  RKWrapper es = (RKWrapper) elements.elementAt(i);
	  if (es.intersectsWith(p)) {
	    itt = es.getInfoTipText(p);
		break;
	  }
	}
	
    // Empty text means nothing was hit, and nothing is drawn.
    if (!itt.equals("")) {
	  // A bus that carries no value is described as "not needed" in this set-up.
	  if (itt.equals("(nicht getrieben)")) {
	    itt = "(nicht ben\u00f6tigt)";
		}
	  int IT_GAP = 16;
	  int IT_WIDTH = stringWidth(SMALLFONT, itt);
      // Flips the tip to the left of the pointer when it would pass the right edge. With p.x 950,
      // a text width of 100 and width 1012: 950 + 16 + 100 = 1066 > 1012, so p.x becomes 818 and
      // the text, drawn at 834, ends 16 left of the pointer.
      if (p.x + IT_GAP + IT_WIDTH > bounds().width) {
         p = new Point(p.x - IT_WIDTH - 2*IT_GAP, p.y);
      } 
      // Moves the tip up by one line of the small font when it would pass the bottom edge.
      if (p.y + SMALLFONTHEIGHT > bounds().height) {
         p = new Point(p.x, p.y - SMALLFONTHEIGHT);
      } 
        
      InfoTipManager.draw(p.x+IT_GAP, p.y, itt, SMALLFONTMETRICS, Color.yellow, Color.black);
        
      // Also puts the text into the info tip panel's label, sized to the whole panel.
      Rectangle b = infoTipPanel.getBounds();
      infoTipLabel.setText(itt);
      infoTipLabel.setBounds(0, 0, b.width, b.height);
      infoTipLabel.setBackground(Color.yellow);
    }
  }
  

  public synchronized void paint(Graphics onScreenGC)
  {
    // Double buffering: the image is cleared and redrawn off screen and then copied in a single
    // drawImage call.
    offScreenGC.setColor(BACKGROUND);
    offScreenGC.fillRect(0, 0, WIDTH, HEIGHT);
    paintComponents(offScreenGC);
    offScreenGC.drawString(VERSIONSTRING, versionStringX, 70);
    onScreenGC.drawImage(offScreenImage, 0, 0, this);
  }
  
  /**
   * Painting order is stacking order: buses first, then memories, labels, pipeline registers, PC,
   * muxes, the two boxes and the ALUs, so later parts cover bus ends.
   */
  public synchronized void paintComponents(Graphics g) {
    instructionMem_abus.paint(g);
    instructionMem_dbus.paint(g);
    pcInc_lowerInput.paint(g);
    pcInc_output.paint(g);
    pc_input.paint(g);
    registers_abus.paint(g);
    registers_output1.paint(g);
    registers_output2.paint(g);
    id_signExtended.paint(g);
    id_pc.paint(g);
    alu_upperInput.paint(g);
    alu_lowerInput.paint(g);
    addressAlu_lowerInput.paint(g);
    addressAlu_output.paint(g);
    ex_data2.paint(g);
    ex_signExtended.paint(g);
    ex_aluResult.paint(g);
    ex_zeroFlag.paint(g);
    ex_pc.paint(g);
    ex_writeRegister.paint(g);
    dataMem_abus.paint(g);
    dataMem_output.paint(g);
    dataMem_input.paint(g);
    mem_zeroFlag.paint(g);
    mem_addResult.paint(g);
    mem_writeRegister.paint(g);
    wbMux_upperInput.paint(g);
    wbMux_lowerInput.paint(g);
    wbMux_output.paint(g);
    wb_writeRegister.paint(g);
    instructionMem.paint(g);
    registers.paint(g);
    dataMem.paint(g);
    if_label.paint(g);
    id_label.paint(g);
    ex_label.paint(g);
    wb_label.paint(g);
    mem_label.paint(g);
    if_id.paint(g);
    id_ex.paint(g);
    ex_mem.paint(g);
    mem_wb.paint(g);
    pc.paint(g);
    pcMux.paint(g);
    aluMux.paint(g);
    wbMux.paint(g);
    signExtender.paint(g);
    shifter.paint(g);
    pcInc.paint(g);
    addressAlu.paint(g);
    alu.paint(g);
}
  

  /**
   * The argument is used only for the final copy; every component draws into offScreenGC.
   */
  public synchronized void paintActivated(Graphics onScreenGC) {
    instructionMem_abus.paintActivated(offScreenGC);
    instructionMem_dbus.paintActivated(offScreenGC);
    pcInc_lowerInput.paintActivated(offScreenGC);
    pcInc_output.paintActivated(offScreenGC);
    pc_input.paintActivated(offScreenGC);
    registers_abus.paintActivated(offScreenGC);
    registers_output1.paintActivated(offScreenGC);
    registers_output2.paintActivated(offScreenGC);
    id_signExtended.paintActivated(offScreenGC);
    id_pc.paintActivated(offScreenGC);
    alu_upperInput.paintActivated(offScreenGC);
    alu_lowerInput.paintActivated(offScreenGC);
    addressAlu_lowerInput.paintActivated(offScreenGC);
    addressAlu_output.paintActivated(offScreenGC);
    ex_data2.paintActivated(offScreenGC);
    ex_signExtended.paintActivated(offScreenGC);
    ex_aluResult.paintActivated(offScreenGC);
    ex_zeroFlag.paintActivated(offScreenGC);
    ex_pc.paintActivated(offScreenGC);
    ex_writeRegister.paintActivated(offScreenGC);
    dataMem_abus.paintActivated(offScreenGC);
    dataMem_output.paintActivated(offScreenGC);
    dataMem_input.paintActivated(offScreenGC);
    mem_zeroFlag.paintActivated(offScreenGC);
    mem_addResult.paintActivated(offScreenGC);
    mem_writeRegister.paintActivated(offScreenGC);
    wbMux_upperInput.paintActivated(offScreenGC);
    wbMux_lowerInput.paintActivated(offScreenGC);
    wbMux_output.paintActivated(offScreenGC);
    wb_writeRegister.paintActivated(offScreenGC);
    instructionMem.paintActivated(offScreenGC);
    registers.paintActivated(offScreenGC);
    dataMem.paintActivated(offScreenGC);
    if_label.paintActivated(offScreenGC);
    id_label.paintActivated(offScreenGC);
    ex_label.paintActivated(offScreenGC);
    wb_label.paintActivated(offScreenGC);
    mem_label.paintActivated(offScreenGC);
    if_id.paintActivated(offScreenGC);
    id_ex.paintActivated(offScreenGC);
    ex_mem.paintActivated(offScreenGC);
    mem_wb.paintActivated(offScreenGC);
    pc.paintActivated(offScreenGC);
    pcMux.paintActivated(offScreenGC);
    aluMux.paintActivated(offScreenGC);
    wbMux.paintActivated(offScreenGC);
    signExtender.paintActivated(offScreenGC);
    shifter.paintActivated(offScreenGC);
    pcInc.paintActivated(offScreenGC);
    addressAlu.paintActivated(offScreenGC);
    alu.paintActivated(offScreenGC);    
      
    onScreenGC.drawImage(offScreenImage, 0, 0, this);
  }
  
  public void deactivateAll() {
    // Skipped while locked, so highlights set in silent cycles are not cleared between them.
    if(!activationLocked) {
		instructionMem_abus.deactivate();
		instructionMem_dbus.deactivate();
		pcInc_lowerInput.deactivate();
		pcInc_output.deactivate();
		pc_input.deactivate();
		registers_abus.deactivate();
		registers_output1.deactivate();
		registers_output2.deactivate();
		id_signExtended.deactivate();
		id_pc.deactivate();
		alu_upperInput.deactivate();
		alu_lowerInput.deactivate();
		addressAlu_lowerInput.deactivate();
		addressAlu_output.deactivate();
		ex_data2.deactivate();
		ex_signExtended.deactivate();
		ex_aluResult.deactivate();
		ex_zeroFlag.deactivate();
		ex_pc.deactivate();
		ex_writeRegister.deactivate();
		dataMem_abus.deactivate();
		dataMem_output.deactivate();
		dataMem_input.deactivate();
		mem_zeroFlag.deactivate();
		mem_addResult.deactivate();
		mem_writeRegister.deactivate();
		wbMux_upperInput.deactivate();
		wbMux_lowerInput.deactivate();
		wbMux_output.deactivate();
		wb_writeRegister.deactivate();
		instructionMem.deactivate();
		registers.deactivate();
		dataMem.deactivate();
		if_label.deactivate();
		id_label.deactivate();
		ex_label.deactivate();
		wb_label.deactivate();
		mem_label.deactivate();
		if_id.deactivate();
		id_ex.deactivate();
		ex_mem.deactivate();
		mem_wb.deactivate();
		pc.deactivate();
		pcMux.deactivate();
		aluMux.deactivate();
		wbMux.deactivate();
		signExtender.deactivate();
		shifter.deactivate();
		pcInc.deactivate();
		addressAlu.deactivate();
		alu.deactivate();
    }
  }
  
  public synchronized void scrollAll() {
    // Only the buses scroll and are redrawn, and only while unlocked; the copy to the screen runs
    // in either case.
    if(!activationLocked) {
		instructionMem_abus.scroll();
		instructionMem_dbus.scroll();
		pcInc_lowerInput.scroll();
		pcInc_output.scroll();
		pc_input.scroll();
		registers_abus.scroll();
		registers_output1.scroll();
		registers_output2.scroll();
		id_signExtended.scroll();
		id_pc.scroll();
		alu_upperInput.scroll();
		alu_lowerInput.scroll();
		addressAlu_lowerInput.scroll();
		addressAlu_output.scroll();
		ex_data2.scroll();
		ex_signExtended.scroll();
		ex_aluResult.scroll();
		ex_zeroFlag.scroll();
		ex_pc.scroll();
		ex_writeRegister.scroll();
		dataMem_abus.scroll();
		dataMem_output.scroll();
		dataMem_input.scroll();
		mem_zeroFlag.scroll();
		mem_addResult.scroll();
		mem_writeRegister.scroll();
		wbMux_upperInput.scroll();
		wbMux_lowerInput.scroll();
		wbMux_output.scroll();
		wb_writeRegister.scroll();
		instructionMem_abus.paintActivated(offScreenGC);
		instructionMem_dbus.paintActivated(offScreenGC);
		pcInc_lowerInput.paintActivated(offScreenGC);
		pcInc_output.paintActivated(offScreenGC);
		pc_input.paintActivated(offScreenGC);
		registers_abus.paintActivated(offScreenGC);
		registers_output1.paintActivated(offScreenGC);
		registers_output2.paintActivated(offScreenGC);
		id_signExtended.paintActivated(offScreenGC);
		id_pc.paintActivated(offScreenGC);
		alu_upperInput.paintActivated(offScreenGC);
		alu_lowerInput.paintActivated(offScreenGC);
		addressAlu_lowerInput.paintActivated(offScreenGC);
		addressAlu_output.paintActivated(offScreenGC);
		ex_data2.paintActivated(offScreenGC);
		ex_signExtended.paintActivated(offScreenGC);
		ex_aluResult.paintActivated(offScreenGC);
		ex_zeroFlag.paintActivated(offScreenGC);
		ex_pc.paintActivated(offScreenGC);
		ex_writeRegister.paintActivated(offScreenGC);
		dataMem_abus.paintActivated(offScreenGC);
		dataMem_output.paintActivated(offScreenGC);
		dataMem_input.paintActivated(offScreenGC);
		mem_zeroFlag.paintActivated(offScreenGC);
		mem_addResult.paintActivated(offScreenGC);
		mem_writeRegister.paintActivated(offScreenGC);
		wbMux_upperInput.paintActivated(offScreenGC);
		wbMux_lowerInput.paintActivated(offScreenGC);
		wbMux_output.paintActivated(offScreenGC);
		wb_writeRegister.paintActivated(offScreenGC);
    }
    onScreenGC.drawImage(offScreenImage, 0, 0, this);
  }
  
  public void blinkAll() {
    // blinker alternates on each call, so registers and ALUs blink in step. The memories are
    // refreshed each time. Nothing is drawn to the screen here; timerWokeUp does that.
    blinker = !blinker;
    instructionMem.updateAll();
    registers.updateAll();
    dataMem.updateAll();
    if_id.blink(blinker);
    id_ex.blink(blinker);
    ex_mem.blink(blinker);
    mem_wb.blink(blinker);
    pc.blink(blinker);
    pcInc.blink(blinker);
    addressAlu.blink(blinker);
    alu.blink(blinker);
  }

  /**
   * Refreshes the displayed values of memories, pipeline registers, PC and ALUs; buses, muxes and
   * labels keep what demonstrate set on them.
   */
  public void updateAll()  {
    // Kommt von Komponenten:
    instructionMem.updateAll();
    registers.updateAll();
    dataMem.updateAll();
    
    // Von Pipeline-Registern:
    if_id.updateValues();
    id_ex.updateValues();
    ex_mem.updateValues();
    mem_wb.updateValues();
    // andere Register:
    pc.updateValues();
    // ALUs:
    pcInc.updateValues();
    addressAlu.updateValues();
    alu.updateValues();
  }
  
  public void lockAll() {
    // Setting the flag makes deactivateAll and scrollAll do nothing until unlockAll clears it.
    activationLocked = true;
    instructionMem_abus.lock();
    instructionMem_dbus.lock();
    pcInc_lowerInput.lock();
    pcInc_output.lock();
    pc_input.lock();
    registers_abus.lock();
    registers_output1.lock();
    registers_output2.lock();
    id_signExtended.lock();
    id_pc.lock();
    alu_upperInput.lock();
    alu_lowerInput.lock();
    addressAlu_lowerInput.lock();
    addressAlu_output.lock();
    ex_data2.lock();
    ex_signExtended.lock();
    ex_aluResult.lock();
    ex_zeroFlag.lock();
    ex_pc.lock();
    ex_writeRegister.lock();
    dataMem_abus.lock();
    dataMem_output.lock();
    dataMem_input.lock();
    mem_zeroFlag.lock();
    mem_addResult.lock();
    mem_writeRegister.lock();
    wbMux_upperInput.lock();
    wbMux_lowerInput.lock();
    wbMux_output.lock();
    wb_writeRegister.lock();
    instructionMem.lock();
    registers.lock();
    dataMem.lock();
    if_label.lock();
    id_label.lock();
    ex_label.lock();
    wb_label.lock();
    mem_label.lock();
    if_id.lock();
    id_ex.lock();
    ex_mem.lock();
    mem_wb.lock();
    pc.lock();
    pcMux.lock();
    aluMux.lock();
    wbMux.lock();
    signExtender.lock();
    shifter.lock();
    pcInc.lock();
    addressAlu.lock();
    alu.lock();
  }
  
  public void unlockAll() {
    activationLocked = false;
    instructionMem_abus.unlock();
    instructionMem_dbus.unlock();
    pcInc_lowerInput.unlock();
    pcInc_output.unlock();
    pc_input.unlock();
    registers_abus.unlock();
    registers_output1.unlock();
    registers_output2.unlock();
    id_signExtended.unlock();
    id_pc.unlock();
    alu_upperInput.unlock();
    alu_lowerInput.unlock();
    addressAlu_lowerInput.unlock();
    addressAlu_output.unlock();
    ex_data2.unlock();
    ex_signExtended.unlock();
    ex_aluResult.unlock();
    ex_zeroFlag.unlock();
    ex_pc.unlock();
    ex_writeRegister.unlock();
    dataMem_abus.unlock();
    dataMem_output.unlock();
    dataMem_input.unlock();
    mem_zeroFlag.unlock();
    mem_addResult.unlock();
    mem_writeRegister.unlock();
    wbMux_upperInput.unlock();
    wbMux_lowerInput.unlock();
    wbMux_output.unlock();
    wb_writeRegister.unlock();
    instructionMem.unlock();
    registers.unlock();
    dataMem.unlock();
    if_label.unlock();
    id_label.unlock();
    ex_label.unlock();
    wb_label.unlock();
    mem_label.unlock();
    if_id.unlock();
    id_ex.unlock();
    ex_mem.unlock();
    mem_wb.unlock();
    pc.unlock();
    pcMux.unlock();
    aluMux.unlock();
    wbMux.unlock();
    signExtender.unlock();
    shifter.unlock();
    pcInc.unlock();
    addressAlu.unlock();
    alu.unlock();
  }
  
  /**
   * Only buses and memories are cleared here; the other components are not included.
   */
  public synchronized void invalidateAllImageCaches() {
    instructionMem_abus.invalidateImageCache();
    instructionMem_dbus.invalidateImageCache();
    pcInc_lowerInput.invalidateImageCache();
    pcInc_output.invalidateImageCache();
    pc_input.invalidateImageCache();
    registers_abus.invalidateImageCache();
    registers_output1.invalidateImageCache();
    registers_output2.invalidateImageCache();
    id_signExtended.invalidateImageCache();
    id_pc.invalidateImageCache();
    alu_upperInput.invalidateImageCache();
    alu_lowerInput.invalidateImageCache();
    addressAlu_lowerInput.invalidateImageCache();
    addressAlu_output.invalidateImageCache();
    ex_data2.invalidateImageCache();
    ex_signExtended.invalidateImageCache();
    ex_aluResult.invalidateImageCache();
    ex_zeroFlag.invalidateImageCache();
    ex_pc.invalidateImageCache();
    ex_writeRegister.invalidateImageCache();
    dataMem_abus.invalidateImageCache();
    dataMem_output.invalidateImageCache();
    dataMem_input.invalidateImageCache();
    mem_zeroFlag.invalidateImageCache();
    mem_addResult.invalidateImageCache();
    mem_writeRegister.invalidateImageCache();
    wbMux_upperInput.invalidateImageCache();
    wbMux_lowerInput.invalidateImageCache();
    wbMux_output.invalidateImageCache();
    wb_writeRegister.invalidateImageCache();
    instructionMem.invalidateImageCache();
    registers.invalidateImageCache();
    dataMem.invalidateImageCache();
  }
  
  /**
   * Wird geweckt, wenn ein Timer abläuft. Beim Scroll-Timer werden die Busse neu dargestellt,
   * beim Blink-Timer blinken die Komponenten.
   *
   * @param title Timername
   */
  public synchronized void timerWokeUp(String title) {
    // Timer names are compared without regard to case; any other name is ignored.
    if(title.equalsIgnoreCase("scrolltimer")) {
      scrollAll();
    }
    else if(title.equalsIgnoreCase("blinktimer")) {
      blinkAll();
      // blinkAll draws only off screen, so the result is copied here; scrollAll copies by itself.
      onScreenGC.drawImage(offScreenImage, 0, 0, this);
    }
  }
  
  /*
	 * Laden des Programms und der Daten mit Hilfe eines Schlüsselwortes.
	 */
    public void stopSimulation() {
    // Reloads every memory from its keyword, so edits made to the memories are lost.
    instructionMem.initRam(INSTRUCTIONS);
    registers.initRam(REGISTERS);
    dataMem.initRam(DATA);

	// Clears all four latches so that no old instruction keeps moving.
	if_id.reset();
		id_ex.reset();
		ex_mem.reset();
		mem_wb.reset();
	
	// Grobes Output-Setzen aller Komponenten auf 0:
    pc.setValue(0);
    // Sets the three ALU outputs to zero, as the comment above says, so the first picture shows no
    // stale sums.
    pcInc.calculate(48, 0, 0, true);
    addressAlu.calculate(48, 0, 0, true);
    alu.calculate(48, 0, 0, true);
}

/**
 * Wird in diesem Aufbau nicht unterstützt.
 */
public void goUntilBreakpoint() {
  // Das gibt es hier nicht!
}

/**
 * Führt fünf Pipeline-Takte aus, nur der letzte wird ggf. visualisiert.
 *
 * @param doRepaint Ist doRepaint, wird der Effekt des Programmschrittes auch visualisiert.
 */
public void singleInstruction(boolean doRepaint) {
    // Clears highlights once before locking, since deactivateAll has no effect while locked.
    deactivateAll();
    
    
    // Aktivierungen während der Zwischenschritte sperren:
    lockAll();
      
    // Four silent cycles with all components locked; each one still pushes a snapshot, so one call
    // adds five entries to the undo buffer.
    demonstrate(false);
    demonstrate(false);
    demonstrate(false);
    demonstrate(false);
    
    unlockAll();
    // Only the fifth cycle is unlocked and can be shown, so one press moves one instruction
    // through a five-stage pipeline.
    demonstrate(doRepaint); 
    
    if(doRepaint) {
      updateAll();
      paint(onScreenGC);
    }
}

/**
 * Zeigt die vorhergehende 'Phase' an, und zwar <b>auch</b> auf dem Bildschirm.
 *
 * @param doRepaint Ist doRepaint, wird der Effekt des Programmschrittes visualisiert.
 */
public void singleInstructionBack(boolean doRepaint) {
    // Top equal to bottom means the ring buffer is empty.
    if(simBufferTop == simBufferBottom) {
      System.out.println("'<<': Keine weiteren Arbeitsschritte mehr gespeichert!");
    }
    else {
      // Six pops followed by one demonstrate go back five cycles. After cycle n the sixth pop
      // restores the state before cycle n − 5, and demonstrate runs that cycle again with
      // highlights, ending at the state after cycle n − 5. If fewer snapshots exist, the extra
      // pops only print a message.
      setComputer();
      setComputer();
      setComputer();
      setComputer();
      setComputer();
      setComputer();
      demonstrate(doRepaint);
      if(doRepaint) {
        updateAll();
        paint(onScreenGC);
      }
    }
  }

/**
 * Speichert einen Simulationsschritt für eine spätere <i>rückgängig</i>-Anweisung.
 */
public synchronized void bufferComputer() {
    // Eleven entries; their order must match the indexes 0 to 10 that setComputer reads back.
    Vector v = new Vector(11);
    
	    v.addElement(instructionMem.getAllValues());
	    v.addElement(registers.getAllValues());
	    v.addElement(dataMem.getAllValues());
	    v.addElement(if_id.getAllValues());
	    v.addElement(id_ex.getAllValues());
	    v.addElement(ex_mem.getAllValues());
	    v.addElement(mem_wb.getAllValues());
	    // The PC is boxed because a Vector holds only objects.
	    v.addElement(new Integer(pc.getValue()));
    
    v.addElement(pcInc.getFlags());
    v.addElement(addressAlu.getFlags());
    v.addElement(alu.getFlags());

    simBuffer[simBufferTop] = v;
    // A 15-slot ring. When top catches up with bottom after a push, bottom moves on and drops the
    // oldest entry, so at most 14 snapshots are kept. With bottom 0, the 15th push writes slot 14,
    // top wraps to 0 and bottom becomes 1.
    simBufferTop = (simBufferTop+1) % 15;
    if(simBufferTop == simBufferBottom) { // Der Buffer _hat_ nun Überlauf
      simBufferBottom = (simBufferBottom+1) % 15;
    }
}
  
/**
 * Stellt einen gespeicherten Schritt der Simulation wieder her.
 */
public synchronized void setComputer() {
  // Nothing is restored when the buffer is empty.
  if(simBufferTop == simBufferBottom) {
    System.out.println("'<': Keine weiteren Arbeitsschritte mehr gespeichert!");
    return;
  }
  else {
	// Steps top back one slot, wrapping from −1 to 14, which is the slot of the latest snapshot.
	simBufferTop--;
	if (simBufferTop == -1) {
		simBufferTop = 14;
	}
  }

	Vector v = simBuffer[simBufferTop];
   
	instructionMem.setValue((int[]) v.elementAt(0));
	registers.setValue((int[]) v.elementAt(1));
	dataMem.setValue((int[]) v.elementAt(2));
	if_id.setValue((Vector) v.elementAt(3));
	id_ex.setValue((Vector) v.elementAt(4));
	ex_mem.setValue((Vector) v.elementAt(5));
	mem_wb.setValue((Vector) v.elementAt(6));
    pc.setValue((Integer) v.elementAt(7)); 
    
    pcInc.setFlags((boolean[]) v.elementAt(8));
    addressAlu.setFlags((boolean[]) v.elementAt(9));
    alu.setFlags((boolean[]) v.elementAt(10));

    // Removes the highlights of the cycle that was undone.
    deactivateAll();
}
   
  /**
   * Führt einen Simulationsschritt mit Visualisierung durch.
   */
  public void demonstrate() {
    // Runs one cycle with highlights shown.
    demonstrate(true);
  }
  
  /**
   * Führt einen Pipeline-Takt durch; die Visualisierung ist abschaltbar.
   *
   * @param doRepaint true ergibt Visualisierung.
   */
  public synchronized void demonstrate(boolean doRepaint) {
	// LEFT is passed when a stage fills a pipeline register, RIGHT when the next stage reads from
	// it.
	int LEFT = 2;
	int RIGHT = 1;
	int op;
	boolean storeWord = false;
	  
    //++++++++++++++++++++
    // Hier ist IF...
	//++++++++++++++++++++

	bufferComputer(); // Speichern für eine eventuelle 'Zurück-Funktion'
	
	// Only the clearing of old highlights depends on doRepaint. The activate calls below run in
	// every case, and singleInstruction locks all components around its silent cycles.
	if (doRepaint) {
		deactivateAll();
	}

    // Instruktion wird geholt:
    instructionMem.setAddress(pc.getValue() / 4);
    // A long is used so that a 32-bit word can be shifted after being made non-negative.
    long iword = (long) instructionMem.getValue();
    // The raw word goes to IF/ID before the sign adjustment below.
    if_id.setInput("instructionWord", (int) iword);
	  
	// Negative Werte auf vorzeichenlose Darstellung bringen (ausser -1 = Pipeline-Loch):
	if((iword < 0L) && (iword != -1L)) {
		// Any negative word except −1 gets the memory's zwei_hoch_bitWidth added, so the shifts
		// below see it without sign. −1 marks an empty pipeline slot and is kept.
		iword += (long) instructionMem.zwei_hoch_bitWidth;
	}
	  
    // Fields are cut from the low end up. For 0x012A4020 this gives funct 32, immediate 0x4020,
    // then shamt 0, rd 8, rt 10, rs 9 after each shift, and finally op 0.
    if_id.setInput("funct", (int) (iword & 0x3FL));
    if_id.setInput("immediate", (int) (iword & 0xFFFFL));
    // The mask is 2^24 − 1 = 16777215, the low 24 bits.
    if_id.setInput("target address", (int) (iword & (long) (Math.pow(2, 24) - 1L)));
    iword = iword >> 6;
    if_id.setInput("shamt", (int) (iword & 0x1FL));
    iword = iword >> 5;
    if_id.setInput("rd", (int) (iword & 0x1FL));
    iword = iword >> 5;
    if_id.setInput("rt", (int) (iword & 0x1FL));
    iword = iword >> 5;
    if_id.setInput("rs", (int) (iword & 0x1FL));
    iword = iword >> 5;
    // IF/ID carries PC + 4 on to the later stages.
    if_id.setInput("address", pc.getValue() + 4);

    // An arithmetic right shift keeps −1 as −1, so an empty slot is still recognised after 26 bits
    // have been shifted out.
    if(iword != -1L) {
      if_id.setInput("op", (int) (iword & 0x3FL));
    }
    else {
      if_id.setInput("op", -1); // mit dem Pipeline-Loch
    }
	
	// Copies the fields not yet latched, so the fetch label can show the instruction being
	// fetched.
	pre_if.setValue(if_id.getAllInputs());
    if_label.activate(describeStage(pre_if));

	// Beim "Pipeline-Loch" (op == -1) wird nichts aktiviert
	  if(pre_if.getValue("op") != -1) {
    // From here on only highlighting is done. pcInc is computed for display, and the PC itself is
    // advanced at the end of the method.
    pc.activate();
    instructionMem_abus.setValue(pc.getValue());
    instructionMem_abus.activate("start", "end", "pcInc"); // Damit sie aufleuchten...
    instructionMem.activate();
    pcInc_lowerInput.setValue(4);
    pcInc_lowerInput.activate("start", "end");
    pcInc.calculate(48, pc.getValue(), pcInc_lowerInput.getValue(), true);
    pcInc.activate();
    pcInc_output.setValue(pcInc.getValue());
    pcInc_output.activate("start", "end", "pcMux");
    pcMux.activate();
    pc_input.activate("start", "pc");
    instructionMem_dbus.setValue(instructionMem.getValue());
    instructionMem_dbus.activate("start", "end");
	if_id.activate(LEFT);
	  }

    //+++++++++++++++++++++
    // Hier ist ID...
	//+++++++++++++++++++++

    op = if_id.getValue("op");
    
    // ID works from IF/ID's latched values and fills ID/EX inputs; empty slots pass through as
    // well, carrying op −1.
    id_ex.setInput("funct", if_id.getValue("funct"));
    id_ex.setInput("immediate", if_id.getValue("immediate"));
    // Shows the immediate as held in IF/ID; no extension is applied in this method.
    id_signExtended.setValue(if_id.getValue("immediate"));
    id_ex.setInput("target address", if_id.getValue("target address"));
    id_ex.setInput("shamt", if_id.getValue("shamt"));
    
    id_ex.setInput("rd", if_id.getValue("rd"));
    
    id_ex.setInput("rt", if_id.getValue("rt"));
    // The register file is read twice through setAddress, rt first and then rs, and each value is
    // taken right after its address is set.
    registers.setAddress(if_id.getValue("rt"));
    id_ex.setInput("read data 2", registers.getValue());
    registers_output2.setValue(registers.getValue());

    // Register reads are highlighted only for real instructions.
    if(op != -1) {
      registers.activate(READ_COLOR, READ_COLOR);
    }
    
    id_ex.setInput("rs", if_id.getValue("rs"));
    registers.setAddress(if_id.getValue("rs"));
    id_ex.setInput("read data 1", registers.getValue());
    registers_output1.setValue(registers.getValue());

    if(op != -1) {
		registers.activate(READ_COLOR, READ_COLOR);
	}
    
    id_ex.setInput("address", if_id.getValue("address"));

    id_ex.setInput("op", if_id.getValue("op"));

	id_label.activate(describeStage(if_id));

    // Empty slots light nothing in ID.
    if(op != -1) {
	if_id.activate(RIGHT);
      registers_abus.setValue(if_id.getValue("instructionWord"));
      // Lights the address bus from IF/ID to read port 1 and down to ID/EX, then the branches to
      // read port 2 and the sign extender.
      registers_abus.activate("if_id", "read1", "id_ex");
      registers_abus.activateTo("read2");
      registers_abus.activateTo("signExtender");
      registers_output1.activate("start", "end");
      registers_output2.activate("start", "end");
      signExtender.activate();
      id_signExtended.activate("start", "end");
      id_pc.setValue(if_id.getValue("address"));
      id_pc.activate("start", "end");
	  
	  id_ex.activate(LEFT);
    }
	
    //+++++++++++++++++++++
    // Hier ist EX...
	//+++++++++++++++++++++

    ex_mem.setInput("op", id_ex.getValue("op"));
    // EX copies the instruction fields to EX/MEM for every op, so the later stages and their
    // labels still know the instruction.
    ex_mem.setInput("rs", id_ex.getValue("rs"));
    ex_mem.setInput("rt", id_ex.getValue("rt"));
    ex_mem.setInput("rd", id_ex.getValue("rd"));
    ex_mem.setInput("funct", id_ex.getValue("funct"));
    ex_mem.setInput("immediate", id_ex.getValue("immediate"));
    
    ex_label.activate(describeStage(id_ex));

	op = id_ex.getValue("op");
	// There is no default, so op −1 or an unknown op reaches EX/MEM with only the fields copied
	// above and lights nothing.
	switch(op) {
		case 0: { // R-Instruktionen
			int funct = id_ex.getValue("funct");
			int alu_result;
			// funct 32 uses ALU code 48 and funct 34 uses 49, matching the names add and sub in
			// describeStage; any other funct gives 0.
			if(funct == 32) {
				alu_result = alu.calculate(48, id_ex.getValue("read data 1"), id_ex.getValue("read data 2"));
			}
			else if(funct == 34) {
				alu_result = alu.calculate(49, id_ex.getValue("read data 1"), id_ex.getValue("read data 2"));
			}				
			else {
				alu_result = 0;
			}
			ex_mem.setInput("alu result", alu_result);

			// The flag is stored as 1 or 0 because pipeline register values are ints.
			ex_mem.setInput("zero", alu.getFlag("zero") ? 1 : 0);

			id_ex.activate(RIGHT);
			alu_upperInput.setValue(id_ex.getValue("read data 1"));
			alu_upperInput.activate("start", "end");
			ex_data2.setValue(id_ex.getValue("read data 2"));
			ex_data2.activate("start", "end");
			aluMux.activate();
			alu_lowerInput.setValue(id_ex.getValue("read data 2"));
			alu_lowerInput.activate("start", "end");
			alu.activate();
			ex_aluResult.setValue(alu_result);
			ex_aluResult.activate("start", "end");
			ex_zeroFlag.setValue(alu.getFlag("zero") ? 1 : 0);
			ex_zeroFlag.activate("start", "end");

			ex_mem.activate(LEFT);
      
			// R-format results go to register rd.
			ex_writeRegister.setValue(id_ex.getValue("rd"));
			ex_writeRegister.activate("start", "end");
			break;
		}
		case 0x23: { // lw
			// The address is register rs plus the immediate as stored. With rs holding 100 and
			// immediate 8 it is 108.
			int alu_result = alu.calculate(48, id_ex.getValue("read data 1"), id_ex.getValue("immediate"));
			ex_mem.setInput("alu result", alu_result);

			ex_mem.setInput("zero", alu.getFlag("zero") ? 1 : 0);
	  
			id_ex.activate(RIGHT);
			alu_upperInput.setValue(id_ex.getValue("read data 1"));
			alu_upperInput.activate("start", "end");
			ex_signExtended.setValue(id_ex.getValue("immediate"));
			ex_signExtended.activate("signExtender", "aluMux");
			aluMux.activate();
			alu_lowerInput.setValue(id_ex.getValue("immediate"));
			alu_lowerInput.activate("start", "end");
			alu.activate();
			ex_aluResult.setValue(alu_result);
			ex_aluResult.activate("start", "end");

			ex_mem.activate(LEFT);
      
			// lw writes register rt.
			ex_writeRegister.setValue(id_ex.getValue("rt"));
			ex_writeRegister.activate("start", "end");
			break;		
		}
		case 0x2B: { // sw
			  
			  // For sw the value to store is register rt, read in ID as read data 2.
			  ex_mem.setInput("write data", id_ex.getValue("read data 2"));
			  storeWord = true;

			  // Muss früher gelesen werden!
			  ex_data2.setValue(id_ex.getValue("read data 2"));
			  ex_data2.activate("start", "ex_mem");

			  int alu_result = alu.calculate(48, id_ex.getValue("read data 1"), id_ex.getValue("immediate"));
			  ex_mem.setInput("alu result", alu_result);

			  ex_mem.setInput("zero", alu.getFlag("zero") ? 1 : 0);
			  
			  id_ex.activate(RIGHT);
			  
			  alu_upperInput.setValue(id_ex.getValue("read data 1"));
			  alu_upperInput.activate("start", "end");
			  ex_signExtended.setValue(id_ex.getValue("immediate"));
			  ex_signExtended.activate("signExtender", "aluMux");
			  aluMux.activate();
			  alu_lowerInput.setValue(id_ex.getValue("immediate"));
			  alu_lowerInput.activate("start", "end");
			  alu.activate();
			  ex_aluResult.setValue(alu_result);
			  ex_aluResult.activate("start", "end");

			  ex_mem.activate(LEFT);
      
			  // The rt number moves on for display, although sw writes no register.
			  ex_writeRegister.setValue(id_ex.getValue("rt"));
			  ex_writeRegister.activate("start", "end");
			  break;		
		}		
	}


    //++++++++++++++++++++++
    // Hier ist MEM...
	//++++++++++++++++++++++

    mem_wb.setInput("op", ex_mem.getValue("op"));
    // MEM copies the fields on to MEM/WB in the same way that EX did.
    mem_wb.setInput("rs", ex_mem.getValue("rs"));
    mem_wb.setInput("rt", ex_mem.getValue("rt"));
    mem_wb.setInput("rd", ex_mem.getValue("rd"));
    mem_wb.setInput("funct", ex_mem.getValue("funct"));
    mem_wb.setInput("immediate", ex_mem.getValue("immediate"));

    mem_label.activate(describeStage(ex_mem));

    op = ex_mem.getValue("op");
  
	// Again no default: ops other than 0, 35 and 43 do nothing in MEM.
	switch(op) {
		case 0: { // R
			// The R-format result passes through to MEM/WB unchanged.
			mem_wb.setInput("alu result", ex_mem.getValue("alu result"));
			ex_mem.activate(RIGHT);
  
			dataMem_abus.setValue(ex_mem.getValue("alu result"));
			// Lights the bus from EX/MEM straight to MEM/WB, past the data memory.
			dataMem_abus.activate("start", "mem_wb");

			mem_writeRegister.setValue(ex_mem.getValue("rd"));
			mem_writeRegister.activate("start", "end");
		
			mem_zeroFlag.setValue(ex_mem.getValue("zero"));
			mem_zeroFlag.activate("start", "end");

			mem_wb.activate(LEFT);
			break;
		}

		case 0x23: { // lw
			// lw reads the data memory at the address computed in EX.
			dataMem.setAddress(ex_mem.getValue("alu result"));
			mem_wb.setInput("read data", dataMem.getValue());
			ex_mem.activate(RIGHT);
  
			dataMem_abus.setValue(ex_mem.getValue("alu result"));
			dataMem_abus.activate("start", "readAddress");
			dataMem.activate();
			dataMem_output.setValue(dataMem.getValue());
			dataMem_output.activate("start", "end");

			mem_writeRegister.setValue(ex_mem.getValue("rt"));
			mem_writeRegister.activate("start", "end");
				
			mem_wb.activate(LEFT);
			break;		
		}

		case 0x2B: { // sw
			// sw writes the data memory in this stage and leaves MEM/WB unlit, because WB has
			// nothing to do for it.
			dataMem.setAddress(ex_mem.getValue("alu result"));
			dataMem.setValue(ex_mem.getValue("write data"));
			ex_mem.activate(RIGHT);
		  
			dataMem_abus.setValue(ex_mem.getValue("alu result"));
			dataMem_abus.activate("start", "writeAddress");
			dataMem_input.setValue(ex_mem.getValue("write data"));
			dataMem_input.activate("start", "end");
			dataMem.activate();

			mem_writeRegister.setValue(ex_mem.getValue("rt"));
			mem_writeRegister.activate("start", "end");
			break;		
		}		
	}


    //+++++++++++++++++++++++++++++++
    // Hier ist WB...
	//+++++++++++++++++++++++++++++++

	wb_label.activate(describeStage(mem_wb));

	// WB runs after ID in this method, so a register written here is read by ID only from the next
	// cycle on.
	op = mem_wb.getValue("op");

	switch(op) {
		case 0: { // R
        // R-format results are written to rd through the mux's lower input.
        registers.setAddress(mem_wb.getValue("rd"));
        registers.setValue(mem_wb.getValue("alu result"));
		
		mem_wb.activate(RIGHT);
		
		wbMux_lowerInput.setValue(mem_wb.getValue("alu result"));
		wbMux_lowerInput.activate("mem_wb", "wbMux");
		wbMux.activate();
	
		wbMux_output.setValue(mem_wb.getValue("alu result"));
		wbMux_output.activate("start", "registers");
		wb_writeRegister.setValue(mem_wb.getValue("rd"));
		wb_writeRegister.activate("start", "registers");

		registers.activate(WRITE_COLOR, WRITE_COLOR);
		break;
		}

		case 0x23: { // lw
        // lw writes memory data to rt through the mux's upper input.
        registers.setAddress(mem_wb.getValue("rt"));
        registers.setValue(mem_wb.getValue("read data"));
		
		mem_wb.activate(RIGHT);
		
		wbMux_upperInput.setValue(mem_wb.getValue("read data"));
		wbMux_upperInput.activate("start", "end");
		wbMux.activate();
	
		wbMux_output.setValue(mem_wb.getValue("read data"));
		wbMux_output.activate("start", "registers");
		wb_writeRegister.setValue(mem_wb.getValue("rt"));
		wb_writeRegister.activate("start", "registers");

		registers.activate(WRITE_COLOR, WRITE_COLOR);
		break;
		}		

		// sw needs no write back.
		case 0x2B: { // sw - nichts

			break;		
		}		
	}


    // Entspricht dem "Accept-Inputs"...
    mem_wb.acceptInputs();
    // The stages above read with getValue and fill the next register with setInput. acceptInputs
    // runs for all four registers only after every stage has read, so each stage in this cycle
    // works on what the previous cycle latched.
    ex_mem.acceptInputs();
    id_ex.acceptInputs();
    if_id.acceptInputs();
      
    // The PC always advances by 4; the address adder's result is shown but never loaded into the
    // PC.
    pc.setValue(pc.getValue() + 4);
    // Shows the new PC on the bus into the PC register.
    pc_input.setValue(pc.getValue());
  }
  
  /**
   * Führt den vorherigen Simulationsschritt durch <i>und</i> visualisiert den Vorgang.
   */
  public void demonstrateBack() {
      // Before the first cycle nothing is stored, so '<' leaves everything as it is, like '<<'.
      if (simBufferTop == simBufferBottom) {
        System.out.println("'<': Keine weiteren Arbeitsschritte mehr gespeichert!");
        return;
      }
      // Two pops restore the state before the previous cycle, and demonstrate runs it again with
      // highlights, so one press goes back one cycle.
      setComputer();
	  setComputer();
      updateAll();
      demonstrate(true);
  }
  
	
	/**
	 * Cache components, opcode display and named windows have no part in this set-up, so these
	 * methods do nothing.
	 */
	public void initCacheComponents(int cSize, int tSize, int assoc) {
	}

	public void removeCacheRessources() {
	}
	
  
  public void showAllOpcodes(boolean b) {
  }
  
  public void showWindow(String name) {
  }
  
  public void hideWindow(String name) {
  }
  
	/**
	 * Builds the instruction text shown on a stage label from a pipeline register's latched
	 * fields, with register numbers and immediates in hexadecimal.
	 */
	private String describeStage(PipelineRegister pipReg) {
    String opcode;
    String subDescription;
    boolean rFormat = false;

    // op −1 (an empty slot) gives an empty label, and unknown ops give "???"; both return before
    // any operands are added.
    switch(pipReg.getValue("op")) {
      case -1: 
	opcode = "";
	break;
      case 0: 
	rFormat = true;
	if(pipReg.getValue("funct") ==32) {
          opcode = "add";
        } 
        else if(pipReg.getValue("funct") == 34) {
          opcode = "sub";
        } 
        else {
          // An R-format funct other than 32 or 34 is shown as "?+-".
          opcode = "?+-";
        }
        break;
      case 35: opcode = "lw"; break;
      case 43: opcode = "sw"; break;
      default: opcode = "???"; break;
    }

    if(opcode.equals("") || opcode.equals("???")) {
	return opcode;
    }

    if(rFormat) {
      // Operands in the order destination, source, source: rd 8, rs 9, rt 10 give "add $8, $9,
      // $a".
      subDescription = 
	" $" + Integer.toString(pipReg.getValue("rd"),16) + 
	", $" + Integer.toString(pipReg.getValue("rs"),16) + 
	", $" + Integer.toString(pipReg.getValue("rt"),16);
    }
    else {
      // Operands in the form base plus offset: lw with rt 9, immediate 16 and rs 29 gives "lw $9,
      // 10($1d)".
      subDescription = 
	" $" + Integer.toString(pipReg.getValue("rt"),16) +
	", " + Integer.toString(pipReg.getValue("immediate"),16) + 
	"($" + Integer.toString(pipReg.getValue("rs"),16) + ")";
    }

    return new String(opcode + subDescription);

  }
}
