package talrolin.baukasten;

import java.util.Vector;

/** 
	Diese Klasse dient zur Definition des Tag-Speichers eines Caches, der in einem
	Array erscheint, wobei jede Zelle in diesem Array einer Zeile im Cache-Speicher
	entspricht. In jeder Zelle steht das Tag der in dieser Zeile gespeicherten Daten.
	Neben dem Tag wird zusätzlich pro Zelle angezeigt, ob die Zeile gültig und
	dirty ist.
	<P>
	Außerdem erhält die Klasse die Referenzen auf die beiden Speicher, für die sie 
	die Verwaltungsinformation enthält. Dies sind in der Regel der RAM-Speicher
	und der jeweilige Cache-Speicher.
*/
public class TagMemory extends EditableMemory {

	//
	// Felder
	//

	/** Anzahl der parallel verwalteten Cachecontainer:
		1 => Direct-Mapped Cache,
		2 => 2-Fach assoziativ,
		0 (nur intern) => voll-assoziativ
	*/
	private int associativity;

	/** Schreibstrategie des Caches (10 = Write-Through, 11 = Write-Back) */
	private int writeMode;
	
	/**	Strategie zum Ersetzen von Cache-Blöcken (20 = LRU, 21 = Random) */
	private int replaceMode;

	/** Ist der Cache im Moment abgeschaltet ? */
	private boolean cacheDisabled;

	//
	// Ableitungen
	//
	
	/** Maske für das Tag (aktueller Block im Speicher) */ 
	private int tagMask;
	
	/** Maske für die Assoziativitätsbits */
	private int assocMask;

	/** Maske für alles außer der Assoziativitätsbits */
	private int NOT_assocMask;
		
	/** Wert des niedrigsten Assoziativitätsbits */
	private int assocLowBitValue;
	
	/** Maske zur Berechnung des Index */
	private int indexMask;
	
	/** Maske zur Berechnung des Bytes innerhalb der Zeile */
	private int byteMask;
	
	//
	// Extra-Informationen für Tags und die Zeilen an sich:

	/** Gültigkeit der Zeilen */ 
	private boolean[] validBit;

	/** Dirty-Bits der Zeilen */
	private boolean[] dirtyBit;
	
	/** LRU-Daten zu den einzelnen Cache-Zeilen */
	private int[] lruData;
	
	//
	// Referenzen auf andere Speicher
	//
	
	/** Adressraum, auf den sich dieser Cache bezieht (z.B. Hauptspeicher) */
	private EditableMemory ram;

	/** Cache-Speicher dieses Typen */
	private EditableMemory cache;
	
	//
	// Zwischenspeicher für spätere Animationen
	//
	
	/** Ergebnis der letzten Cache-Operation */
	private int lastResult;
	
	/** Ergebnis der letzten getValueForWrite()-Operation */
	private int lastValueForWrite;
	
	/** Gerade zurückgeschriebene Adresse (bei Write-Back) */
	private int flushAddress;
	
	/** Werte, die bei der letzten Flush-Operation zurückgeschrieben wurden.
		Die Anzahl entspricht der Blockgröße; anfangs sind die Einträge
		mit negativen Werten belegt (flushLine[i] = -(i+1)).
		*/
	private int[] flushLine;
	
	/** Gibt nach einem Zugriff auf den Speicher an, ob die Zeile gerade schon vorhanden 
		war oder nicht. Direkt nach dem lesenden Zugriff (setValueCaching) wird die Zeile
		natürlich in jedem Fall vorhanden sein */
	private boolean alreadyCached;

	//
	// Konstruktoren
	//

	/** Konstruiert einen neuen Tag-Speicher */
	public TagMemory(
		String title,				// Titel des Speichers
		int x1,						// x-Koordinaten
		int y1, 						// (linke untere Ecke)
		int cellX, 					// Breite der einzelnen Zellen in Pixeln
		int cellY, 					// Höhe der einzelnen Zellen in Pixeln
		int memsize, 				// Anzahl der Einträge
		int bitwidth, 				// Breite der Daten in Bit
		Rechner rechner,			// Referenz auf den Rechner
		EditableMemory ramMem, 		// Container, auf den bezogen wird
		EditableMemory cacheMem		// Container zum Vergleichen
	) {
		super(title, x1, y1, cellX, cellY, memsize, bitwidth, rechner);
		// Standard: Blockgröße 1, Direct-Mapped, Write-Through, Random-Ersetzung
		initialize(
			x1, y1, cellX, cellY, memsize, bitwidth,
			1, 1, 10, 21,
			rechner, ramMem, cacheMem
		);	
	}

	/** Konstruiert einen neuen Tag-Speicher, wobei auch die Parameter für die Art der Verwaltung
		definiert werden */
	public TagMemory(
		String title, 				// Titel des Speichers
		int x1,						// x-Koordinaten
		int y1, 						// (linke untere Ecke)
		int cellX, 					// Breite der einzelnen Zellen in Pixeln
		int cellY, 					// Höhe der einzelnen Zellen in Pixeln
		int memsize, 				// Anzahl der Einträge
		int bitwidth, 				// Breite der Daten in Bit
		int linesize,				// Blockgröße
		int assoc, 					// Assoziativität im Cache
		int wrim, 					// Was passiert bei Schreibzugriff
		int repm, 					// Nach welcher Strategie werden Blöcke im Cache ersetzt
		Rechner rechner,			// Referenz auf den Rechner
		EditableMemory ramMem, 		// Container, auf den bezogen wird
		EditableMemory cacheMem		// Container zum Vergleichen
	) {
		super(title, x1, y1, cellX, cellY, memsize, bitwidth, rechner);
		initialize(
			x1, y1, cellX, cellY, memsize, bitwidth,
			linesize, assoc, wrim, repm,
			rechner, ramMem, cacheMem
		);
	}

	/** Gemeinsamer Konstruktor für die beiden Vorgänger: Belegt die Felder */
	private void initialize(
		int x1, 					// x-Koordinaten
		int y1, 					// (linke untere Ecke)
		int cellX, 					// Breite der einzelnen Zellen in Pixeln
		int cellY, 					// Höhe der einzelnen Zellen in Pixeln
		int memsize, 				// Anzahl der Einträge
		int bitwidth, 				// Breite der Daten in Bit
		int linesize,				// Blockgröße
		int assoc, 					// Assoziativität im Cache
		int wrim, 					// Was passiert bei Schreibzugriff
		int repm,					// Nach welcher Strategie werden Blöcke im Cache ersetzt
		Rechner rechner,			// Referenz auf den Rechner
		EditableMemory ramMem, 		// Container, auf den bezogen wird
		EditableMemory cacheMem		// Container zum Vergleichen
	) {
		tagMode = true;
		bild.setTagMode(true);
		lineSize = linesize;
			
		this.ram = ramMem;
		this.cache = cacheMem;
		associativity = assoc;
		// An associativity equal to the number of tag lines is stored as 0, the internal mark for
		// fully associative. getAssociativity maps 0 back to memorySize.
		if(associativity==memorySize) associativity = 0;
		writeMode = wrim;
		replaceMode = repm;
		cacheDisabled = false;
		
		// setMasks reads ram, cache and lineSize, so these must be assigned before it is called.
		setMasks();

		validBit = new boolean[memorySize];
		dirtyBit = new boolean[memorySize];
		lruData = new int[memorySize];
		
		for(int i=0; i<memorySize; i++) {
			validBit[i] = false;
			dirtyBit[i] = false;
			lruData[i] = 0;
		}
		
		lastResult = 1057;
		lastValueForWrite = 0;
		flushAddress = -1;
		// flushLine holds one entry per cell of a block.
		flushLine = new int[lineSize];
		for(int i=0; i<lineSize; i++) flushLine[i] = -(i+1);
		alreadyCached = false;
	}


	//
	// Einstellungen
	//
	

	/** Schaltet den Cache ab, so dass er Speicherzugriffe nicht behandelt und
		an den Hauptspeicher weiterreicht.
	*/
	public synchronized void disableCache() {
		// The write-back has to run while cacheDisabled is still false. Once the cache is
		// disabled, getValueForRead returns -1 for every address, and the loop would copy nothing
		// back.
		flushCache();
		cacheDisabled = true;
	}
	
	/** Schaltet den Cache wieder an */
	public synchronized void enableCache() {
		cacheDisabled = false;
	}
	
	/** Ist der Cache gerade abgeschaltet ? */
	public boolean isCacheDisabled() {
		return cacheDisabled;
	}

	/** Setzt die gewünschte Größe des Caches */
	public synchronized void setCacheSize(int newCacheSize) {
		System.out.println("TagMemory.setCacheSize: " + newCacheSize);
		// The old cache components are removed before new ones are built with the new size. Block
		// size and associativity stay unchanged.
		flushCache();
		parent.removeCacheRessources();
		parent.initCacheComponents(
			newCacheSize,
			lineSize,
			this.getAssociativity()
		);
		parent.explainAddress();
	}

	/** Setzt die Blockgröße für den Cache */
	public synchronized void setLineSize(int newLineSize) {
		System.out.println("TagMemory.setLineSize: " + newLineSize);
		flushCache();
		parent.removeCacheRessources();
		parent.initCacheComponents(
			cache.getMemorySize(), 
			newLineSize,
			this.getAssociativity()
		);
		parent.explainAddress();
	}

	/** Stellt ein, wie hoch ein Assoziativität der Caches ist */
	public synchronized void setAssociativity(int newAssociativity) {
		System.out.println("TagMemory.setAssociativity: " + newAssociativity);
		// Dirty lines are written back while the old associativity still finds them. The field is
		// set before the rebuild so that getAssociativity passes on the new value.
		flushCache();
		associativity = newAssociativity;
		parent.removeCacheRessources();
		parent.initCacheComponents(
			cache.getMemorySize(), 
			lineSize,
			this.getAssociativity()
		);
		parent.explainAddress();
	}
	
	/** Stellt den Write-Modus für den Cache ein */
	public synchronized void setWriteMode(int newWriteMode) {
		System.out.println("TagMemory.setWriteMode: " + newWriteMode);
		// Every change of write mode empties the cache. The old mode decides whether the flush
		// writes back, so dirty lines reach the RAM before write through is set.
		flushCache();
		writeMode = newWriteMode;
	}
	
	/** Setzt den aktuellen Ersetz-Modus */
	public synchronized void setReplaceMode(int newReplaceMode) {
		System.out.println("TagMemory.setReplaceMode: " + newReplaceMode);
		// Switching to LRU flushes so that all counters restart at 0.
		replaceMode = newReplaceMode;
		// Beim Wechsel auf LRU wird der Cache geleert
		if(replaceMode==20) flushCache();
	}
	
	/** Berechnet die Bitmasken neu */
	private void setMasks() {
		// Worked example with 256 RAM cells, 16 cache cells, block size 4 and associativity 2.
		// tagMask starts at 240, byteMask is 3 and indexMask is 12. assocMask becomes 15 - 7 = 8
		// and NOT_assocMask 247. Then tagMask becomes 248, indexMask 4 and assocLowBitValue 8, so
		// the top index bit moves into the tag and selects the way. When direct-mapped, assocMask
		// is 0 and the masks stay as computed. The arithmetic assumes all sizes are powers of two.
		tagMask = ram.getMemorySize() - cache.getMemorySize();

		byteMask = lineSize - 1;

		indexMask = cache.getMemorySize()-1-byteMask;

		int assoc = this.getAssociativity();
		assocMask  = (indexMask+byteMask) / assoc;
		assocMask  = (indexMask+byteMask) - assocMask;

		NOT_assocMask  = ram.getMemorySize()-1-assocMask;

		tagMask = tagMask + assocMask;
		indexMask = indexMask - assocMask;
		assocLowBitValue = indexMask+byteMask+1;

		System.out.println("TagMemory: Masken (Tag, Index, Byte): ("
			+tagMask+", "+indexMask+", "+byteMask+")"
		);
	}

	//
	// Methoden fuer die Memory-Schnittstelle
	//
	
	/** Hebt die zuletzt verwendete Zeile des Tag-Speichers hervor und macht
		sie sichtbar */
	public void activate() {
		if(!activationLocked) {
			activated = true;
			hasBeenActivated = true;
			int i = lastValueForWrite;
			displaySpeicher[i] = Rechner.expandToString(speicher[i], zwei_hoch_bitWidth);
			displayFarben[i].foreground = ((Rechner)parent).MEM_COLOR_ACTIVATED;
			displayFarben[i].background = farben[i];
			if (
				withScrollbar && 
				bild.atWhichCell(i) == -1
			)
				bild.makeVisible(i);
			bild.setAddress(i);
		}
	}
	
	/** Es werden jetzt die Teile aktiviert, mit denen Adresse in speicher verglichen werden.
		Das entspricht dem, was ausgetauscht wird, wenn ein passendes Tag im Speicher steht. */
	public void activateCompared() {
		if(!activationLocked) {
			activated = true;
			hasBeenActivated = true;
			int tagAddress = -1;
			switch(associativity) {
				case 1 :
					tagAddress = lastValueForWrite;	
					displayFarben[tagAddress].foreground = ((Rechner)parent).MEM_COLOR_COMPARED;
					break;
				case 2 : 
				{
					tagAddress = lastValueForWrite & NOT_assocMask / lineSize;	
					displayFarben[tagAddress].foreground = ((Rechner)parent).MEM_COLOR_COMPARED;
					displayFarben[tagAddress + assocMask / lineSize].foreground = ((Rechner)parent).MEM_COLOR_COMPARED;
					break;
				}
				case 4 :				
				case 0 : 
				{
					int assoc = this.getAssociativity();
					tagAddress = lastValueForWrite & NOT_assocMask / lineSize;	
					for(int i=0; i<assoc; i++) displayFarben[tagAddress + (i * assocLowBitValue / lineSize)].foreground = ((Rechner)parent).MEM_COLOR_COMPARED;
					break;
				}
				default : 
					Rechner.out("TagMemory.activateCompared(): Nicht unterstützte Assoziativität!");
			}
			if(withScrollbar && bild.atWhichCell(tagAddress)==-1) bild.makeVisible(tagAddress);
		}
	}
	
	/** Macht Memory unsichtbar: */
	public void deactivate() {
		if(!activationLocked) {
			activated = false;
			int tagAddress = -1;
			switch(associativity) {
				case 1 :
					tagAddress = lastValueForWrite;	
					displayFarben[tagAddress].foreground = ((Rechner)parent).MEM_COLOR;
					break;
				case 2 : 
				{
					tagAddress = lastValueForWrite & NOT_assocMask / lineSize;	
					displayFarben[tagAddress].foreground = ((Rechner)parent).MEM_COLOR;
					displayFarben[tagAddress + assocMask / lineSize].foreground = ((Rechner)parent).MEM_COLOR;
					break;
				}
				case 4 :				
				case 0 : 
				{
					int assoc = this.getAssociativity();
					tagAddress = lastValueForWrite & NOT_assocMask / lineSize;	
					for(int i=0; i<assoc; i++) displayFarben[tagAddress + (i * assocLowBitValue / lineSize)].foreground = ((Rechner)parent).MEM_COLOR;
					break;
				}
				default : 
					Rechner.out("TagMemory.deactivate(): Nicht unterstützte Assoziativität!");
			}
		}
	}


	//
	// Job-Methoden für den Blinker
	//

	/** Blinken-Funktionalität */
	public synchronized void blink(boolean blinker) {
		if(activated) bild.blink(blinker);
	}

	//
	// Job-Methoden für die Simulation
	//


	/** Schreibt bei Write-Back alle gecachten Werte in den Speicher zurück
		und leert den Cache */
	public synchronized void flushCache() {
		if(writeMode==11) {
			// In write-back mode, every RAM address found in the cache is copied back, dirty or
			// not. This must happen before the valid bits below are cleared, since the lookup
			// checks them.
			for(int adr=0; adr<ram.getMemorySize(); adr++) {
				setAddress(adr);
				int cacheAddress = getValueForRead();
				if(cacheAddress>=0) {
					ram.setAddress(adr);
					cache.setAddress(cacheAddress);
					ram.setValue(cache.getValue());
				}
			}
		}
		// Afterwards every line is invalid and clean, with LRU counter 0 and the background
		// colour.
		for(int i=0; i<memorySize; i++) {
			validBit[i] = false;
			dirtyBit[i] = false;
			lruData[i] = 0;
			farben[i] = ((Rechner)parent).BACKGROUND;
		}
		parent.flushSimbuffer();
		ram.updateAll();
		ram.deactivate();
		cache.updateAll();
		cache.deactivate();
		this.updateAll();
		this.deactivate();
		parent.repaint();
	}

	/** Fragt das Validbit der Zeile ab */
	public boolean isValid(int i) {
		return validBit[i];
	}

	/** Fragt das Dirty-Bit der Zeile ab */
	public boolean isDirty(int i) {
		return dirtyBit[i];
	}

	//
	// Schnittstelle für externe Read- und Write-Methoden
	//
	
	/** liest aus dem in adr gespeicherten Wert und legt den im Cache gefundenen
		Wert in Reg ab */
	public void readRam(Register16 adr, Register16 dest) {
		dest.setValue(readRam(adr, -1));
	}
	
	/** liest aus dem in adr gespeicherten Wert und legt den im Cache gefundenen
		Wert in Reg ab, wobei Adresse noch mit And-Mask maskiert wird. */
	public void readRam(Register16 adr, Register16 dest, int maske) {
		dest.setValue(readRam(adr, maske));
	}
	
	/** liest ohne weitere Zuweisung und gibt den Wert zurück */
	public int readRam(Register16 adr) {
		return readRam(adr, -1);
	}
	
	/** liest ohne weitere Zuweisung und gibt den Wert zurück, wobei Adresse
		noch mit And-Mask maskiert wird. */
	public int readRam(Register16 adr, int maske) {

		// Adressenwert setzen
		if(maske == -1) this.setAddress(adr.getValue()); else this.setAddress(adr.getValue() & maske);
		// The line has to be chosen first, because setValueCaching writes the tag into
		// lastValueForWrite. getValueForWrite also sets alreadyCached.
		lastValueForWrite = this.getValueForWrite();
		int cacheAddress = this.getValueForRead();
		if(cacheAddress==-1) {
			lastResult = 1057;
			
			// With the cache disabled or no line chosen (-1), nothing is loaded and the result
			// stays 1057. The value then still comes from RAM.
			if(lastValueForWrite>=0 && !cacheDisabled) {
				if(this.isDirty(lastValueForWrite)) {
					lastResult = 1058;
					// The old block's base address is rebuilt from its stored tag and the current
					// index bits. For example, tag 5 with 16 cache cells, direct-mapped, and
					// address 83 gives 80 + 0 = 80. This local shadows the field and reaches it
					// only through setFlushAddress.
					int flushAddress =
						this.speicher[lastValueForWrite] * this.cache.getMemorySize() / this.getAssociativity() +
						(this.address & this.indexMask);
					// Zeilen werden zuerst zurückgeschrieben und danach neu eingelesen
					this.setFlushAddress(flushAddress);
					int[] flushLine = new int[lineSize];
					for(int i=0; i<lineSize; i++) {
						// Kopieren des Blocks aus dem Cache in den darunterliegenden Speicher
						// und Ablegen des Blockes in einem lokalen Puffer
						cache.setAddress((lastValueForWrite * lineSize & tagMask + indexMask) + i);
						ram.setAddress(flushAddress + i);
						int val = cache.getValue();
						ram.setValue(val);
						flushLine[i] = val;
					}
					this.setFlushLine(flushLine);
				}
				if(lastResult != 1058)
					lastResult = 1056;
				
				// Ersetzen von Daten/Auswahl der Zeile
				cacheAddress = lastValueForWrite * lineSize;
				this.lruSet(lastValueForWrite);
				
				// Daten in den Cache schreiben
				for(int i=0; i<lineSize; i++) {
					ram.setAddress((this.address & this.tagMask + this.indexMask) + i);
					cache.setAddress(cacheAddress);
					cache.setValue(ram.getValue());
					cacheAddress++;
				}
				// Valid-Bits setzen:
				this.setValueCaching(this.address);
			}
			// On a miss the value is returned from RAM, even when the block has just been loaded.
			// RAM and cache are both left pointing at the accessed word.
			ram.setAddress(this.address);
			// Wert aus dem Hauptspeicher holen:
			cacheAddress = lastValueForWrite * lineSize + (this.address & byteMask);
			cache.setAddress(cacheAddress);	
			return ram.getValue();
		}
		lastResult = 1040;
		this.lruSet(lastValueForWrite);
		ram.setAddress(this.address);
		cache.setAddress(cacheAddress);	
		return cache.getValue();
	}

	/** Schreibt ohne weitere Umrechnung data in den via adr gegebenen Wert */
	public void writeRam(Register16 adr, Register16 src) {
		this.writeRam(adr, src.getValue(), -1);
	}
	
	/** Schreibt ohne weitere Umrechnung data in den via adr gegebenen Wert,
		wobei Adresse noch mit And-Mask maskiert wird. */
	public void writeRam(Register16 adr, Register16 src, int maske) {
		this.writeRam(adr, src.getValue(), maske);
	}
	
	/** Schreibt ohne weitere Umrechnung data in den via adr gegebenen Wert */
	public void writeRam(Register16 adr, int data) {
		this.writeRam(adr, data, -1);
	}

	/** Schreibt ohne weitere Umrechnung data in den via adr gegebenen Wert,
		wobei Adresse noch mit And-Mask maskiert wird. */
	public void writeRam(Register16 adr, int data, int maske) {

		// Adressenwert setzen
		int newAddress = (maske == -1) ? adr.getValue() : adr.getValue() & maske;
		this.setAddress(newAddress);
		ram.setAddress(address);
		
		// lastValueForWrite bezeichnet die Zeile im Cache, die beschrieben werden soll.
		this.lastValueForWrite = this.getValueForWrite();
		// LRU counters are updated before the write strategy is looked at, so every write counts
		// as a use of the chosen line.
		this.lruSet(lastValueForWrite);

		int cacheAddress = lastValueForWrite * lineSize + (this.address & byteMask);
		if(this.writeMode==10 || cacheDisabled) {
			// Write-Through oder Cache abgeschaltet
			ram.setAddress(this.address);
			ram.setValue(data);
			// This is parsed as (!alreadyCached && lineSize != 1) || cacheDisabled. A missing
			// block of several cells is written to RAM only. With block size 1, a miss takes over
			// the line by writing its single cell.
			if(!alreadyCached && lineSize!=1 || cacheDisabled) {
				lastResult = 1096;
			} else {
				lastResult = 1088;
				cache.setAddress(cacheAddress);
				cache.setValue(data);
				this.setValueCaching(this.address);
			}
		} else {
			// Write-Back: Im Cache nur vermerken, dass die Zeile dirty ist,
			// der Cache-Inhalt wird nur in den Speicher zurückgeschrieben, wenn
			// die Zeile beim Ersetzen an die Reihe kommt
			if(alreadyCached) {
				lastResult = 1072;
				cache.setAddress(cacheAddress);
				cache.setValue(data);
				this.setValueCaching(this.address);
				// This call must come after setValueCaching, which always clears the dirty bit.
				this.setDirty(lastValueForWrite, true);
			} else {			
				// Vor dem Schreiben evtl. noch die Daten der dirty Zeile zurückschreiben
				if(this.isDirty(lastValueForWrite)) {
					if(lineSize==1) {
						lastResult = 1074;
						cache.setAddress(cacheAddress);
						// This is the same base-address rebuild as in readRam, for a single cell.
						int flushAddress = 
							speicher[lastValueForWrite] * this.cache.getMemorySize() / this.getAssociativity() +
							(this.address & this.indexMask);
						ram.setAddress(flushAddress);
						ram.setValue(cache.getValue());
						cache.setValue(data);
						this.setValueCaching(this.address);
						this.setDirty(lastValueForWrite, true);
					} else {
						lastResult = 1080;
						ram.setValue(data);
					}
				} else {
					if(lineSize==1) {
						lastResult = 1073;
						cache.setAddress(cacheAddress);
						cache.setValue(data);
						this.setValueCaching(this.address);
						this.setDirty(lastValueForWrite, true);
					} else {
						lastResult = 1080;
						ram.setValue(data);
					}
				}
			}
		}
	}

	/** Gibt an, wie das aktuellste Ergebnis von Cache-Operationen war */
	public int getLastResult() {
		return lastResult;
	}

	/** Liest Assoziativität aus */
	public int getAssociativity() {
		int assoc = associativity;
		// 0 is the internal mark for fully associative.
		if(associativity==0) assoc = memorySize;
		return assoc;
	}
	
	/** Liefert true, wenn der Cache voll-assoziativ arbeitet */
	public boolean isFullyAssociative() {
		if(associativity==0) return true; else return false;
	}

	/** Liest Write-Modus aus */
	public int getWriteMode() {
		return writeMode;
	}
	
	/** Gibt Replace-Modus zurück */
	public int getReplaceMode() {
		return replaceMode;
	}

	/** Liefert die Adresse im Cache-Speicher zur aktuellen Adresse (siehe getValueForRead()). */
	public int getValue() {
		Rechner.out("ERSETZEN: TagMemory.getValue() durch TagMemory.readRam()");
		return getValueForRead();
	}
	
	/** Liest den Wert an der entsprechenden Stelle im Tag-Speicher des Caches aus, 
		bezogen auf die Adresse im Hauptspeicher, und prüft, ob sich dort ein passendes,
		gültiges Tag befindet. Die Routine berücksichtigt auch die Assoziativität. 
		Achtung: Es wird die Adresse im Cachespeicher zurückgegeben (nicht im Tag-Speicher).
		Es wird also Adresse -1 zurückgegeben, wenn die Seite nicht passt ! */
	private int getValueForRead() {
		if(cacheDisabled) return -1;
		switch(associativity) {
			case 1 : 
			{
				// Here + binds before &, so the returned cache address is address & (indexMask +
				// byteMask). For example, address 83 with block size 4 gives tag line 0 and cache
				// cell 3.
				int tagAddress = (this.address & indexMask) / lineSize;	
				// The stored tag is address / (cacheSize / assoc), as written by setValueCaching,
				// so multiplying it back recovers the tag bits. For example, address 83 with 16
				// cache cells gives tag 5, and 5 * 16 = 80 = 83 & 240.
				if(speicher[tagAddress]*cache.getMemorySize() == (this.address & tagMask)) {
					if(this.isValid(tagAddress))
						return this.address & indexMask + byteMask;
					else
						return -1;
				} else
					return -1;
			}
			case 2 : 
			{
				int tagAddress = (this.address & indexMask & NOT_assocMask) / lineSize;				  
				if(speicher[tagAddress]*cache.getMemorySize() / 2 == (this.address & tagMask) && this.isValid(tagAddress))
					return this.address & indexMask + byteMask;
				// The second way's tag line lies assocMask / lineSize entries further on, and its
				// data lies assocLowBitValue cells further on. In the example above, address 83
				// checks tag lines 0 and 2 and returns cache cell 3 or 11.
				tagAddress = tagAddress + assocMask / lineSize;	
				if(speicher[tagAddress]*cache.getMemorySize() / 2 == (this.address & tagMask) && this.isValid(tagAddress))
					return (this.address & indexMask + byteMask) + assocLowBitValue;
				return -1;
			}
			case 4 :
			case 0 : 
			{
				int assoc = this.getAssociativity();
				for(int i=0; i<assoc; i++) {
					// Way i sits i * assocLowBitValue cells after way 0. The tag is compared
					// scaled by assoc, matching how setValueCaching stored it.
					int tagAddress = ((this.address & indexMask & NOT_assocMask) + (i * assocLowBitValue)) / lineSize;	
					if(speicher[tagAddress]*cache.getMemorySize() / assoc == (this.address & tagMask) && this.isValid(tagAddress))
						return (this.address & indexMask + byteMask) + (i * assocLowBitValue);
				}
				return -1;
			}
			default : 
			{
				Rechner.out("TagMemory.getValueForRead(): Nicht unterstützte Assoziativität!");
				return -1;
			}
		}
	}
	
	/** Liefert die Zeile im Tag-Speicher zur aktuellen Adresse im Hauptspeicher.
		Ist die Adresse bereits im Cache vorhanden, wird deren Zeile zurückgegeben,
		sonst die Zeile, in die geschrieben werden kann/muss (gemäß Assoziativität,
		Write- und Ersetzungs-Strategie). Setzt alreadyCached entsprechend. */
	private int getValueForWrite() {
	
		// Prüfung über getValueForRead: Ist die Seite schon bekannt
		int tagAddress = getValueForRead();
		if(tagAddress>=0) {
			alreadyCached = true;
			// Korrektur, wenn größere Linesize als 1
			tagAddress = tagAddress / lineSize;
			return tagAddress;
		} else {
			alreadyCached = false;
		}

		// Es muss eine Zeile ausgewählt werden, die ersetzt wird.
		
		switch(associativity) {
			case 1 : 
				{
					// Direct-Mapped: Zeile ist durch den Index festgelegt
					tagAddress = (this.address & indexMask) / lineSize;
					return tagAddress;	
				}
				
			case 2 : 
			case 4 :
			case 0 : 
				{
					// Freie Paket im Cache ?
					int assoc = this.getAssociativity();
					// Invalid lines of the set are taken first, before any replacement strategy
					// applies.
					for(int i=0; i<assoc; i++) {
						tagAddress = ((this.address & indexMask & NOT_assocMask) + (i * assocLowBitValue)) / lineSize;	
						if(!this.isValid(tagAddress)) return tagAddress;
					}

					// Freies oder dirty Paket suchen: Hier differenziert die Write-Strategie.
					boolean[] consider = new boolean[assoc];
					boolean continue_ = false;
					for(int i=0; i<assoc; i++) {
						if(writeMode==11) {
							// Bei Write-Through wird sofort der Speicher aktuell gehalten,
							// insofern bringt das Betrachten von dirty-bits nichts,
							// bei Write-Back kann ein valides, aber nicht dirty
							// Paket schnelle ersetzt werden...
							tagAddress = ((this.address & indexMask & NOT_assocMask) + (i * assocLowBitValue)) / lineSize;
							if(!this.isDirty(tagAddress)) {
								continue_ = true;
								consider[i] = true;
							} else {
								consider[i] = false;
							}
						} else {
							continue_ = true;
							consider[i] = true;
						}
					}
					// If every line of the set is dirty, all of them are considered. At least one
					// candidate therefore always remains, which the random choice relies on
					// (numberConsidered >= 1).
					if(!continue_) for(int i=0; i<assoc; i++) consider[i] = true;
				
					// Jetzt konkrete Ersatzpakete-Auswahl.
					if(replaceMode==21) {					
						// Zufällige Auswahl unter den betrachteten Paketen
						int numberConsidered = 0;
						for(int i=0; i<consider.length; i++) if (consider[i]) numberConsidered++;
						// chosen lies in 0..numberConsidered-1, and the loop stops at the
						// (chosen+1)-th considered way. For example, consider = {false, true,
						// true} with chosen 1 gives index 2.
						int chosen = (int)(Math.random()*numberConsidered);	
						int index = -1;
						while(chosen>=0) {
							index++;
							if(consider[index]) chosen--;
						}
						tagAddress = ((this.address & indexMask & NOT_assocMask) + (index * assocLowBitValue)) / lineSize;	
						return tagAddress;
					} else if(replaceMode==20) {
						// The considered way with the highest counter is the least recently used
						// one, and on ties the lowest way wins. Because lruMax is taken from
						// considered ways only, the second loop always breaks on a considered
						// entry.
						int lruMax = 0;
						System.out.print("lruData: ");
						for(int i=0; i<consider.length; i++) {
							tagAddress = ((this.address & indexMask & NOT_assocMask) + (i * assocLowBitValue)) / lineSize;	
							if(consider[i]) {
								// aktuellen maximalen Zählerstand merken:
								if(lruData[tagAddress] > lruMax) lruMax = lruData[tagAddress];
								System.out.print(String.valueOf(lruData[tagAddress]));
							} else {
								System.out.print("("+lruData[tagAddress]+")");
							}
							if(i<consider.length-1) System.out.print(", ");
						}
						System.out.println();
						for(int i=0; i<consider.length; i++) {
							tagAddress = ((this.address & indexMask & NOT_assocMask) + (i * assocLowBitValue)) / lineSize;	
							// Erstes betrachtetes Paket mit dem maximalen Zählerstand wählen
							if(consider[i] && lruData[tagAddress] == lruMax) break;
						}
						System.out.println("Ersetzt an: " + tagAddress);
						return tagAddress;
					} else {
						Rechner.out("TagMemory.getValueForWrite: Nicht unterstützte Ersetzungsstrategie!");
						return -1;		
					}
				}
			default : 
			{
				Rechner.out("TagMemory.getValueForWrite(): Nicht unterstützte Assoziativität!");
			}
		}
		return -1;
	}
	
	/** Speichert ALLE Valid- sowie Dirty-Bits */
	public Vector getAllBits() {
		// The bits are copied, so the returned snapshot does not change with later accesses.
		Vector value = new Vector(2);
		
		boolean[] b = new boolean[memorySize];
		for(int i=0; i<b.length; i++) b[i] = validBit[i];
		value.addElement(b);

		b = new boolean[memorySize];
		for(int i=0; i<b.length; i++) b[i] = dirtyBit[i];
		value.addElement(b);
			
		return value;
	}
	
	/** Trägt das Tag zur Adresse in die zuletzt gewählte Zeile ein und markiert sie als gültig */
	public void setValueCaching(int newValue) {
		if(cacheDisabled) return;
		// The tag is address / (cacheSize / assoc); for example, 83 with 16 cache cells and 2 ways
		// gives 10. This does nothing when the cache is disabled or no line was chosen. Otherwise
		// it leaves the line valid and clean.
		newValue = newValue % ram.getMemorySize();
		int tagAddress = lastValueForWrite;
		if(tagAddress>=0) {
			int assoc = this.getAssociativity();
			speicher[tagAddress] = newValue/ (cache.getMemorySize() / assoc);
			validBit[tagAddress] = true;
			dirtyBit[tagAddress] = false;
			this.showStatusByColors(tagAddress);
		}
	}
	
	/** Verändert den aktuellen Inhalt in der entsprechenden Zelle, ohne
		Valid- und Dirty-Bits zu berücksichtigen. */
	public void setValue(int newValue) {
		// Only the tag is changed, reduced modulo the RAM size. Valid bit, dirty bit and colour
		// stay as they are.
		newValue = newValue % ram.getMemorySize();
		speicher[address] = newValue;
	}

	/** Setzt ALLE Bits */
	public void setBits(Vector value) {
		if(value!=null && value.size()==2) {
			// The arrays are taken over as given, without copying. Colours are refreshed for every
			// line in either case.
			validBit = (boolean[])value.elementAt(0);
			dirtyBit = (boolean[])value.elementAt(1);
		}
		for(int i=0; i<memorySize; i++) this.showStatusByColors(i);
	}

	/** Setzt die Adresse, auf die gerade hingezeigt wird */
	public void setAddress(int adr) { 
		address = adr % ram.getMemorySize();
		// Java's % keeps the sign of the dividend, so a negative input is still negative here and
		// is shifted up by memorySize.
		if(address<0) address+=memorySize;
	}

	/** Merkt sich, in welche Adresse zuletzt zurückgeschrieben wurde */
	public void setFlushAddress(int adr) { flushAddress = adr; }

	/** Gibt an, welche Adresse zuletzt zurückgeschrieben wurde, anfangs -1 */
	public int getFlushAddress() { return flushAddress; }

	/** Merkt sich die Werte, die zuletzt zurückgeschrieben wurden */
	public void setFlushLine(int[] line) { flushLine = line; }

	/** Gibt die Werte zurück, die zuletzt zurückgeschrieben wurden */
	public int[] getFlushLine() { return flushLine; }

	/** Setzt die Farbe der Zeile je nach Valid- und Dirty-Bit */
	private void showStatusByColors(int i) {
		if(this.isValid(i))
			if(this.isDirty(i))
				farben[i] = ((Rechner)parent).MEM_COLOR_DIRTY;
			else
				farben[i] = ((Rechner)parent).MEM_COLOR_VALID;
		else
			farben[i] = ((Rechner)parent).BACKGROUND;
	}

	/** Setzt das Valid-Bit der Zeile */
	public void setValid(int i, boolean b) {
		validBit[i] = b;
		this.showStatusByColors(i);
	}

	/** Setzt das Dirty-Bit der Zeile (nur bei gültigen Zeilen) */
	public void setDirty(int i, boolean b) { 
		// A line can be dirty only while it is valid.
		dirtyBit[i] = b && isValid(i); 
		this.showStatusByColors(i);
	}

	/** Setzt bei dem jeweiligen Element, auf das gerade zugegriffen wurde,
		den LRU-Wert auf 0 und erhöht den Wert der anderen */
	private void lruSet(int tagAddress) {
		// The counters cover all tag lines, not only the current set. The accessed line becomes 0
		// and every other line grows by one, so the highest counter is the least recently used.
		for(int i=0; i<memorySize; i++) 
			if(i==tagAddress)
				lruData[i] = 0;
			else
				lruData[i] = lruData[i] + 1;
	}

}
