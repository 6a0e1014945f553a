package talrolin.baukasten;

import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Superklasse der Speicher. Hält die Zellen, die aktuelle Adresse und die Anzeigetexte, lädt die
 * eingebauten Programme und Programmlistings und übersetzt 16-Bit-Worte in die Befehle des
 * Von-Neumann-Rechners (Opcode im oberen, Operand im unteren Byte).
 * <p>
 * Die Felder werden erst von EditableMemory.initialize angelegt. initRam schreibt deshalb nur
 * direkt in die Felder, denn TagMemory überschreibt setAddress, setValue und getValue mit Zugriffen
 * auf seinen RAM, der beim ersten initRam noch fehlt.
 */
public abstract class SimpleMemory extends RechnerKomponente {

	/** Von EditableMemory zurückgesetzt; die Befehle werden immer in der #/()-Schreibweise gezeigt. */
	static boolean technicalOpcodes=false;

	/** Ordner der eingebauten Programme (Listings, *.prg) im Klassenpfad. */
	private static final String PROGRAMME="programme/";

	/** Erste Zelle und Anzahl der Daten, die "bubblesort" zufällig belegt (wie in bubblesort_s.prg). */
	private static final int SORTDATEN=0x30, SORTANZAHL=8;

	/**
	 * Befehlssatz: Opcode, Mnemonic, Operand ("nn" Adresse, "(nn)" indirekt, "#nn" absolut) und
	 * Erklärung für den Infotip. Befehle ohne Operand gelten nur bei unterem Byte 0.
	 */
	private static final String[][] BEFEHLE={
		{"10","NOP","",    "keine Operation"},
		{"11","LDA","nn",  "Akku := M[nn]"},
		{"12","LDA","(nn)","Akku := M[M[nn]]"},
		{"18","LDA","#nn", "Akku := nn"},
		{"21","STA","nn",  "M[M[nn]] := Akku"},
		{"28","STA","#nn", "M[nn] := Akku"},
		{"30","ADD","nn",  "Akku := Akku + M[nn]"},
		{"31","SUB","nn",  "Akku := Akku - M[nn]"},
		{"32","MUL","nn",  "Akku := Akku * M[nn]"},
		{"33","DIV","nn",  "Akku := Akku / M[nn]"},
		{"34","AND","nn",  "Akku := Akku AND M[nn]"},
		{"35","OR", "nn",  "Akku := Akku OR M[nn]"},
		{"36","NOT","",    "Akku := NOT Akku"},
		{"37","XOR","nn",  "Akku := Akku XOR M[nn]"},
		{"38","INC","",    "Akku := Akku + 1"},
		{"39","DEC","",    "Akku := Akku - 1"},
		{"3c","SHL","#nn", "Akku := Akku << nn"},
		{"3d","SHR","#nn", "Akku := Akku >> nn"},
		{"41","JMP","nn",  "PC := M[nn]"},
		{"48","JMP","#nn", "PC := nn"},
		{"51","JZE","nn",  "PC := M[nn], falls Ergebnis = 0"},
		{"52","JNZ","nn",  "PC := M[nn], falls Ergebnis <> 0"},
		{"53","JLE","nn",  "PC := M[nn], falls Ergebnis <= 0"},
		{"58","JZE","#nn", "PC := nn, falls Ergebnis = 0"},
		{"59","JNZ","#nn", "PC := nn, falls Ergebnis <> 0"},
		{"5a","JLE","#nn", "PC := nn, falls Ergebnis <= 0"},
		{"61","IN", "nn",  "M[nn] := Eingabe"},
		{"71","OUT","nn",  "Ausgabe := M[nn]"}
	};

	protected int		startX;
	protected int		startY;
	protected int		memorySize;
	protected int		bitWidth;
	/** 2^bitWidth, als long, damit auch 2^32 passt. */
	protected long		zwei_hoch_bitWidth;
	protected int		speicher[];
	/** Anzeigetexte der Zellen. */
	protected String	displaySpeicher[];
	protected int		address;
	protected boolean	hasBeenActivated;
	protected boolean	showOpcodes;
	private int			savedAddress;


	// constructor
	public SimpleMemory(Rechner par) {

		super(par);
		connectionsIn=new Vector();
		connectionsOut=new Vector();

	}


	/**
	 * Lädt das Programm "zero".
	 */
	public void initRam() {

		initRam("zero");

	}


	/**
	 * Lädt ein Programm: ein Text mit Leerzeichen oder Zeilenumbrüchen ist ein Listing, wie
	 * EditableMemory_ProgramChange.commentProgram es schreibt; "" füllt jede Zelle mit 0x00FF;
	 * sonst der Name eines eingebauten Programms (Groß-/Kleinschreibung egal). Ein unbekannter
	 * Name wird gemeldet und lädt "zero". Danach werden alle Anzeigetexte erneuert.
	 *
	 * @param s Listing, "" oder Programmname
	 */
	public void initRam(String s) {

		String name=s.toLowerCase();
		String listing=null;

		if (name.equals("")) {
			fill(0x00FF,0);
		} else if (s.matches("(?s).*\\s.*")) {
			listing=s;
		} else if (name.equals("zero")) {
			fill(0,0);
		} else if (name.equals("address")) {
			fill(0,1);
		} else if (name.equals("3address")) {
			fill(0,3);
		} else if (name.equals("mips_random")) {
			// kleine Werte, damit lw und sw den Datenspeicher (32 Zellen) treffen; $0 bleibt 0
			fill(0,0);
			for (int i=1; i<memorySize; i++) speicher[i]=(int)(Math.random()*32);
		} else {
			listing=ladeProgramm(name.equals("bubblesort") ? "bubblesort_s" : name);
			if (listing==null) {
				Rechner.out("SimpleMemory.initRam(): Unbekanntes Programm \""+s+"\", es wird \"zero\" geladen.");
				fill(0,0);
			}
		}
		if (listing!=null) {
			leseListing(listing);
			if (name.equals("bubblesort")) {
				for (int i=SORTDATEN; i<Math.min(SORTDATEN+SORTANZAHL,memorySize); i++) {
					speicher[i]=(int)(Math.random()*256);
				}
			}
		}
		updateTexts();

	}


	/** Erneuert die Anzeigetexte aller Zellen. */
	private void updateTexts() {

		for (int i=0; i<memorySize; i++) {
			if (showOpcodes) {
				displaySpeicher[i]=toOpcode(speicher[i],zwei_hoch_bitWidth);
			} else {
				displaySpeicher[i]=Rechner.expandToString(speicher[i],zwei_hoch_bitWidth);
			}
		}

	}


	/** Füllt Zelle i mit wert + faktor*i. */
	private void fill(int wert, int faktor) {

		for (int i=0; i<memorySize; i++) speicher[i]=wrap(wert+(long)faktor*i);

	}


	/** Liest ein eingebautes Programm aus dem Klassenpfad; null, wenn es keines gibt. */
	private static String ladeProgramm(String name) {

		try (InputStream in=SimpleMemory.class.getResourceAsStream(PROGRAMME+name+".prg")) {
			return in==null ? null : new String(in.readAllBytes(),"ISO-8859-1");
		} catch (IOException e) {
			return null;
		}

	}


	/**
	 * Liest ein Listing: je Zeile Adresse (hex) und Befehl oder Zahl (hex), alles nach ';' ist
	 * Kommentar, Einrückungen zählen nicht. Nicht genannte Zellen werden 0. Unverständliche Zeilen
	 * werden übergangen und am Ende gemeldet.
	 */
	private void leseListing(String text) {

		String fehler=null;
		int fehlerZahl=0;

		fill(0,0);
		StringTokenizer zeilen=new StringTokenizer(text,"\r\n");
		while (zeilen.hasMoreTokens()) {
			String zeile=zeilen.nextToken();
			StringTokenizer teile=new StringTokenizer(zeile.split(";",2)[0]);
			if (!teile.hasMoreTokens()) continue;
			try {
				int adr=Integer.parseInt(teile.nextToken(),16);
				String befehl=teile.nextToken();
				String operand="";
				while (teile.hasMoreTokens()) operand+=teile.nextToken();
				int wort=assemble(befehl,operand);
				if (adr<0 || adr>=memorySize) throw new NumberFormatException();
				speicher[adr]=wrap(wort);
			} catch (RuntimeException e) {	// NumberFormatException, NoSuchElementException
				if (fehler==null) fehler=zeile.trim();
				fehlerZahl++;
			}
		}
		if (fehler!=null) {
			Rechner.out("SimpleMemory: "+fehlerZahl+" Programmzeile(n) nicht verstanden, z.B. \""+fehler+"\".");
		}

	}


	/**
	 * Übersetzt einen Befehl ("LDA", Operand "#1f") oder eine Zahl (hex, Operand "") in ein Wort.
	 */
	private static int assemble(String befehl, String operand) {

		boolean istBefehl=false;
		String form=operand.replaceAll("[0-9a-fA-F]+","nn");
		for (String[] b : BEFEHLE) {
			if (b[1].equalsIgnoreCase(befehl)) {
				istBefehl=true;
				if (b[2].equals(form)) {
					int n=form.equals("") ? 0 : Integer.parseInt(operand.replaceAll("[#()]",""),16);
					if (n>0xFF) throw new NumberFormatException();
					return Integer.parseInt(b[0],16)*256+n;
				}
			}
		}
		if (istBefehl || !operand.equals("")) throw new NumberFormatException();
		return (int)Long.parseLong(befehl,16);

	}


	/** Bringt einen Wert in den vorzeichenbehafteten Bereich der Bitbreite (wie Register16). */
	private int wrap(long value) {

		long x=zwei_hoch_bitWidth/2;
		value=value%zwei_hoch_bitWidth;
		if (value>=x) value-=zwei_hoch_bitWidth;
		else if (value<-x) value+=zwei_hoch_bitWidth;
		return (int)value;

	}


	/**
	 * Liefert die Zeile des Befehlssatzes zum Wort, oder null, wenn das Wort kein Befehl ist. Nur
	 * 16-Bit-Worte (range 65536) sind Befehle.
	 */
	private static String[] befehl(int value, long range) {

		if (range!=65536) return null;
		int opcode=(value>>8)&0xFF;
		for (String[] b : BEFEHLE) {
			if (Integer.parseInt(b[0],16)==opcode && (!b[2].equals("") || (value&0xFF)==0)) return b;
		}
		return null;

	}


	/** Kurzform für die Zellen, z.B. "LDA #1f"; ein Wort, das kein Befehl ist, als Zahl. */
	public static String toOpcode(int value, long range) {

		return toOpcode(value,range,false);

	}


	/**
	 * Wie toOpcode(value, range), mit erklaerung zusätzlich die Wirkung des Befehls, z.B.
	 * "LDA #1f (Akku := 1f)" für den Infotip.
	 */
	public static String toOpcode(int value, long range, boolean erklaerung) {

		String[] b=befehl(value,range);
		if (b==null) return Rechner.expandToString(value,range);
		String operand=hex(value&0xFF,256);
		String s=(b[1]+" "+b[2].replace("nn",operand)).trim();
		if (erklaerung) s=s+" ("+b[3].replace("nn",operand)+")";
		return s;

	}


	/**
	 * Form für Listings: der Befehl wie bei toOpcode, jedes andere Wort als Hexzahl mit allen
	 * Stellen, unabhängig von der eingestellten Zahlenbasis, so dass initRam es zurücklesen kann.
	 */
	public static String toLongerOpcode(int value, long range) {

		if (befehl(value,range)!=null) return toOpcode(value,range);
		return hex(value,range);

	}


	/** value hexadezimal, mit so vielen Stellen wie range-1. */
	private static String hex(int value, long range) {

		String s=Long.toHexString(value&(range-1));
		while (s.length()<Long.toHexString(range-1).length()) s="0"+s;
		return s;

	}


	public int getAddress() {

		return address;

	}


	/** Setzt die Adresse, in den Bereich 0..memorySize-1 gefaltet (auch negative Adressen). */
	public void setAddress(int adr) {

		address=adr%memorySize;
		if (address<0) address+=memorySize;

	}


	public void saveAddress() {

		savedAddress=address;

	}


	public void restoreAddress() {

		address=savedAddress;

	}


	public int getValue() {

		return speicher[address];

	}


	public void setValue(int i) {

		speicher[address]=wrap(i);

	}


	/** Kopie aller Zellen (z.B. für die Rückgängig-Puffer). */
	public int[] getAllValues() {

		return (int[])speicher.clone();

	}


	/** Übernimmt alle Zellen aus einer Kopie von getAllValues() und erneuert die Anzeigetexte. */
	public void setValue(int[] werte) {

		System.arraycopy(werte,0,speicher,0,memorySize);
		updateTexts();

	}


	public long getMaxValue() {

		return zwei_hoch_bitWidth;

	}


	/** Die Speicher zeichnen ohne Bildpuffer; nichts zu tun. */
	public void invalidateImageCache() {

	}

}
