package talrolin.baukasten;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Window;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * ALU: the ALU steps and the pc incrementers of the Von-Neumann-Rechner and Pipeline_1, then the
 * rules they rest on (opcodes, flags, orientation and grab modes).
 */
public class ALUTest {

   /** An ALU with orientation o whose grab point g lies at (100,100), on a Rechner that only hosts it. */
   private static ALU alu(int w, int h, String g, String o) {
      Rechner r = new Von_Neumann_Rechner();
      r.elements = new Vector();
      return new ALU("", 100, 100, w, h, g, o, r);
   }

   @Test
   public void vnrAddsSubtractsJumpsOnZeroAndUndoes() {
      Von_Neumann_Rechner vnr = new Von_Neumann_Rechner();
      AppletHost host = AppletHost.start(vnr, 510, 490);
      try {
         int[] p = new int[256];
         // LDA #5; SUB 0a; JZE #5; LDA #1; -; ADD 0b   with M[0a] = 5, M[0b] = 7
         p[0] = 0x1805; p[1] = 0x310a; p[2] = 0x5805; p[3] = 0x1801; p[5] = 0x300b;
         p[10] = 5; p[11] = 7;
         vnr.ram.setValue(p);
         // The first call only starts the fetch of cell 0.
         for (int i = 0; i < 5; i++) vnr.singleInstruction(false);
         assertEquals(7, vnr.akku.getValue());
         assertEquals(6, vnr.pc.getValue());
         assertEquals(6, vnr.pcInc.getValue());
         assertFalse(vnr.alu.getFlag("zero"));
         vnr.singleInstructionBack(true);
         assertEquals(0, vnr.alu.getValue());
         assertTrue(vnr.alu.getFlag("zero"));
         assertEquals("5 - 5 = 0 (=0)", vnr.alu.getInfoTipText(null));
      } finally {
         host.close();
      }
   }

   @Test
   public void pipelineIncrementsPcAndAddsThenSubtracts() {
      Pipeline_1 p1 = new Pipeline_1();
      AppletHost host = AppletHost.start(p1, 1012, 514);
      try {
         // pcInc, addressAlu, alu in the order they are built
         Object[] alus = p1.elements.stream().map(w -> ((RKWrapper) w).getRK()).filter(c -> c instanceof ALU).toArray();
         p1.INSTRUCTIONS = "mips_instructions";
         p1.stopSimulation();
         // add $3,$1,$2 (0xc + 0x18) reaches EX in cycle 8, sub $4,$2,$1 in cycle 9.
         for (int i = 0; i < 8; i++) p1.demonstrate(false);
         assertEquals(0x24, ((ALU) alus[2]).getValue());
         p1.demonstrate(false);
         assertEquals(0xc, ((ALU) alus[2]).getValue());
         assertEquals(0x1c, ((ALU) alus[0]).getValue());
      } finally {
         host.close();
      }
   }

   @Test
   public void everyOpcodeOnTwoOperandPairs() {
      ALU a = alu(144, 80, "leftTop", "v");
      int[][] cases = {
         // opcode, a, b, result; a2, b2, result2
         {0x30, 3, 4, 7, -5, 2, -3}, {0x31, 3, 4, -1, 70000, 1, 69999},
         {0x32, 6, 7, 42, -3, 5, -15}, {0x33, 7, 2, 3, -9, 3, -3},
         {0x34, 0xc, 0xa, 8, 0xff, 0x0f, 0x0f}, {0x35, 0xc, 0xa, 0xe, 0, 0, 0},
         {0x36, 0, 9, -1, 5, 0, -6}, {0x37, 0xc, 0xa, 6, 7, 7, 0},
         {0x38, 4, 9, 5, -1, 0, 0}, {0x39, 4, 9, 3, 0, 0, -1},
         {0x3c, 3, 2, 12, 1, 40, 0}, {0x3d, 12, 2, 3, -8, 1, -4},
      };
      for (int[] c : cases) {
         assertEquals(Integer.toHexString(c[0]), c[3], a.calculate(c[0], c[1], c[2]));
         assertEquals(Integer.toHexString(c[0]), c[6], a.calculate(c[0], c[4], c[5]));
      }
      assertEquals(5, a.calculate(0x38, 4));
      assertEquals(5, a.getValue());
   }

   @Test
   public void flagsComeFromTheLastStoredResult() {
      ALU a = alu(144, 80, "leftTop", "v");
      a.calculate(0x31, 2, 5);
      assertTrue(a.getFlag("less"));
      assertFalse(a.getFlag("zero"));
      // Without updateFlags only the result is returned.
      assertEquals(0, a.calculate(0x31, 5, 5, false));
      assertEquals(-3, a.getValue());
      a.calculate(0x30, 0, 0);
      assertTrue(a.getFlag("zero") && !a.getFlag("less"));
   }

   @Test
   public void divisionByZeroGivesZeroAndUnknownOpcodesAreReported() {
      ALU a = alu(144, 80, "leftTop", "v");
      try {
         assertEquals(0, a.calculate(0x33, 9, 0));
         assertTrue(a.getFlag("zero"));
         assertEquals(-1, a.calculate(0x3a, 9, 1));
         assertEquals(0, a.getValue());
         assertTrue(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof ErrorMessage && w.isShowing()));
         // The Adder's check runs for the short forms too.
         Adder adder = new Adder("", 0, 0, "leftTop", a.parent);
         assertEquals(-1, adder.calculate(0x31, 5, 3));
         assertEquals(0, adder.getValue());
      } finally {
         for (Window w : Window.getWindows()) w.dispose();
      }
   }

   @Test
   public void portsFollowTheOrientation() {
      ALU v = alu(144, 80, "leftInput", "v");
      assertEquals(new Point(76, 100), v.getCoordinates("leftTop"));
      assertEquals(new Point(196, 100), v.getCoordinates("rightInput"));
      assertEquals(new Point(148, 180), v.getCoordinates("output"));
      // "<" as the VNR's pc incrementer: inputs right, output left.
      ALU left = alu(36, 24, "rightBottom", "<");
      assertEquals(new Point(100, 80), left.getCoordinates("upperInput"));
      assertEquals(new Point(100, 96), left.getCoordinates("lowerInput"));
      assertEquals(new Point(64, 88), left.getCoordinates("output"));
      // ">" as Pipeline_1's: the inputs 2/3 of the height apart.
      ALU right = alu(50, 60, "output", ">");
      assertEquals(new Point(50, 80), right.getCoordinates("upperInput"));
      assertEquals(new Point(50, 120), right.getCoordinates("lowerInput"));
      assertEquals("upperInput", right.getPossibleQualifiers()[0]);
      // Turning keeps the box; an unknown grab mode is the upper left corner.
      right.setOrientation("^");
      assertEquals(new Point(50, 70), right.getCoordinates("leftTop"));
      assertEquals(new Point(75, 70), right.getCoordinates("output"));
      assertEquals(new Point(58, 130), right.getCoordinates("leftInput"));
      assertEquals("leftInput", right.getPossibleQualifiers()[0]);
      assertEquals(new Point(100, 100), alu(50, 60, "upperLeft", ">").getCoordinates("leftTop"));
   }
}
