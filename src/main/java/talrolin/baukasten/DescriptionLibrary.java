/*
 * Builds German help texts, with light HTML tags, for step-by-step demonstrations of a simple
 * processor, a cache-backed memory hierarchy, register and RAM components, and addressing modes.
 * Each public method switches on a state code (c_state) and then on a demonstration step, and
 * returns the text for that step. The memory-hierarchy method reuses two private helpers for its
 * cache read and write steps. It hands any state code it does not handle to the cacheless von
 * Neumann method. The field cell is the only shared state: the memory-hierarchy method sets it
 * from line_size before calling the helpers, which splice it into their sentences.
 */
package talrolin.baukasten;

/**
 * Keeps no data besides cell, and only helpText_Speicherhierarchie writes that field. The
 * register, RAM and addressing-mode methods and the von Neumann method work purely from their
 * arguments, so they may be called in any order without affecting one another.
 */
public class DescriptionLibrary {

	/**
	 * Word spliced into cache sentences when each cache entry holds a single memory cell, that is
	 * when line_size is 1.
	 */
	public static final String SPEICHERZELLE = new String("Speicherzelle");
	/**
	 * Word used instead when an entry holds several consecutive cells. It carries its own single
	 * quotes, so it reads as a quoted technical term inside the German sentences.
	 */
	public static final String LINE = new String("'line'");
	/**
	 * Current word for a cache entry, either SPEICHERZELLE or LINE. It is null until
	 * helpText_Speicherhierarchie runs for the first time. helpText_readRam (case 0x422) and
	 * helpText_writeRam (cases 0x431 and 0x432) read it, so they depend on that method having set
	 * it for the current line_size first.
	 */
	String cell;
	
	public DescriptionLibrary() {
		// Only logs the creation to standard output. No field is set here, so cell stays null
		// until the first memory-hierarchy request.
		System.out.println ("Init DescriptionLibrary");
	}
	
	
	//==================================================================================================================
	// Speicherhierarchie
	//==================================================================================================================

	private String explainAssociativity (int assoc, boolean fully) {
		// Builds the sentence about how many tag entries are compared. It picks one of three
		// openings and then appends a shared ending about the tag part of the address. fully is
		// checked first, so a fully associative cache is described that way even when assoc is 1.
		String explanation;
		
		if (fully) {
			explanation = new String ("Dieser Cache ist voll-assoziativ, also m\u00fcssen alle " + assoc + " Eintr\u00e4ge des Tag-Speichers");
		} else {
			// assoc 1 without full associativity is the direct-mapped wording, where a single tag
			// entry is compared. Any other value is printed as an n-way count. For example, assoc
			// 4 gives 'Dieser Cache ist 4fach-assoziativ, es müssen also 4 Einträge des
			// Tag-Speichers'.
			if (assoc == 1) {
				explanation = new String ("Dieser Cache arbeitet 'direct-mapped', d.h. nur ein Eintrag des Tag-Speichers mu\u00df");
			} else {
				explanation = new String ("Dieser Cache ist " + assoc + "fach-assoziativ, es m\u00fcssen also " + assoc + " Eintr\u00e4ge des Tag-Speichers");
			}
		}
		// The ending is shared by all three branches, so each opening deliberately stops before
		// the verb phrase 'mit dem Tag-Teil ... verglichen werden'. Changing one opening means
		// keeping that sentence structure intact.
		explanation = new String (explanation + " mit dem 'Tag'-Teil der Adresse verglichen werden (siehe Aufgliederung der Adresse unter 'Wert des Adre\u00dfbusses').");
		return explanation;
	}
	
	
	// tag_result: 0x410 read hit, 0x420 read miss, 0x421 read miss ohne Speichern im Cache, 0x422 read miss sync
	private String helpText_readRam (int tag_result, int readStep, int subStep, int assoc, boolean fully, int line_size) {
		// Returns the text for one of three cache read steps. readStep 1 explains the tag lookup,
		// 2 the reaction to the lookup result and 3 the data transfer; callers pass their
		// demonstration steps shifted down to 1..3. s starts empty, so a readStep outside 1..3 or
		// an unlisted tag_result in steps 2 and 3 returns an empty string.
		String s = new String ("");
		
		switch (readStep) {
		case 1:
			s = "Das Speichersystem soll einen Wert aus dem Speicher liefern. Dazu mu\u00df es 'wissen', ob dieser sich schon "
				+ "im Cache befindet, oder erst aus dem Hauptspeicher geholt werden mu\u00df.\n";
			// The associativity sentence follows the goal statement because step 1 is when the tag
			// memory is searched. assoc and fully are used only for this sentence, in read and
			// write alike.
			s = new String (s + explainAssociativity (assoc, fully));
			break;
		case 2:
			// tag_result selects the scenario, using the codes listed in the comment above this
			// method. Only steps 2 and 3 look at it, and an unknown code leaves s empty.
			switch (tag_result) {
			case 0x410:
				s = "<b>'read hit'</b>: Der angeforderte Wert befindet sich bereits im Datenspeicher des Cache.\n"
					+ "Dem Cache wird nun \u00fcber Steuersignale mitgeteilt, da\u00df er den Wert ausgeben soll.";
				break;
			case 0x422:
				// A read miss on a write-back cache whose chosen victim is dirty takes three
				// sub-steps: saving the victim (1), the write into main memory (2) and the actual
				// load (3). Each appends to this bold prefix. Any other subStep returns only the
				// prefix.
				s = "<b>'read miss sync'</b>: ";
				switch (subStep) {
				case 1:
					s += "Der angeforderte Wert befindet sich noch nicht im Datenspeicher des Cache.\n"
						+ "Keine f\u00fcr das Speichern in Frage kommende " + cell + " des Caches ist mehr unbelegt, es mu\u00df also eine "
						+ "verdr\u00e4ngt werden. Die Verdr\u00e4ngung wird besonders aufwendig, weil dieser Cache mit 'write back' arbeitet und eine "
						+ cell + "ausgew\u00e4hlt wurde, die 'dirty' ist, d.h. sie enth\u00e4lt ";
					// line_size 1 selects singular wording; any other value, including 0, selects
					// plural wording. Some plural sentences also print line_size itself.
					if (line_size == 1)
						s += "einen g\u00fcltigen Wert, die entsprechende Zelle im Hauptspeicher aber enth\u00e4lt noch einen alten, ung\u00fcltigen Wert.";
					else s += "g\u00fcltige Werte, die entsprechenden Zellen im Hauptspeicher aber enthalten noch alte, ung\u00fcltige Werte.";
					s += "\nDiese " + cell + " mu\u00df also erst im Hauptspeicher gesichert werden, bevor sie f\u00fcr neue Werte genutzt werden kann "
						+ "(Cache und Hauptspeicher werden 'synchronisiert'). Dazu ";
					// Describes writing the victim back to memory: a single address for one cell,
					// otherwise line_size addresses generated in turn. For example, line_size 4
					// gives 'die 4 Adressen' with four value transfers on the data bus.
					if (line_size == 1)
						s += "wird zun\u00e4chst die Adresse, zu der der Wert geh\u00f6rt, generiert und auf den Adre\u00dfbus geschaltet. "
							+ "Der Wert der Speicherzelle wird auf den Datenbus geschaltet und der Hauptspeicher wird durch "
							+ "Steuersignale angewiesen, den Wert abzuspeichern.";
					else s += "werden nacheinander die " + line_size + " Adressen, zu denen die Werte der 'line' geh\u00f6ren, generiert und "
							+ "auf den Adre\u00dfbus geschaltet. Gleichzeitig wird jeweils der entsprechende Wert auf den Datenbus geschaltet "
							+ "und der Hauptspeicher \u00fcber Steuersignale angewiesen, den Wert abzuspeichern.";
					break;
				case 2:
					// Sub-step 2 needs no size distinction because cell already reads as either
					// 'Speicherzelle' or 'line'.
					s = s + "Die " + cell + " wird in den Hauptspeicher geschrieben. Der Datenspeicher des Cache kann nun neue Werte aufnehmen.";
					break;
				case 3: 
					// Sub-step 3 repeats the ordinary miss load, worded to stress that it only
					// happens once the victim has been saved.
					s = s + "Erst jetzt kann der gew\u00fcnschte Wert geladen werden.\n Dazu wird der Hauptspeicher nun direkt mit der Adresse verbunden und "
						+ "\u00fcber Steuersignale angewiesen, da\u00df er ";
					if (line_size == 1) 
						s += "den Wert der durch die Adresse bezeichneten Speicherzelle ausgeben soll.";
					else s += "die " + line_size + " Werte der 'line', in der die durch die Adresse bezeichnete Speicherzelle liegt, "
							+ "nacheinander ausgeben soll.";
					break;
				}
				// This break keeps control from entering the plain read miss case, which would
				// overwrite s with its own label and explanation.
				break; //Ende read miss sync
			// Plain read miss: sets its label and deliberately falls through, so both miss kinds
			// share the explanation that follows.
			case 0x420:
				s = "<b>'read miss'</b>";
				// fall-through!!
			case 0x421:
				// s is still empty only when entry was directly at 0x421, because 0x420 has
				// already set its own label. This check is how the shared tail gets the right
				// heading.
				if (s.equals("")) 
					s = "<b>'read miss' ohne Speichern im Cache</b>";
				// Shared tail for both misses: main memory is addressed directly and delivers
				// either one value or line_size values one after the other.
				s += ": Der angeforderte Wert befindet sich noch nicht im Datenspeicher des Cache.\n"
					+ "Der Hauptspeicher wird nun direkt mit der Adresse verbunden und \u00fcber Steuersignale angewiesen, da\u00df er ";
				if (line_size == 1) 
					s += "den Wert der durch die Adresse bezeichneten Speicherzelle ausgeben soll.";
				else s += "die " + line_size + " Werte der 'line', in der die Speicherzelle liegt, nacheinander ausgeben soll.";
				break;
			default:
				break;
			}
			break; //Ende readStep 2
		case 3:
			// Step 3 tells who drives the data bus and what the cache stores. subStep is not
			// consulted here.
			switch (tag_result) {
			case 0x410:
				s = "<b>'read hit'</b>: Der Datenspeicher des Cache treibt den Datenbus mit dem angeforderten Wert.";
				break;
			// 0x422 reuses the plain miss text in this step, because once the dirty victim has
			// been saved the entry is filled in the same way as for 0x420.
			case 0x420:
			case 0x422:
				s = "<b>'read miss'</b>: Der Hauptspeicher treibt den Datenbus ";
				// For one cell the tag memory records a single valid value. For a line it records
				// a whole line of consecutive addresses. In both cases only the tag part of the
				// address is stored.
				if (line_size == 1) {
					s += "mit dem angeforderten Wert.\n"
						+ "Der Datenspeicher des Cache \u00fcbernimmt diesen Wert in eine passende Speicherzelle. Im Tag-Speicher des Cache wird "
						+ "vermerkt, da\u00df diese Speicherzelle nun einen g\u00fcltigen Wert enth\u00e4lt und zu welcher Adresse dieser geh\u00f6rt (gespeichert wird "
						+ "der Tag-Anteil der Adresse, siehe Aufgliederung unter 'Wert des Adre\u00dfbusses').";
				} else {
					s += "nacheinander mit den Werten aus " + line_size + " aufeinanderfolgenden Speicherzellen.\n"
						+ "Der Datenspeicher des Cache \u00fcbernimmt diese Werte in eine 'line'. Im Tag-Speicher des Cache wird "
						+ "vermerkt, da\u00df diese 'line' nun g\u00fcltige Werte enth\u00e4lt und zu welchen (aufeinanderfolgenden) Adressen diese geh\u00f6ren "
						+ "(gespeichert wird der Tag-Anteil der Adresse, siehe Aufgliederung unter 'Wert des Adre\u00dfbusses').";
				}
				break;
			// Non-cacheable read: the value reaches the data bus but is not placed in the cache.
			// The line wording says at least one of the values lies in a non-cacheable area.
			case 0x421:
				s = "<b>'read miss' ohne Speichern im Cache</b>: Der Hauptspeicher treibt den Datenbus ";
				if (line_size == 1) {
					s += "mit dem angeforderten Wert.\n"
						+ "Dieser Wert soll nicht im Cache abgelegt werden, weil er in einer 'non-cacheable area' liegt. Solche Adressenbereiche "
						+ "stellen die Konsistenz der Werte im Cache sicher, wenn auch andere Ger\u00e4te in diese Bereiche schreiben k\u00f6nnen "
						+ "(z.B. ein unabh\u00e4ngig von der CPU arbeitender Festplatten-Controller).";
				} else {
					s += "nacheinander mit den Werten aus " + line_size + " aufeinanderfolgenden Speicherzellen.\n"
						+ "Diese Werte sollen nicht im Cache abgelegt werden, weil mindestens einer von ihnen in einer 'non-cacheable area' liegt. "
						+ "Solche Adressenbereiche stellen die Konsistenz der Werte im Cache sicher, wenn auch andere Ger\u00e4te in diese Bereiche "
						+ "schreiben k\u00f6nnen (z.B. ein unabh\u00e4ngig von der CPU arbeitender Festplatten-Controller).";
				}
				break;
			default:
				break;
			}
			break;
		}
	
		return s;
	}
	
	
	// tag_result: 0x430 write back hit, 0x431 write back miss clean, 0x432 write back miss dirty,
	// 0x438 write back ohne Speichern im Cache, 0x440 write through, 0x448 write through ohne Speichern im Cache
	private String helpText_writeRam (int tag_result, int writeStep, int subStep, int assoc, boolean fully, int line_size) {
		// Write counterpart of helpText_readRam, covering the write-back and write-through codes
		// listed above over writeSteps 1..3. subStep is read only for the dirty miss 0x432 in step
		// 3. Unmatched steps or codes leave s as an empty string, which is returned as built.
		String s = new String ("");

		switch (writeStep) {
		case 1:
			// Step 1 pairs the write goal with the same associativity sentence used for reads,
			// because the tag lookup comes first in both directions.
			s = "Das Speichersystem soll einen Wert an einer bestimmten Adresse im Speicher ablegen.";
			s = new String (s + explainAssociativity (assoc, fully));
			break;
		case 2:
			switch (tag_result) {
			// Write-back hit: the old value in the cache is simply overwritten. Only the cache
			// data memory is connected to the buses, and main memory is not written.
			case 0x430:
				s = "'<b>write back - hit'</b>: Der Cache enth\u00e4lt bereits einen alten Wert, der zu der Adresse geh\u00f6rt ('hit'). "
					+ "Dieser Wert kann einfach \u00fcberschrieben werden; im Hauptspeicher wird der Wert nicht \u00fcberschrieben - der Cache "
					+ "arbeitet 'write back'.\n"
					+ "Nur der Datenspeicher des Cache wird \u00fcber den Datenbus mit dem abzuspeichernden Wert und \u00fcber den Adre\u00dfbus "
					+ "mit der zugeh\u00f6rigen Adresse verbunden.";
				break;
			// Clean victim: its content matches main memory, so it can be overwritten without a
			// prior memory access. The sentence is singular for line_size 1 and plural for a line.
			case 0x431:
				s = "'<b>write back - miss, clean'</b>: Der Cache enth\u00e4lt noch keinen alten Wert, der zu der Adresse geh\u00f6rt ('miss'). "
					+ "Also mu\u00df eine bereits anderweitig belegte " + cell + " benutzt werden. Hierzu wurde eine " + cell + " ausgew\u00e4hlt, die "
					+ "'clean' ist, d.h. ihr Inhalt ist identisch mit ";
				if (line_size == 1) 
					s += "dem der entsprechenden Speicherzelle im Hauptspeicher. Sie kann";
				else s += "denen der entsprechenden Speicherzellen im Hauptspeicher. Die Speicherzellen dieser 'line' k\u00f6nnen";
				s += " also ohne vorherigen Hauptspeicherzugriff \u00fcberschrieben werden.\n"
					+ "Nur der Datenspeicher des Cache wird \u00fcber den Datenbus mit dem abzuspeichernden Wert und \u00fcber den Adre\u00dfbus "
					+ "mit der zugeh\u00f6rigen Adresse verbunden.";
				break;
			// Dirty victim: the worst write-back case. The step ends with the cache driving the
			// victim onto both buses, because the victim must reach main memory before the entry
			// is reused. Step 3 then splits the rest into sub-steps.
			case 0x432:
				s = "'<b>write back - miss, dirty'</b>: Dies ist der ung\u00fcnstigste Fall f\u00fcr einen 'write back'-Cache: Der Cache "
					+ "enth\u00e4lt noch keinen alten Wert, der zu der Adresse geh\u00f6rt ('miss'). Also mu\u00df eine bereits anderweitig belegte " 
					+ cell + " benutzt werden. Hierzu wurde eine " + cell + " ausgew\u00e4hlt, die 'dirty' ist, d.h. ihr Inhalt ist aktueller als ";
				if (line_size == 1)
					s += "der der entsprechenden Speicherzelle im Hauptspeicher. Sie mu\u00df";
				else s += "der der entsprechenden Speicherzellen im Hauptspeicher. Die Speicherzellen dieser 'line' m\u00fcssen";
				s += " erst in den Hauptspeicher geschrieben werden, bevor die " + cell + " erneut genutzt werden kann.\n"
					+ "Zun\u00e4chst treibt also der Datenspeicher des Cache den Datenbus und der Tag-Speicher des Cache den Adre\u00dfbus.";
				break;
			// Write-around on a write-back cache. line_size is printed because the text explains
			// that storing the value would first require reading the other values of its line.
			case 0x438:
				s = "'<b>write back' ohne Speichern im Cache</b>: Dieser Cache speichert immer die Werte von " + line_size + " aufeinanderfolgenden "
					+ "Speicherzellen in einer 'line'.\n"
					+ "Es soll der Wert zu einer bestimmten Adresse im Cache abgelegt werden. Der alte Wert zu dieser Adresse befindet sich "
					+ "noch nicht im Cache, folglich befinden sich auch die Werte, die mit ihm in eine 'line' geh\u00f6ren, nicht im Cache. "
					+ "Um den Wert im Datenspeicher des Cache zu speichern, m\u00fc\u00dften zus\u00e4tzlich also die Werte aus seiner 'line' gelesen werden. "
					+ "Dieser zus\u00e4tzliche Aufwand wird vermieden, indem der Cache beim Schreiben umgangen wird ('write around').\n"
					+ "Diese Designentscheidung ist f\u00fcr einen 'write back'-Cache ungew\u00f6hnlich, \u00fcblich ist die Wahl von 'write sync', "
					+ "wobei tats\u00e4chlich erst die gesamte neue 'line' aus dem Hauptspeicher gelesen wird und nat\u00fcrlich vorher eine alte "
					+ "'line' gesichert werden mu\u00df, wenn sie 'dirty' ist.\n"
					+ "Nur der Hauptspeicher wird \u00fcber den Datenbus mit dem abzuspeichernden Wert und \u00fcber den Adre\u00dfbus mit der "
					+ "zugeh\u00f6rigen Adresse verbunden";
				break;
			// Write-through stores the value in main memory on every write. Here both main memory
			// and the cache data memory are connected to the buses.
			case 0x440:
				s = "'<b>write through'</b>: Dieser Cache schreibt Werte, egal ob schon im Cache, egal ob ge\u00e4ndert oder nicht, immer in den "
					+ "Hauptspeicher. Weil dieser langsamer als der Datenspeicher des Cache arbeitet, kann letzterer ohne ebenfalls den "
					+ "neuen Wert aufnehmen, ohne da\u00df der gesamte Speichervorgang l\u00e4nger dauert.\n"
					+ "Sowohl der Hauptspeicher, als auch der Datenspeicher des Cache werden also \u00fcber den Datenbus mit dem abzuspeichernden "
					+ "Wert und \u00fcber den Adre\u00dfbus mit der zugeh\u00f6rigen Adresse verbunden.";
				break;
			// Write-through without caching: same reasoning about the unread line as 0x438, but
			// only main memory receives the value.
			case 0x448:
				s = "'<b>write through' ohne Speichern im Cache</b>: Dieser Cache arbeitet 'write through', d.h. da\u00df neue Werte immer in "
					+ "den Hauptspeicher geschrieben werden; au\u00dferdem werden immer die Werte von " + line_size + " aufeinanderfolgenden "
					+ "Speicherzellen in einer 'line' gespeichert.\n"
					+ "Es soll der Wert zu einer bestimmten Adresse im Cache abgelegt werden. Der alte Wert zu dieser Adresse befindet sich "
					+ "noch nicht im Cache, folglich befinden sich auch die Werte, die mit ihm in eine 'line' geh\u00f6ren, nicht im Cache. "
					+ "Um den Wert im Datenspeicher des Cache zu speichern, m\u00fc\u00dften zus\u00e4tzlich also die Werte aus seiner 'line' gelesen werden. "
					+ "Dieser zus\u00e4tzliche Aufwand wird vermieden, indem der Cache beim Schreiben umgangen wird ('write around').\n"
					+ "Nur der Hauptspeicher wird \u00fcber den Datenbus mit dem abzuspeichernden Wert und \u00fcber den Adre\u00dfbus mit der "
					+ "zugeh\u00f6rigen Adresse verbunden.";
				break;
			}
			break;
		case 3:
			// Step 3 tells which memories take over the value and how the tag memory's valid and
			// dirty markers change in each scenario.
			switch (tag_result) {
			case 0x430:
				s = "'<b>write back - hit'</b>: Der Datenspeicher des Cache \u00fcbernimmt den neuen Wert in die gleiche Speicherzelle, "
					+ "in der der alte schon gespeichert war. Im Tag-Speicher des Cache wird vermerkt, da\u00df der Wert dieser "
					+ "Speicherzelle 'dirty' ist, weil er sich von dem entsprechenden Wert im Hauptspeicher unterscheidet; "
					+ "der Hauptspeicher enth\u00e4lt einen veralteten und somit ung\u00fcltigen Wert.";
				break;
			case 0x431:
				s = "'<b>write back - miss, clean'</b>: Der Datenspeicher des Cache \u00fcbernimmt diesen Wert in eine passende Speicherzelle. "
					+ "Im Tag-Speicher des Cache wird vermerkt, da\u00df diese Speicherzelle nun einen g\u00fcltigen Wert enth\u00e4lt und zu welcher "
					+ "Adresse dieser geh\u00f6rt (gespeichert wird der Tag-Anteil der Adresse, siehe Aufgliederung unter 'Wert des Adre\u00dfbusses'); "
					+ "au\u00dferdem wird das 'dirty'-Bit gesetzt, weil der Wert der entsprechenden Speicherzelle im Hauptspeicher veraltet "
					+ "und somit ung\u00fcltig ist.";
				break;
			case 0x432:
				// Dirty miss in three sub-steps. In 1, main memory saves the victim; in 2, the
				// address bus returns to its original source and the new value is driven; in 3,
				// the cache stores the value and sets the dirty bit. Other subStep values return
				// only the prefix.
				s = "'<b>write back - miss, dirty'</b>: ";
				switch (subStep) {
				case 1:
					s += "Der Hauptspeicher \u00fcbernimmt den Wert der zu 'rettenden' Speicherzelle des Datenspeichers des Cache; "
						+ "sie kann nun f\u00fcr einen neuen Wert benutzt werden.";
					break;
				case 2:
					s += "Der Adre\u00dfbus wird wieder von der urspr\u00fcnglichen Quelle getrieben. Erst jetzt kann der Datenbus mit dem "
						+ "eigentlich zu speichernden Wert getrieben werden.";
					break;
				case 3:
					s += "Der Datenspeicher des Cache \u00fcbernimmt diesen Wert in eine passende Speicherzelle. Im Tag-Speicher des Cache wird "
						+ "vermerkt, da\u00df diese Speicherzelle nun einen g\u00fcltigen Wert enth\u00e4lt und zu welcher Adresse dieser geh\u00f6rt "
						+ "(gespeichert wird der Tag-Anteil der Adresse, siehe Aufgliederung unter 'Wert des Adre\u00dfbusses'); "
						+ "au\u00dferdem wird das 'dirty'-Bit gesetzt, weil der Wert der entsprechenden Speicherzelle im Hauptspeicher "
						+ "veraltet und somit ung\u00fcltig ist.";
					break;
				}
				break;
			case 0x438:
				// Both bypass codes, 0x438 here and 0x448 below, end with the same statement that
				// main memory takes the value and the cache is unchanged.
				s = "'<b>write back' ohne Speichern im Cache</b>: Der Hauptspeicher \u00fcbernimmt den neuen Wert. Es gibt keine "
					+ "\u00c4nderungen im Cache.";
				break;
			case 0x440:
				s = "'<b>write through'</b>: Der Hauptspeicher und der Datenspeicher des Cache \u00fcbernehmen diesen Wert in eine passende "
					+ "Speicherzelle. Im Tag-Speicher des Cache wird vermerkt, da\u00df diese Speicherzelle nun einen g\u00fcltigen Wert enth\u00e4lt "
					+ "und zu welcher Adresse dieser geh\u00f6rt (gespeichert wird der Tag-Anteil der Adresse, siehe Aufgliederung unter "
					+ "'Wert des Adre\u00dfbusses').";
				break;
			case 0x448:
				s = "'<b>write through' ohne Speichern im Cache</b>: Der Hauptspeicher \u00fcbernimmt den neuen Wert. Es gibt keine "
					+ "\u00c4nderungen im Cache.";
				break;
			}
			break;
		}

		return s;
	}
	
	
	public String helpText_Speicherhierarchie (int c_state) {
		// Title-only request: step -2 makes the full method return just the title. Of the filler
		// arguments, line_size 1 only sets cell; the others are not read on this path because no
		// inner case matches -2. For state codes not handled there, the title comes from
		// helpText_Von_Neumann_Rechner.
		return this.helpText_Speicherhierarchie (c_state, -2, 0, 0, 1, true, 1);
	}


	/**
	 * Explains one step of an instruction on a machine with a cache. The outer switch picks the
	 * title t and the step count maxStep, and the inner switch picks the step text s.
	 * Memory-access steps are delegated to the read or write helper with the step shifted into
	 * 1..3; tag_result, subStep, assoc, fully and line_size matter only for those calls.
	 */
	public String helpText_Speicherhierarchie (int c_state, int demonstrationStep, int subStep, int tag_result, int assoc, boolean fully, int line_size) {
		// t stays empty until a case sets it. The fall-through groups below test for empty to tell
		// whether an earlier case already chose the title.
		String t = new String ("");
		// Default text for steps that no inner case handles. It still gets the normal step header
		// below.
		String s = new String ("Leider ist zu diesem Schritt noch keine Hilfe verf\u00fcgbar.");
		// -1 means no step count. It is replaced by every case handled here. The fallback branch
		// returns before the header is built, so maxStep is never printed for it.
		int maxStep = -1;
		
		// cell must be set before any helper is called in the switch below, because the helpers
		// read it while building their sentences. For example, line_size 4 makes every helper
		// sentence speak of a 'line'.
		if (line_size == 1) {
			cell = SPEICHERZELLE;
		} else {
			cell = LINE;
		}
		
		switch (c_state) {
		case 0x11: // LDA mem
			t = "LDA mem ('load accumulator from memory')";
			maxStep = 5;
			switch (demonstrationStep) {
			case 1:
				s = "Das Allzweckregister Akkumulator soll mit dem Wert aus der angegebenen Speicherzelle beschrieben ('geladen') werden. "
					+ "Dazu wird zun\u00e4chst das Speichersystem mit der rechten H\u00e4lfte des Befehlswortes addressiert.";
				break;
			case 2:
			case 3:
			case 4:
				// Steps 2 to 4 map onto read steps 1 to 3 by subtracting 1. For example,
				// demonstration step 3 asks helpText_readRam for step 2, the reaction to hit or
				// miss.
				s = this.helpText_readRam (tag_result, demonstrationStep-1, subStep, assoc, fully, line_size);
				break;
			case 5:
				s = "Der Akkumulator \u00fcbernimmt ";
				// With a line, the wanted value is one of several bus transfers, hence the remark
				// that the accumulator takes it at the right moment.
				if (line_size > 1) {
					s += "im richtigen Moment ";
				}
				s += "den Wert des Datenbusses, also der geforderten Speicherzelle. Dieser Wert kann nun "
					+ "f\u00fcr eine Berechnung verwendet und anschlie\u00dfend in einer anderen Speicherzelle abgelegt werden; "
					+ "f\u00e4llt der Rechenschritt weg, wird der Wert im Speicher kopiert.";
				break;
			case 99:
				// Closing sentence for step 99. It starts with a newline and is returned without a
				// step header.
				s = "\nDer Ladebefehl LDA mem ist abgeschlossen.";
				break;
			default:
				break;
			}			
			break;
			
			
		case 0x12: // LDA (mem)
			t = "LDA (mem) ('load accumulator from memory indirectly')";
			// The value is read twice from memory, so the read helper is used twice: steps 2-4
			// (offset 1) fetch the pointer and steps 7-9 (offset 6) fetch the final value.
			maxStep = 10;
			switch (demonstrationStep) {
			case 1:
				s = "Das Allzweckregister Akkumulator soll mit einem Wert aus dem Speicher beschrieben werden. Dieser ergibt sich so: "
					+ "Der rechte Teil des Befehlswortes verweist (wie bei LDA mem) auf eine Speicherzelle. Deren Wert wird geholt "
					+ "und im Hilfsregister abgelegt. Dieser Wert ist aber noch nicht der gesuchte, sondern verweist auf eine "
					+ "zweite Speicherzelle. Erst deren Wert wird in den Akkumulator geladen. Zun\u00e4chst wird also das Speichersystem "
					+ "mit der rechten H\u00e4lfte des Befehlsregisters adressiert.";
				break;
			case 2:
			case 3:
			case 4:
				s = this.helpText_readRam (tag_result, demonstrationStep-1, subStep, assoc, fully, line_size);
				break;
			case 5:
				s = "Der Wert auf dem Datenbus ist noch nicht der endg\u00fcltige Wert, sondern wird im Hilfsregister abgelegt.";
				break;
			case 6:
				s = "Das Speichersystem wird ein zweites Mal adressiert, nun mit dem Wert des Hilfsregisters.";
				break;
			case 7:
			case 8:
			case 9:
				// Subtracting 6 maps steps 7, 8 and 9 to read steps 1, 2 and 3. The same
				// tag_result and subStep the caller passes are used for this second read.
				s = this.helpText_readRam (tag_result, demonstrationStep-6, subStep, assoc, fully, line_size);
				break;
			case 10:
				s = "Erst dieser Wert wird im Akkumulator gespeichert. \nBefehle mit indirekter Adressierung wie LDA (mem) erlauben die "
					+ "Arbeit mit Zeigern in h\u00f6heren Programmiersprachen.";
				break;
			case 99:
				s = "\nDer Ladebefehl LDA (mem) ist abgeschlossen.";
				break;
			default:
				break;
			}			
			break;


		case 0x21: // STA mem
			t = "STA mem ('store accumulator in memory')";
			// Mixes both helpers in one instruction. Steps 2-4 read address (B) to obtain (A), and
			// steps 7-9 (offset 6) write the accumulator to (A).
			maxStep = 11;
			switch (demonstrationStep) {
			case 1:
				s = "Der Akkumulator soll in einer Speicherzelle abgelegt werden. Deren Adresse (A) ist aber nicht im Befehlswort "
					+ "enthalten, sondern in einer Speicherzelle abgelegt. Erst die Adresse (B) dieser zweiten Speicherzelle ist im "
					+ "Befehlswort enthalten.\n";
				s = new String (s + "Zuerst mu\u00df also das Speichersystem mit (B) aus dem Befehlswort adressiert werden.");
				break;
			case 2:
			case 3:
			case 4:
				s = this.helpText_readRam (tag_result, demonstrationStep-1, subStep, assoc, fully, line_size);
				break;
			case 5:
				s = "Das Speichersystem liefert den zur Adresse (B) geh\u00f6rigen Wert; dieses ist die Adresse (A).\n"
					+ "Sie wird im Hilfsregister abgelegt.";
				break;
			case 6:
				s = "Nun kann das Speichersystem mit Adresse (A) adressiert werden. Sobald das Speichersystem dann bereit zum "
					+ "Schreiben ist, kann er den Wert des Akkumulators aufnehmen.";
				break;
			case 7:
			case 8:
			case 9:
				s = this.helpText_writeRam (tag_result, demonstrationStep-6, subStep, assoc, fully, line_size);
				break;
			case 99:
				s = "\nDer Speicherbefehl STA mem ist abgeschlossen.";
				break;
			default:
				break;
			}			
			break;
	
	
		case 0x28: // STA absol.
			t = "STA absol. ('store accumulator in memory absolutely')";
			// The target address is already in the instruction word, so steps 2-4 go straight to
			// the write helper.
			maxStep = 4;
			switch (demonstrationStep) {
			case 1:
				s = "Das Allzweckregister Akkumulator wird mit diesem Befehl in den Speicher geschrieben. Die Adresse, an der dieses "
					+ "geschehen soll, steht schon in der rechten H\u00e4lfte des Befehlswortes, mit welcher also zun\u00e4chst das "
					+ "Speichersystem adressiert wird.";
				break;
			case 2:
			case 3:
			case 4:
				s = this.helpText_writeRam (tag_result, demonstrationStep-1, subStep, assoc, fully, line_size);
				break;
			case 99:
				s = "\nDer Speicherbefehl STA absol. ist abgeschlossen.";
				break;
			default:
				break;
			}			
			break;


		case 0x30: // ADD mem
			t = "ADD mem - 'Akku := Akku + &<Wert aus Speicher>'";
			// Fall-Through
		case 0x31: // SUB mem
			// ADD, SUB, MUL and DIV share all step texts. A later entry point finds t still empty
			// and sets its own title, while an earlier one has already set it, so the checks skip.
			// For example, c_state 0x32 enters at MUL, sets the MUL title and falls through to the
			// shared steps.
			if (t.equals("")) t = "SUB mem - 'Akku := Akku - &<Wert aus Speicher>'";
			// Fall-Through
		case 0x32: // MUL mem
			if (t.equals("")) t = "MUL mem - 'Akku := Akku * &<Wert aus Speicher>'";
			// Fall-Through
		case 0x33: // DIV mem
			if (t.equals("")) t = "DIV mem - 'Akku := Akku / &<Wert aus Speicher>'";
			// Seven steps for the whole arithmetic group: one addressing step, three read steps
			// and three ALU steps.
			maxStep = 7;
			switch (demonstrationStep) {
			case 1:
				s = "Ein Rechenbefehl mit zwei Operanden soll ausgef\u00fchrt werden. Das Ergebnis wird immer im Allzweckregister Akkumulator "
					+ "gespeichert; einer der Operanden ist ebenfalls immer der Akkumulator. Der zweite Operand wird \u00fcber den "
					+ "Datenbus vom Speichersystem geliefert, es soll also ein Wert aus dem Speicher gelesen werden.\n"
					+ "Dazu wird zun\u00e4chst der Adre\u00dfbus mit der rechten H\u00e4lfte des Befehlsregisters getrieben.";
				break;
			case 2:
			case 3:
			case 4:
				s = this.helpText_readRam (tag_result, demonstrationStep-1, subStep, assoc, fully, line_size);
				// On the last read step the accumulator is also routed to the left ALU input, so
				// that note is appended to the helper's text.
				if (demonstrationStep == 4)
					s += "\nZus\u00e4tzlich wird jetzt der Wert des Akkumulators auf den linken Eingang der ALU geschaltet.";
				break;
			case 5:
				s = "Die ALU f\u00fchrt die eigentliche Berechnung durch; diese dauert je nach Befehl unterschiedlich lange.";
				break;
			case 6:
				s = "Der berechnete Wert wird auf den Bus am Ausgang der ALU geschaltet.";
				break;
			case 7:
				s = "Der Akkumulator \u00fcbernimmt den berechneten Wert." ;
				break;
			case 99:
				s = "\nDer Rechenbefehl mit zwei Operanden ist abgeschlossen.";
				break;
			default:
				break;
			}			
			break;
	

		case 0x41: // JMP mem
			t = "JMP mem ('jump memory') - unbedingter Sprung";
			maxStep = 5;
			switch (demonstrationStep) {
			case 1:
				s = "Das Programm, welches der Rechner ausf\u00fchrt, soll zu einer bestimmten Adresse (A) verzweigen, statt den n\u00e4chsten "
					+ "Befehl immer von der n\u00e4chsth\u00f6heren Adresse zu holen. Dazu mu\u00df der Programmz\u00e4hler mit dem Wert (A) aus dem "
					+ "Speicher beschrieben werden. Die Adresse, unter der (A) zu finden ist, steht direkt in der rechten H\u00e4lfte des "
					+ "Befehlswortes, mit der also zun\u00e4chst der Adre\u00dfbus getrieben wird.";
				break;
			case 2:
			case 3:
			case 4:
				s = this.helpText_readRam (tag_result, demonstrationStep-1, subStep, assoc, fully, line_size);
				break;
			case 5:
				s = "Der Programmz\u00e4hler \u00fcbernimmt den neuen Wert; der n\u00e4chste Befehl wird von dieser Adresse geholt werden.";
				break;
			case 99:
				s = "\nDer unbedingte Sprungbefehl JMP mem ist abgeschlossen.";
				break;
			default:
				break;
			}	
			break;
		
	
		case 0x51: // JZE mem
			// The title closes and reopens bold tags. Once the header wraps it in its own bold
			// tags, the mnemonic, its initials in the gloss and the trailing description are bold,
			// and the rest of the gloss is plain.
			t = "JZE mem</b> ('<b>J</b>ump if <b>ZE</b>ro')<b> - bedingter Sprung"; // Fall-Through
		case 0x52: // JNZ mem
			if (t.equals("")) t = "JNZ mem</b> ('<b>J</b>ump if <b>N</b>ot <b>Z</b>ero')<b> - bedingter Sprung"; // Fall-Through
		case 0x53: // JLE mem
			if (t.equals("")) t = "JLE mem</b> ('<b>J</b>ump if <b>L</b>ess or <b>E</b>qual')<b> - bedingter Sprung"; // Fall-Through
			maxStep = 5;
			switch (demonstrationStep) {
			case 1:
				// The text assumes the jump is taken. The condition wording comes from c_state
				// because the three codes share this case, and any code other than 0x51 or 0x52
				// gets the 'less or equal' wording.
				s = "Die Sprungbedingung dieses bedingten Sprungs ist erf\u00fcllt, weil die letzte Berechnung der ALU ";
				if (c_state == 0x51)
					s += "0 ergeben hat.\n";
				else
					if (c_state == 0x52)
						s += "nicht 0 ergeben hat.\n";
					else 
						s += "einen Wert kleiner oder gleich 0 ergeben hat.\n";
				s += "Das Programm, welches der Rechner ausf\u00fchrt, soll also zu einer bestimmten Adresse (A) verzweigen, statt den "
					+ "n\u00e4chsten Befehl von der n\u00e4chsth\u00f6heren Adresse zu holen. Dazu mu\u00df der Programmz\u00e4hler mit dem Wert (A) aus "
					+ "dem Speicher beschrieben werden. Die Adresse, unter der (A) zu finden ist, steht direkt in der rechten "
					+ "H\u00e4lfte des Befehlswortes, mit der also zun\u00e4chst der Adre\u00dfbus getrieben wird.";
				break;
			case 2:
			case 3:
			case 4:
				s = this.helpText_readRam (tag_result, demonstrationStep-1, subStep, assoc, fully, line_size);
				break;
			case 5:
				s = "Der Programmz\u00e4hler \u00fcbernimmt den neuen Wert; der n\u00e4chste Befehl wird von dieser Adresse geholt werden.";
				break;
			case 99:
				// The closing sentence names the mnemonic using the same c_state dispatch as step
				// 1.
				s = "\nDer bedingte Sprungbefehl ";
				if (c_state == 0x51)
					s += "JZE mem";
				else
					if (c_state == 0x52)
						s += "JNZ mem";
					else
						s += "JLE mem";
				s += " ist abgeschlossen.";
				break;
			default:
				break;
			}	
			break;
		
	
		case 0x61: // IN mem
			t = "IN mem - Daten von Peripherieger\u00e4t empfangen";
			// IN stores the peripheral's value in memory, so its memory steps 2-4 go through the
			// write helper.
			maxStep = 6;
			switch (demonstrationStep) {
			case 1:
				s = "Dieser Befehl holt einen (zuf\u00e4llig erzeugten) Wert von einem Ger\u00e4t au\u00dferhalb des Rechners ab und speichert ihn "
					+ "in einer Speicherzelle. Welche Speicherzelle dies sein soll, steht in der rechten H\u00e4lfte des Befehlsregisters.\n"
					+ "Mit dieser wird zun\u00e4chst der Adre\u00dfbus getrieben; anschlie\u00dfend wird in den Speicher geschrieben werden, mit "
					+ "dem Peripherieger\u00e4t als Datenquelle.";
				break;
			case 2:
			case 3:
			case 4:
				s = this.helpText_writeRam (tag_result, demonstrationStep-1, subStep, assoc, fully, line_size);
				break;
			case 99:
				s = "\nDer Ein-/Ausgabebefehl IN mem ist abgeschlossen.";
				break;
			default:
				break;
			}			
			break;
	
	
		case 0x71: // OUT mem
			t = "OUT mem - Daten an Peripherieger\u00e4t senden";
			maxStep = 4;
			switch (demonstrationStep) {
			case 1:	
				s = "Dieser Befehl sendet einen Wert aus dem Speicher an ein Ger\u00e4t au\u00dferhalb des Rechners. Es soll also aus dem Speicher "
					+ "gelesen werden, mit dem Peripherieger\u00e4t als Datensenke. Die Adresse, von der gelesen werden soll, steht direkt "
					+ "in der rechten H\u00e4lfte des Befehlsregisters und wird nun zun\u00e4chst auf den Adre\u00dfbus geschaltet.";
				break;
			case 2:
			case 3:
			case 4:
				s = this.helpText_readRam (tag_result, demonstrationStep-1, subStep, assoc, fully, line_size);
				// OUT reads memory for the peripheral, so the hand-over note is added after the
				// last read step, when the value is on the data bus.
				if (demonstrationStep == 4)
					s += "\nDas Peripherieger\u00e4t kann den Wert nun \u00fcbernehmen.";
				break;
			case 99:
				s = "\nDer Ein-/Ausgabebefehl OUT mem ist abgeschlossen.";
				break;
			default:
				break;
			}			
			break;
	
	
		case 0x101: // FETCH
		// 0x103 shares all FETCH texts and differs only in the note added at step 99.
		case 0x103: // FETCH, DECODE-Phase wird nicht angezeigt
			t = "FETCH - Holen eines neuen Befehlswortes";
			maxStep = 5;
			switch (demonstrationStep) {
			case 1:
				s = "Das Speichersystem wird mit dem Wert des Programmz\u00e4hlers adressiert.";
				break;
			case 2:
			case 3:
			case 4:
				s = this.helpText_readRam (tag_result, demonstrationStep-1, subStep, assoc, fully, line_size);
				break;
			case 5:
				s = "Der Wert des Datenbusses, also das neue Befehlswort, wird ";
				if (line_size > 1)
					s += "im richtigen Moment ";
				s += "im Befehlsregister gepuffert. Der Datenbus wird dadurch frei f\u00fcr andere Transaktionen w\u00e4hrend der kommenden "
					+ "Befehlsausf\u00fchrung.";
				break;
			case 99:
				s = "\nDas Holen des neuen Befehlswortes aus dem Speicher ist abgeschlossen.";
				if (c_state == 0x103)
					s += "\n\nDie DECODE-Phase wird nicht angezeigt.";
				break;
			default:
				break;
			}			
			break;
			
		default:
			// The cacheless method already returns a finished string for the given step: header
			// plus text, the closing text, or the title for -2. Forcing demonstrationStep to 99
			// makes the code below return that string unchanged rather than adding a second
			// header.
			s = helpText_Von_Neumann_Rechner (c_state, demonstrationStep);
			demonstrationStep = 99;
			break;
		}

		// Step 99 returns the closing text alone and -2 returns the title alone, so neither gets a
		// header.
		if (demonstrationStep == 99)
			return s;
		if (demonstrationStep == -2)
			return t;
		
		// The step number is printed in decimal, and subStep 1, 2 or 3 appends a, b or c; other
		// subStep values add nothing. For example, c_state 0x11 with step 3 and subStep 2 gives
		// the label '3b'.
		String stepLabel = new String (Integer.toString(demonstrationStep, 10));
		if (subStep == 1)
			stepLabel += "a";
		else if (subStep == 2)
			stepLabel += "b";
		else if (subStep == 3)
			stepLabel += "c";
		// The header is the title in bold followed by the step count. Continuing the example, it
		// reads '<b>LDA mem ('load accumulator from memory') </b>(Schritt 3b von 5)', then a
		// newline and the step text.
		t = new String ("<b>" + t + " </b>(Schritt " + stepLabel + " von " + Integer.toString(maxStep,10) + ")\n");
		return new String (t + s);
	}
	
	
	//==================================================================================================================
	// von Neumann - Rechner
	//==================================================================================================================

	public String helpText_Von_Neumann_Rechner (int c_state) {
		// Step -2 asks the full method for the instruction title only.
		return helpText_Von_Neumann_Rechner (c_state, -2);
	}
	
	
	/**
	 * Cacheless version of the instruction help. Each state code sets the title t and the step
	 * count maxStep, and each step gets a fixed sentence about the bus and register actions with a
	 * plain memory. It does not touch cell and takes no cache parameters.
	 * helpText_Speicherhierarchie uses it as its fallback and returns its result unchanged.
	 */
	public String helpText_Von_Neumann_Rechner (int c_state, int demonstrationStep) {
		String t = new String ("");
		// If c_state matches no case, t stays empty and maxStep stays -1. Step 2 then yields '<b>
		// </b>(Schritt 2 von -1)' plus this default text, and step -2 yields an empty string.
		String s = new String ("Leider ist zu diesem Schritt noch keine Hilfe verf\u00fcgbar.");
		int maxStep = -1;
		
		switch (c_state) {
		case 0x10: // NOP
			t = "NOP (No OPeration)";
			maxStep = 1;
			switch (demonstrationStep) {
			case 1:
				s = "Dieser Befehl tut tats\u00e4chlich nichts und wird gerade deswegen in primitiven Warteschleifen eingesetzt.";
				break;
			case 99:
				s = "\nDer Befehl ohne Wirkung NOP ist abgeschlossen.";
				break;
			default:
				break;
			}			
			break;
	
	
		case 0x11: // LDA mem
			t = "LDA mem ('load accumulator from memory')";
			// Four steps: address, read command, memory drives the bus, accumulator takes the
			// value. The cached version turns the middle two into three helper steps, so it has
			// five.
			maxStep = 4;
			switch (demonstrationStep) {
			case 1:
				s = "Das Allzweckregister Akkumulator soll mit dem Wert aus der angegebenen Speicherzelle beschrieben ('geladen') werden. "
					+ "Dazu wird zun\u00e4chst der Speicher mit der rechten H\u00e4lfte des Befehlswortes addressiert.";
				break;
			case 2:
				s = "Dem Speicher wird \u00fcber Steuersignale mitgeteilt, da\u00df er den Wert der adressierten Speicherzelle ausgeben soll.";
				break;
			case 3:
				s = "Der Speicher treibt den Datenbus mit dem verlangten Wert.";
				break;
			case 4:
				s = "Der Akkumulator \u00fcbernimmt den Wert des Datenbusses, also der geforderten Speicherzelle. Dieser Wert kann nun "
					+ "f\u00fcr eine Berechnung verwendet und anschlie\u00dfend in einer anderen Speicherzelle abgelegt werden; "
					+ "f\u00e4llt der Rechenschritt weg, wird der Wert im Speicher kopiert.";
				break;
			case 99:
				s = "\nDer Ladebefehl LDA mem ist abgeschlossen.";
				break;
			default:
				break;
			}			
			break;
			
			
		case 0x12: // LDA (mem)
			t = "LDA (mem) ('load accumulator from memory indirectly')";
			// Eight steps: two address-command-data reads, with the value buffered in the
			// auxiliary register between them.
			maxStep = 8;
			switch (demonstrationStep) {
			case 1:
				s = "Das Allzweckregister Akkumulator soll mit einem Wert aus dem Speicher beschrieben werden. Dieser ergibt sich so: "
					+ "Der rechte Teil des Befehlswortes verweist (wie bei LDA mem) auf eine Speicherzelle. Deren Wert wird geholt "
					+ "und im Hilfsregister abgelegt. Dieser Wert ist aber noch nicht der gesuchte, sondern verweist auf eine "
					+ "zweite Speicherzelle. Erst deren Wert wird in den Akkumulator geladen. Zun\u00e4chst wird also der Speicher "
					+ "mit der rechten H\u00e4lfte des Befehlsregisters adressiert.";
				break;
			case 2:
				s = "Dem Speicher wird \u00fcber Steuersignale mitgeteilt, da\u00df er den Wert der adressierten Speicherzelle ausgeben soll.";
				break;
			case 3:
				s = "Der Speicher treibt den Datenbus mit dem verlangten Wert.";
				break;
			case 4:
				s = "Der Wert auf dem Datenbus ist noch nicht der endg\u00fcltige Wert, sondern wird im Hilfsregister abgelegt.";
				break;
			case 5:
				s = "Der Speicher wird ein zweites Mal adressiert, nun mit dem Wert des Hilfsregisters.";
				break;
			case 6:
				s = "Wieder wird dem Speicher \u00fcber Steuersignale mitgeteilt, da\u00df er den Wert der adressierten Speicherzelle ausgeben soll.";
				break;
			case 7:
				s = "Der Speicher liefert ein zweites Mal einen Wert auf den Datenbus.";
				break;
			case 8:
				s = "Erst dieser Wert wird im Akkumulator gespeichert. \nBefehle mit indirekter Adressierung wie LDA (mem) erlauben die "
					+ "Arbeit mit Zeigern in h\u00f6heren Programmiersprachen.";
				break;
			case 99:
				s = "\nDer Ladebefehl LDA (mem) ist abgeschlossen.";
				break;
			default:
				break;
			}			
			break;


		case 0x18: // LDA absol.
			t = "LDA absol. ('load accumulator absolutely')";
			// No memory access: the right half of the instruction word goes straight onto the data
			// bus, so two steps suffice.
			maxStep = 2;
			switch (demonstrationStep) {
			case 1:
				s = "Das Allzweckregister Akkumulator wird mit diesem Ladebefehl ohne weiteren Speicherzugriff auf einen Wert gesetzt. "
					+ "Mit der rechten H\u00e4lfte des Befehlswortes wird dazu sofort der Datenbus getrieben.";
				break;
			case 2:
				s = "Dieser Wert kann 'absolut' in den Akkumulator \u00fcbernommen werden.";
				break;
			case 99:
				s = "\nDer Ladebefehl LDA absol. ist abgeschlossen.";
				break;
			default:
				break;
			}			
			break;
	
	
		case 0x21: // STA mem
			t = "STA mem ('store accumulator in memory')";
			// Steps 1-4 read address (A) from the cell at (B) into the auxiliary register. Steps 6
			// and 7 then write the accumulator to (A), with the auxiliary register driving the
			// address bus.
			maxStep = 7;
			switch (demonstrationStep) {
			case 1:
				s = "Der Akkumulator soll in einer Speicherzelle abgelegt werden. Deren Adresse (A) ist aber nicht im Befehlswort "
					+ "enthalten, sondern in einer Speicherzelle abgelegt. Erst die Adresse (B) dieser zweiten Speicherzelle ist im "
					+ "Befehlswort enthalten.\n";
				s = new String (s + "Zuerst mu\u00df also der Speicher mit (B) aus dem Befehlswort adressiert werden.");
				break;
			case 2:
				s = "Dem Speicher wird \u00fcber Steuersignale mitgeteilt, da\u00df er den Wert der adressierten Speicherzelle ausgeben soll.";
				break;
			case 3:
				s = "Der Speicher treibt den Datenbus mit dem verlangten Wert.";
				break;
			case 4:
				s = "Das Hilfsregister \u00fcbernimmt den Wert des Datenbusses.";
				break;
			case 6:
				s = "Erst jetzt kann in den Speicher geschrieben werden. Das Hilfsregister treibt dazu den Adre\u00dfbus und der "
					+ "Akkumulator, dessen Wert ja gespeichert werden soll, den Datenbus.";
				break;
			case 7:
				s = "Durch Steuersignale wird der Speicher in den Schreibmodus versetzt und \u00fcbernimmt den Wert des Akkumulators "
					+ "an die gew\u00fcnschte Adresse.";
				break;
			case 99:
				s = "\nDer Speicherbefehl STA mem ist abgeschlossen.";
				break;
			default:
				break;
			}			
			break;


		case 0x28: // STA absol.
			t = "STA absol. ('store accumulator in memory absolutely')";
			maxStep = 3;
			switch (demonstrationStep) {
			case 1:
				s = "Das Allzweckregister Akkumulator wird mit diesem Befehl in den Speicher geschrieben. Die Adresse, an der dieses "
					+ "geschehen soll, steht schon in der rechten H\u00e4lfte des Befehlswortes, mit welcher also zun\u00e4chst der Speicher "
					+ "adressiert wird.";
				break;
			case 2:
				s = "Um in den Speicher zu schreiben, mu\u00df der Datenbus nun mit dem entsprechenden Wert, dem Akkumulator, getrieben werden.";
				break;
			case 3:
				s = "Durch Steuersignale wird der Speicher in den Schreibmodus versetzt und \u00fcbernimmt den Wert des Akkumulators "
					+ "an die gew\u00fcnschte Adresse.";
				break;
			case 99:
				s = "\nDer Speicherbefehl STA absol. ist abgeschlossen.";
				break;
			default:
				break;
			}			
			break;


		case 0x30: // ADD mem
			t = "ADD mem - 'Akku := Akku + &<Wert aus Speicher>'";
			// Fall-Through
		case 0x31: // SUB mem
			// Same title chain as in the cached method: the case where entry happens picks t, and
			// the following checks keep it.
			if (t.equals("")) t = "SUB mem - 'Akku := Akku - &<Wert aus Speicher>'";
			// Fall-Through
		case 0x32: // MUL mem
			if (t.equals("")) t = "MUL mem - 'Akku := Akku * &<Wert aus Speicher>'";
			// Fall-Through
		case 0x33: // DIV mem
			if (t.equals("")) t = "DIV mem - 'Akku := Akku / &<Wert aus Speicher>'";
			// Six steps. Step 3 here combines the memory driving the bus with routing both ALU
			// inputs, which the cached version appends to its last read step.
			maxStep = 6;
			switch (demonstrationStep) {
			case 1:
				s = "Ein Rechenbefehl mit zwei Operanden soll ausgef\u00fchrt werden. Das Ergebnis wird immer im Allzweckregister Akkumulator "
					+ "gespeichert; einer der Operanden ist ebenfalls immer der Akkumulator. Der zweite Operand wird \u00fcber den "
					+ "Datenbus vom Speichersystem geliefert, es soll also ein Wert aus dem Speicher gelesen werden.\n"
					+ "Dazu wird zun\u00e4chst der Adre\u00dfbus mit der rechten H\u00e4lfte des Befehlsregisters getrieben.";
				break;
			case 2:
				s = "Dem Speicher wird \u00fcber Steuersignale mitgeteilt, da\u00df er den Wert der adressierten Speicherzelle ausgeben soll.";
				break;
			case 3:
				s = "Der Speicher treibt den Datenbus mit dem verlangten Wert; der rechte Eingang der ALU wird an den Datenbus "
					+ "geschaltet. Zus\u00e4tzlich wird der linke Eingang der ALU mit dem Wert des Akkumulators getrieben.";
				break;
			case 4:
				s = "Die ALU f\u00fchrt die eigentliche Berechnung durch; diese dauert je nach Befehl unterschiedlich lange.";
				break;
			case 5:
				s = "Der berechnete Wert wird auf den Bus am Ausgang der ALU geschaltet.";
				break;
			case 6:
				s = "Der Akkumulator \u00fcbernimmt den berechneten Wert." ;
				break;
			case 99:
				s = "\nDer Rechenbefehl mit zwei Operanden ist abgeschlossen.";
				break;
			default:
				break;
			}			
			break;
	

		case 0x38: // INC
			t = "INC ('increase accumulator') - Akku := Akku + 1";
			// Fall-Through
		case 0x39: // DEC
			// INC and DEC share all texts. They use one operand, and the ALU's right input is
			// ignored.
			if (t.equals("")) t = "DEC ('decrease accumulator') - Akku := Akku - 1";
			maxStep = 4;
			switch (demonstrationStep) {
			case 1:
				s = "Ein Rechenbefehl mit einem Operanden soll ausgef\u00fchrt werden. Das Ergebnis wird immer im Allzweckregister Akkumulator "
					+ "gespeichert; einziger Operand ist ebenfalls immer der Akkumulator. Dessen Wert wird nun auf den linken Eingang "
					+ "der ALU geschaltet. Der rechte Eingang wird f\u00fcr die Berechnung ignoriert.";
				break;
			case 2:
				s = "Die ALU f\u00fchrt die eigentliche Berechnung durch.";
				break;
			case 3:
				s = "Der berechnete Wert wird auf den Bus am Ausgang der ALU geschaltet.";
				break;
			case 4:
				s = "Der Akkumulator \u00fcbernimmt den berechneten Wert." ;
				break;
			case 99:
				s = "\nDer Rechenbefehl mit einem Operand ist abgeschlossen.";
				break;
			default:
				break;
			}			
			break;
	

		case 0x3C: // SHL
			t = "SHL ('shift left')";
			// Fall-Through
		case 0x3D: // SHR
			// Shift instructions take the shift count from the instruction word over the data bus.
			// Step 99 embeds t, so the closing sentence names SHL or SHR.
			if (t.equals("")) t = "SHR ('shift right')";
			maxStep = 4;
			switch (demonstrationStep) {
			case 1:
				s = "Ein Rechenbefehl (Schiebebefehl) mit zwei Operanden soll ausgef\u00fchrt werden. Das Ergebnis wird immer im Allzweckregister "
					+ "Akkumulator gespeichert; der zu schiebende Wert ist ebenfalls immer der Akkumulator. Die Anzahl der Bin\u00e4rstellen, "
					+ "die geschoben werden soll, steht in der rechten H\u00e4lfte des Befehlswortes.\n"
					+ "Der linke Eingang der ALU wird nun mit dem Wert des Akkumulators getrieben, der rechte \u00fcber den Datenbus "
					+ "mit der rechten H\u00e4lfte des Befehlswortes.";
				break;
			case 2:
				s = "Die ALU f\u00fchrt die Schiebeoperation durch.";
				break;
			case 3:
				s = "Der berechnete Wert wird auf den Bus am Ausgang der ALU geschaltet.";
				break;
			case 4:
				s = "Der Akkumulator \u00fcbernimmt den berechneten Wert." ;
				break;
			case 99:
				s = "\nDer Rechenbefehl (Schiebebefehl) " + t + " ist abgeschlossen.";
				break;
			default:
				break;
			}			
			break;
	

		case 0x41: // JMP mem
			t = "JMP mem ('jump memory') - unbedingter Sprung";
			maxStep = 4;
			switch (demonstrationStep) {
			case 1:
				s = "Das Programm, welches der Rechner ausf\u00fchrt, soll zu einer bestimmten Adresse (A) verzweigen, statt den n\u00e4chsten "
					+ "Befehl immer von der n\u00e4chsth\u00f6heren Adresse zu holen. Dazu mu\u00df der Programmz\u00e4hler mit dem Wert (A) aus dem "
					+ "Speicher beschrieben werden. Die Adresse, unter der (A) zu finden ist, steht direkt in der rechten H\u00e4lfte des "
					+ "Befehlswortes, mit der also zun\u00e4chst der Adre\u00dfbus getrieben wird.";
				break;
			case 2:
				s = "Dem Speicher wird \u00fcber Steuersignale mitgeteilt, da\u00df er den Wert der adressierten Speicherzelle ausgeben soll.";
				break;
			case 3:
				s = "Der Speicher treibt den Datenbus mit dem verlangten Wert.";
				break;
			case 4:
				s = "Der Programmz\u00e4hler \u00fcbernimmt den neuen Wert; der n\u00e4chste Befehl wird von dieser Adresse geholt werden.";
				break;
			case 99:
				s = "\nDer unbedingte Sprungbefehl JMP mem ist abgeschlossen.";
				break;
			default:
				break;
			}	
			break;
		
	
		case 0x48: // JMP absol.
			t = "JMP absol. ('jump absolutely') - unbedingter Sprung";
			maxStep = 2;
			switch (demonstrationStep) {
			case 1:
				s = "Das Programm, welches der Rechner ausf\u00fchrt, soll zu einer bestimmten Adresse (A) verzweigen, statt den n\u00e4chsten "
					+ "Befehl immer von der n\u00e4chsth\u00f6heren Adresse zu holen. Diese Adresse (A) steht direkt in der rechten H\u00e4lfte des "
					+ "Befehlswortes und wird nun auf den Datenbus geschaltet.";
				break;
			case 2:
				s = "Der Programmz\u00e4hler \u00fcbernimmt den neuen Wert; der n\u00e4chste Befehl wird von dieser Adresse geholt werden.";
				break;
			case 99:
				s = "\nDer unbedingte Sprungbefehl JMP absol. ist abgeschlossen.";
				break;
			default:
				break;
			}	
			break;
		
	
		case 0x51: // JZE mem
			// The titles carry their own bold tags around the mnemonic letters and are meant to be
			// placed inside the header's bold wrapper.
			t = "JZE mem</b> ('<b>J</b>ump if <b>ZE</b>ro')<b> - bedingter Sprung</b>"; // Fall-Through
		case 0x52: // JNZ mem
			if (t.equals("")) t = "JNZ mem</b> ('<b>J</b>ump if <b>N</b>ot <b>Z</b>ero')<b> - bedingter Sprung</b>"; // Fall-Through
		case 0x53: // JLE mem
			if (t.equals("")) t = "JLE mem</b> ('<b>J</b>ump if <b>L</b>ess or <b>E</b>qual')<b> - bedingter Sprung</b>"; // Fall-Through
			maxStep = 4;
			switch (demonstrationStep) {
			case 1:
				// Same wording dispatch as in the cached method: 0x51 zero, 0x52 not zero,
				// anything else in this group less or equal.
				s = "Die Sprungbedingung dieses bedingten Sprungs ist erf\u00fcllt, weil die letzte Berechnung der ALU ";
				if (c_state == 0x51)
					s += "0 ergeben hat.\n";
				else
					if (c_state == 0x52)
						s += "nicht 0 ergeben hat.\n";
					else 
						s += "einen Wert kleiner oder gleich 0 ergeben hat.\n";
				s += "Das Programm, welches der Rechner ausf\u00fchrt, soll also zu einer bestimmten Adresse (A) verzweigen, statt den "
					+ "n\u00e4chsten Befehl von der n\u00e4chsth\u00f6heren Adresse zu holen. Dazu mu\u00df der Programmz\u00e4hler mit dem Wert (A) aus "
					+ "dem Speicher beschrieben werden. Die Adresse, unter der (A) zu finden ist, steht direkt in der rechten "
					+ "H\u00e4lfte des Befehlswortes, mit der also zun\u00e4chst der Adre\u00dfbus getrieben wird.";
				break;
			case 2:
				s = "Dem Speicher wird \u00fcber Steuersignale mitgeteilt, da\u00df er den Wert der adressierten Speicherzelle ausgeben soll.";
				break;
			case 3:
				s = "Der Speicher treibt den Datenbus mit dem verlangten Wert.";
				break;
			case 4:
				s = "Der Programmz\u00e4hler \u00fcbernimmt den neuen Wert; der n\u00e4chste Befehl wird von dieser Adresse geholt werden.";
				break;
			case 99:
				s = "\nDer bedingte Sprungbefehl ";
				if (c_state == 0x51)
					s += "JZE mem";
				else
					if (c_state == 0x52)
						s += "JNZ mem";
					else
						s += "JLE mem";
				s += " ist abgeschlossen.";
				break;
			default:
				break;
			}	
			break;
		
			
		case 0x55: // JZE, nicht ausgefuehrt
			// Codes 0x55 to 0x57 describe a conditional jump whose condition was not met. They
			// have a single step saying the program counter is kept, as after a NOP.
			t = "JZE</b> ('<b>J</b>ump if <b>ZE</b>ro')<b> - bedingter Sprung</b>"; // Fall-Through
		case 0x56: // JNZ, nicht ausgefuehrt
			if (t.equals("")) t = "JNZ</b> ('<b>J</b>ump if <b>N</b>ot <b>Z</b>ero')<b> - bedingter Sprung</b>"; // Fall-Through
		case 0x57: // JLE, nicht ausgefuehrt
			if (t.equals("")) t = "JLE</b> ('<b>J</b>ump if <b>L</b>ess or <b>E</b>qual')<b> - bedingter Sprung</b>"; // Fall-Through
			maxStep = 1;
			switch (demonstrationStep) {
			case 1:
				s = "Dieser bedingte Sprung wurde nicht ausgef\u00fchrt.\nDer Programmz\u00e4hler bleibt erhalten und das Programm f\u00e4hrt wie nach einem NOP fort.";
				break;
			case 99:
				// The closing sentence names the mnemonic without 'mem', matching these titles.
				s = "\nDer bedingte Sprungbefehl ";
				if (c_state == 0x55)
					s += "JZE";
				else
					if (c_state == 0x56)
						s += "JNZ";
					else
						s += "JLE";
				s += " ist abgeschlossen.";
				break;
			default:
				break;
			}	
			break;
		
			
		case 0x58: // JZE absol.
			// Absolute conditional jumps take the target from the instruction word over the data
			// bus, so two steps suffice. Wording is picked by 0x58, 0x59 and otherwise 'less or
			// equal'.
			t = "JZE absol.</b> ('<b>J</b>ump absolutely if <b>ZE</b>ro')<b> - bedingter Sprung</b>"; // Fall-Through
		case 0x59: // JNZ absol.
			if (t.equals("")) t = "JNZ absol.</b> ('<b>J</b>ump absolutely if <b>N</b>ot <b>Z</b>ero')<b> - bedingter Sprung</b>"; // fall-through
		case 0x5A: // JLE absol.
			if (t.equals("")) t = "JLE absol.</b> ('<b>J</b>ump absolutely if <b>L</b>ess or <b>E</b>qual')<b> - bedingter Sprung</b>"; // fall-through
			maxStep = 2;
			switch (demonstrationStep) {
			case 1:
				s = "Die Sprungbedingung dieses bedingten Sprungs ist erf\u00fcllt, weil die letzte Berechnung der ALU ";
				if (c_state == 0x58)
					s += "0 ergeben hat.\n";
				else
					if (c_state == 0x59)
						s += "nicht 0 ergeben hat.\n";
					else 
						s += "einen Wert kleiner oder gleich 0 ergeben hat.\n";
				s += "Das Programm, welches der Rechner ausf\u00fchrt, soll also zu einer bestimmten Adresse (A) verzweigen, statt den "
					+ "n\u00e4chsten Befehl von der n\u00e4chsth\u00f6heren Adresse zu holen. Diese Adresse (A) steht direkt in der rechten "
					+ "H\u00e4lfte des Befehlswortes und wird nun auf den Datenbus geschaltet.";
				break;
			case 2:
				s = "Der Programmz\u00e4hler \u00fcbernimmt den neuen Wert; der n\u00e4chste Befehl wird von dieser Adresse geholt werden.";
				break;
			case 99:
				s = "\nDer bedingte Sprungbefehl ";
				if (c_state == 0x58)
					s += "JZE absol.";
				else
					if (c_state == 0x59)
						s += "JNZ absol.";
					else
						s += "JLE absol.";
				s += " ist abgeschlossen.";
				break;
			default:
				break;
			}	
			break;
			
	
		case 0x61: // IN mem
			t = "IN mem - Daten von Peripherieger\u00e4t empfangen";
			// IN needs no read in this version: the address is set, the peripheral drives the data
			// bus, and memory writes the value.
			maxStep = 3;
			switch (demonstrationStep) {
			case 1:
				s = "Dieser Befehl holt einen (zuf\u00e4llig erzeugten) Wert von einem Ger\u00e4t au\u00dferhalb des Rechners ab und speichert ihn "
					+ "in einer Speicherzelle. Welche Speicherzelle dies sein soll, steht in der rechten H\u00e4lfte des Befehlsregisters.\n"
					+ "Mit dieser wird zun\u00e4chst der Adre\u00dfbus getrieben; anschlie\u00dfend wird in den Speicher geschrieben werden, mit "
					+ "dem Peripherieger\u00e4t als Datenquelle.";
				break;
			case 2:
				s = "Der Datenbus wird mit dem Wert vom Peripherieger\u00e4t getrieben.";
				break;
			case 3:
				s = "Durch Steuersignale wird der Speicher in den Schreibmodus versetzt und \u00fcbernimmt den Wert des Datenbusses, "
					+ "also die Daten vom Peripherieger\u00e4t, an die gew\u00fcnschte Adresse.";
				break;
			case 99:
				s = "\nDer Ein-/Ausgabebefehl IN mem ist abgeschlossen.";
				break;
			default:
				break;
			}			
			break;
	
	
		case 0x71: // OUT mem
			t = "OUT mem - Daten an Peripherieger\u00e4t senden";
			maxStep = 3;
			switch (demonstrationStep) {
			case 1:	
				s = "Dieser Befehl sendet einen Wert aus dem Speicher an ein Ger\u00e4t au\u00dferhalb des Rechners. Es soll also aus dem Speicher "
					+ "gelesen werden, mit dem Peripherieger\u00e4t als Datensenke. Die Adresse, von der gelesen werden soll, steht direkt "
					+ "in der rechten H\u00e4lfte des Befehlsregisters und wird nun zun\u00e4chst auf den Adre\u00dfbus geschaltet.";
				break;
			case 2:
				s = "Dem Speicher wird \u00fcber Steuersignale mitgeteilt, da\u00df er den Wert der adressierten Speicherzelle ausgeben soll.";
				break;
			case 3:
				s = "Der Speicher treibt den Datenbus mit dem verlangten Wert; das Peripherieger\u00e4t kann den Wert nun \u00fcbernehmen.";
				break;
			case 99:
				s = "\nDer Ein-/Ausgabebefehl OUT mem ist abgeschlossen.";
				break;
			default:
				break;
			}			
			break;
	
	
		case 0x101: // FETCH
		// As in the cached method, 0x103 shares the FETCH texts and only adds the note that DECODE
		// is not shown.
		case 0x103: // FETCH, DECODE-Phase wird nicht angezeigt
			t = "FETCH - Holen eines neuen Befehlswortes";
			maxStep = 4;
			switch (demonstrationStep) {
			case 1:
				s = "Der Speicher wird mit dem Wert des Programmz\u00e4hlers adressiert.";
				break;
			case 2:
				s = "Dem Speicher wird \u00fcber Steuersignale mitgeteilt, da\u00df er den Wert der adressierten Speicherzelle ausgeben soll.";
				break;
			case 3:
				s = "Der Speicher treibt den Datenbus mit dem verlangten Wert.";
				break;
			case 4:
				s = "Der Wert des Datenbusses, also das neue Befehlswort, wird im Befehlsregister gepuffert. Der Datenbus wird dadurch frei "
					+ "f\u00fcr andere Transaktionen w\u00e4hrend der kommenden Befehlsausf\u00fchrung.";
				break;
			case 99:
				s = "\nDas Holen des neuen Befehlswortes aus dem Speicher ist abgeschlossen.";
				if (c_state == 0x103)
					s += "\n\nDie DECODE-Phase wird nicht angezeigt.";
				break;
			default:
				break;
			}			
			break;
			
	
		case 0x102: // DECODE
			// A single step that also explains the program counter increment done in parallel by a
			// separate small adder.
			t = "DECODE - Dekodieren des neuen Befehlswortes";
			maxStep = 1;			
			switch (demonstrationStep) {
			case 1:
				s = "Im Steuerwerk wird 'entschieden', in welche Folge von 'Mikrobefehlen' der neue Befehl zu zerlegen ist.\nParallel dazu "
					+ "wird jetzt schon der Programmz\u00e4hler um Eins erh\u00f6ht. ";
				s = new String (s + "In diesem Beispiel wird f\u00fcr das Inkrementieren eine eigene kleine ALU benutzt; diese beherrscht "
						+ "nur die Addition und ein Operand ist fest als '1' verdrahtet. F\u00fcr das Erh\u00f6hen um Eins k\u00f6nnte aber auch die "
						+ "ALU benutzt werden, die in dieser Phase ansonsten nicht ben\u00f6tigt wird (spart Logik, erfordert eine zus\u00e4tzliche "
						+ "Leitung, verhindert aber sogenanntes Pipelining).");
				break;
			case 99:
				s = "\nDas Dekodieren des neuen Befehlswortes ist abgeschlossen.";
				break;
			default:
				break;
			}			
			break;
			
			
		case 0x9999: // unbekannter Befehlscode
			// Forcing step 99 returns the abort message without a header for any requested step,
			// including -2.
			demonstrationStep = 99;
			s = "Unbekannter Befehlscode!\n\nBitte brechen Sie hier die Simulation ab.";
			break;

		default:
			break;
		}

		// Same return rules as the cached method: 99 gives the closing text alone, -2 the title
		// alone, and otherwise header plus text, without sub-step letters.
		if (demonstrationStep == 99)
			return s;
		if (demonstrationStep == -2)
			return t;
		// Example: c_state 0x18 with step 1 gives '<b>LDA absol. ('load accumulator absolutely')
		// </b>(Schritt 1 von 2)', a newline, then the text.
		t = new String ("<b>" + t + " </b>(Schritt " + Integer.toString(demonstrationStep,10) + " von " + Integer.toString(maxStep,10) + ")\n");
		return new String (t + s);
	}
	
	
	//==================================================================================================================
	// Komponenten: Register
	//==================================================================================================================

	public String helpText_Komponenten_Register (int c_state, int demonstrationStep) {
		// Register component help. Here each text carries its step header written into the string,
		// so counts like 'Schritt 2 von 4' are fixed rather than computed, and there is no
		// title-only mode. State and step are shown in hexadecimal in the fallback; for example,
		// 0x201 with step 26 gives 'Befehl $201, Demonstrationsschritt $1a'.
		String stateHex = Integer.toString(c_state, 16);
		String stepHex = Integer.toString(demonstrationStep, 16);
		// This fallback remains for unknown codes and for unknown steps within a known code,
		// because the inner switches have no default.
		String s = new String ("Noch keine Hilfe verf\u00fcgbar: Befehl $" + stateHex + ", Demonstrationsschritt $" + stepHex);

		switch (c_state) {
	
		// Taking over a new value in four steps: the value is formed, then held for the setup
		// time, then clocked in and kept for the hold time, and finally the register changes after
		// its propagation delay.
		case 0x201: // neuen Wert uebernehmen
			switch (demonstrationStep) {
			case 1:
				s = "<b>\u00dcbernehmen eines neuen Wertes in das Register </b>(Schritt 1 von 4)\n\n"
					+ "Zuerst wird selbstverst\u00e4ndlich in einem anderen Teil des Rechners der Wert gebildet, den man im "
					+ "Register speichern m\u00f6chte.";
				break;
			case 2:
				s = "<b>\u00dcbernehmen eines neuen Wertes in das Register </b>(Schritt 2 von 4)\n\n"
					+ "Der zu \u00fcbernehmende Wert wird auf den Dateneingang des Registers geschaltet. Dazu m\u00fcssen auf dem Weg "
					+ "liegende Schalter, Multiplexer, Busse etc. entsprechend gesteuert werden. "
					+ "Dies kostet ebenso Zeit wie die eigentliche Bewegung des Signals auf den Leitungen.\n"
					+ "Der vorgesehene neue Wert mu\u00df nun f\u00fcr eine bestimmte Zeitdauer, die sogenannte Voreinstellzeit ('setup time') "
					+ "konstant bleiben, bevor das Register ihn im n\u00e4chsten Schritt \u00fcbernehmen kann.";
				break;
			case 3:
				s = "<b>\u00dcbernehmen eines neuen Wertes in das Register </b>(Schritt 3 von 4)\n\n"
					+ "Das Steuerwerk generiert ein Taktsignal; nach dessen Empfang beginnt das Register damit, den Wert des "
					+ "Dateneinganges zu \u00fcbernehmen. Der Datenwert mu\u00df jetzt f\u00fcr die sogenannte Haltezeit ('hold time') "
					+ "unver\u00e4ndert bleiben.";
				break;
			case 4:
				s = "<b>\u00dcbernehmen eines neuen Wertes in das Register </b>(Schritt 4 von 4)\n\n"
					+ "Das Register enth\u00e4lt jetzt einen neuen Wert. Dieser ist nur dann garantiert mit dem Wert am Dateneingang "
					+ "identisch, wenn Voreinstell- und Haltezeit eingehalten wurden. F\u00fcr das \u00c4ndern seines Wertes hat das Register "
					+ "eine f\u00fcr es typische Schaltzeit ('propagation delay') gebraucht.\n";
				// The second part notes that a register drives its output continuously, so the new
				// value spreads through the machine with no further command.
				s = new String (s + "Ein Register sendet immer seinen Wert aus; sobald das Register also einen neuen Wert enth\u00e4lt, bewegt sich dieser "
					+ "vom Datenausgang in den \u00fcbrigen Rechner. Nur durch die Signalverz\u00f6gerung der Leitungen gebremst, steht er dann "
					+ "an anderer Stelle zur Verf\u00fcgung.");
				break;
			case 99:
				// The closing text begins with two newlines and is returned like any other step
				// text.
				s = "\n\nDas \u00dcbernehmen eines neuen Wertes in das Register ist abgeschlossen.";
				break;
			}
			break;
				
		// Reset in two steps: the reset signal overrides data and clock inputs, and after a delay
		// the register holds its hardware default.
		case 0x202: // Reset
			switch (demonstrationStep) {

			case 1:
				s = "<b>Zur\u00fccksetzen ('Reset') des Registers </b>(Schritt 1 von 2)\n\n";
				s = new String (s + "Mit dem R\u00fccksetzsignal ('reset') kann das Register auf einen in der Hardware festgelegten Standardwert "
					+ "(hier: 0000) zur\u00fcckgesetzt werden. Ein m\u00f6glicherweise gerade laufender Speichervorgang kann dadurch abgebrochen "
					+ "werden; Daten- und Takteingang werden solange ignoriert, wie das Reset-Signal aktiv ist.");
				break;
			case 2:
				s = "<b>Zur\u00fccksetzen ('Reset') des Registers </b>(Schritt 2 von 2)\n\n";
				s = new String (s + "Nach einer gewissen Zeit geht das Register zur\u00fcck auf seinen Standardwert. Bis dahin ist sein Wert "
					+ "undefiniert.\n");
				s = new String (s + "Ein Register sendet immer seinen Wert aus; sobald das Register also einen neuen Wert enth\u00e4lt, bewegt "
					+ "sich dieser vom Datenausgang in den \u00fcbrigen Rechner. Nur durch die Signalverz\u00f6gerung der Leitungen gebremst, steht er "
					+ "dann an anderer Stelle zur Verf\u00fcgung.");
				break;
			case 99:
				s = "\n\nDas Zur\u00fccksetzen des Registers auf den durch die Hardware\nfestgelegten Standardwert ist abgeschlossen.";
				break;
			}
			break;
				
		case 0x9999:
			// 0x9999 replaces the text with an abort request for whatever step is requested. As
			// the last case it needs no break.
			s = "<b>Unbekannte Vorgehensweise!</b>\n\nBitte brechen Sie hier die Simulation ab.";
		}
		
		return s;
	}

	
	//==================================================================================================================
	// Komponenten: RAM
	//==================================================================================================================

	public String helpText_Komponenten_RAM (int c_state, int demonstrationStep) {
		String stateHex = Integer.toString(c_state, 16);
		String stepHex = Integer.toString(demonstrationStep, 16);
		// Same hexadecimal fallback as the register method, kept for unknown codes and unhandled
		// steps.
		String s = new String ("Noch keine Hilfe verf\u00fcgbar: Befehl $" + stateHex + ", Demonstrationsschritt $" + stepHex);

		switch (c_state) {
		// RAM reset uses code 0x202 like the register reset. The two methods are separate, so the
		// codes only have to be unique within each method.
		case 0x202: // Reset
			switch (demonstrationStep) {

			case 1:
				s = "<b>Zur\u00fccksetzen ('Reset') des Speichers </b>(Schritt 1 von 2)\n\n";
				s = new String (s + "Mit dem R\u00fccksetzsignal ('reset') k\u00f6nnen die Inhalte aller Speicherzellen auf in der Hardware "
					+ "festgelegte Standardwerte (hier: Wert = 3*Adresse) zur\u00fcckgesetzt werden. Ein m\u00f6glicherweise gerade laufender "
					+ "Lese- oder Schreibvorgang kann dadurch abgebrochen werden; alle Eing\u00e4nge werden  solange ignoriert, wie das "
					+ "Reset-Signal aktiv ist.");
				break;
			case 2:
				s = "<b>Zur\u00fccksetzen ('Reset') des Speichers </b>(Schritt 2 von 2)\n\n";
				s = new String (s + "Nach einer gewissen Zeit gehen alle Speicherzellen zur\u00fcck auf ihre Standardwerte. Bis dahin sind "
					+ "ihre Werte undefiniert.\n");
				// This contrasts with the register text: the memory's changed content does not
				// spread into the machine by itself.
				s = new String (s + "Der ge\u00e4nderte Inhalt des Speichers strahlt, anders als bei einem Register, nicht von alleine in den Rechner aus.");
				break;
			case 99:
				s = "\n\nDas Zur\u00fccksetzen ('Reset') des Speichers ist abgeschlossen.";
				break;
			}
			break;
				
		// Reading in five steps: address created, address applied and held for setup, control
		// signals set, data bus driven, register takes the value.
		case 0x301: // Lesen
			switch (demonstrationStep) {

			case 1:
				s = "<b>Lesen aus dem Speicher </b>(Schritt 1 von 5)\n\n";
				s = new String (s + "Zuerst wird in einem anderen Teil des Rechners eine Adresse generiert. Diese wird sp\u00e4ter genau eine "
					+ "Zelle im Speicher bezeichnen.");
				break;
			case 2:
				s = "<b>Lesen aus dem Speicher </b>(Schritt 2 von 5)\n\n";
				s = new String (s + "Die neue Adresse wird auf den Adre\u00dfeingang des Speichers geschaltet. Dazu m\u00fcssen auf dem Weg "
					+ "liegende Schalter, Multiplexer, Busse etc. entsprechend gesteuert werden. ");
				s = new String (s + "Dies kostet ebenso Zeit wie die eigentliche Bewegung des Signals auf den Leitungen. Auch die Adresse "
					+ "mu\u00df f\u00fcr eine Voreinstellzeit ('setup time') konstant bleiben, bevor der Speicher im n\u00e4chsten Schritt auf 'Lesen' "
					+ "eingestellt wird.");
				break;
			case 3:
				s = "<b>Lesen aus dem Speicher </b>(Schritt 3 von 5)\n\n";
				// Step 3 is assembled in pieces: the three control inputs as a list, then the read
				// sequence and the timing notes.
				s = new String (s + "Der Speicher verf\u00fcgt \u00fcber mindestens drei Eing\u00e4nge f\u00fcr Steuersignale aus dem Steuerwerk; diese bewirken:\n");
				s = new String (s + "- Aktivierung des Speichers ('chip enable')\n");
				s = new String (s + "- Auswahl Lesen oder Schreiben\n");
				s = new String (s + "- 'Treiben' des Datenbusses ('output enable')\n");
				s = new String (s + "Sobald der Speicher im Lesemodus aktiviert wird, beginnt er damit, den Wert der Speicherzelle "
					+ "herauszusuchen, die durch die Adresse bezeichnet wird. ");
				s = new String (s + "Sp\u00e4testens wenn dieser Wert verf\u00fcgbar ist, wird er durch Setzen von 'output enable' auf den Datenbus "
					+ "gebracht; keine andere Datenquelle darf dann noch diesen Bus treiben.\n");
				s = new String (s + "Zwischen den \u00c4nderungen der Steuersignale sind, je nach Speichertyp, Wartezeiten einzuhalten.\n");
				s = new String (s + "Das 'Suchen' des richtigen Wertes kostet ebenfalls Zeit.");
				break;
			case 4:
				s = "<b>Lesen aus dem Speicher </b>(Schritt 4 von 5)\n\n";
				s = new String (s + "Der Datenbus wird mit dem gesuchten Wert getrieben. Dieser strahlt nun \u00fcber den Bus in den Rechner aus.");
				break;
			case 5:
				s = "<b>Lesen aus dem Speicher </b>(Schritt 5 von 5)\n\n";
				s = new String (s + "Ein Register wird \u00fcber Steuersignale aus dem Steuerwerk dazu gebracht, den Wert zu \u00fcbernehmen.");
				break;
			case 99:
				s = "\n\nDas Lesen aus dem Speicher ist abgeschlossen.";
				break;
			}
			break;
				
		// Writing in five steps. The value to store is formed only after the address is applied,
		// and the control signals come last.
		case 0x302: // Schreiben
			switch (demonstrationStep) {

			case 1:
				s = "<b>Schreiben in den Speicher </b>(Schritt 1 von 5)\n\n";
				s = new String (s + "Zuerst wird in einem anderen Teil des Rechners eine Adresse generiert. Diese wird sp\u00e4ter genau eine "
					+ "Zelle im Speicher bezeichnen.");
				break;
			case 2:
				s = "<b>Schreiben in den Speicher </b>(Schritt 2 von 5)\n\n";
				s = new String (s + "Die neue Adresse wird auf den Adre\u00dfeingang des Speichers geschaltet. Dazu m\u00fcssen auf dem Weg "
					+ "liegende Schalter, Multiplexer, Busse etc. entsprechend gesteuert werden.");
				s = new String (s + "Dies kostet ebenso Zeit wie die eigentliche Bewegung des Signals auf den Leitungen. Auch die Adresse "
					+ "mu\u00df f\u00fcr eine Voreinstellzeit ('setup time') konstant bleiben, bevor der Speicher im n\u00e4chsten Schritt auf 'Schreiben' "
					+ "eingestellt wird.");
				break;
			case 3:
				s = "<b>Schreiben in den Speicher </b>(Schritt 3 von 5)\n\n";
				s = new String (s + "Beim Schreiben mu\u00df selbstverst\u00e4ndlich auch ein Wert gebildet werden, der im Speicher abgelegt "
					+ "werden soll.");
				break;
			case 4:
				s = "<b>Schreiben in den Speicher </b>(Schritt 4 von 5)\n\n";
				s = new String (s + "Dieser Wert erreicht auf dem Datenbus den Speicher.");
				break;
			case 5:
				s = "<b>Schreiben in den Speicher </b>(Schritt 5 von 5)\n\n";
				s = new String (s + "Der Speicher verf\u00fcgt \u00fcber mindestens drei Eing\u00e4nge f\u00fcr Steuersignale aus dem Steuerwerk; diese bewirken:\n");
				s = new String (s + "- Aktivierung des Speichers ('chip enable')\n");
				s = new String (s + "- Auswahl Lesen oder Schreiben\n");
				s = new String (s + "- 'Treiben' des Datenbusses ('output enable')\n");
				s = new String (s + "Sobald der Speicher im Schreibmodus aktiviert wird, beginnt er damit, den Wert, der auf dem "
					+ "Datenbus liegt, in der Speicherzelle zu speichern, die durch die Adresse bezeichnet wird.");
				// For writing, the text stresses that output enable stays off so the memory does
				// not drive the data bus while it stores.
				s = new String (s + "Dabei darf der Datenbus auf gar keinen Fall getrieben werden ('output enable' ist deaktiviert). ");
				s = new String (s + "Zwischen den \u00c4nderungen der Steuersignale sind, je nach Speichertyp, Wartezeiten einzuhalten.\n");
				s = new String (s + "Das eigentliche Speichern des Wertes kostet ebenfalls Zeit.");
				break;
			case 99:
				s = "\n\nDas Schreiben in den Speicher ist abgeschlossen.";
				break;
			}
			break;
				
		case 0x9999:
			s = "<b>Unbekannte Vorgehensweise!</b>\n\nBitte brechen Sie hier die Simulation ab.";
		}
		
		return s;
	}

	
	//==================================================================================================================
	// Adressierungsarten
	//==================================================================================================================

	public String helpText_Adressierungsarten (int c_state, int demonstrationStep) {
		String stateHex = Integer.toString(c_state, 16);
		String stepHex = Integer.toString(demonstrationStep, 16);
		// Same hexadecimal fallback as the component methods, kept for unknown codes and unhandled
		// steps.
		String s = new String ("Noch keine Hilfe verf\u00fcgbar: Befehl $" + stateHex + ", Demonstrationsschritt $" + stepHex);

		switch (c_state) {
		// Absolute addressing in three steps: the instruction word already holds the value, so it
		// goes straight onto the data bus.
		case 0x10: // absolute Adressierung
			switch (demonstrationStep) {
			case 1:
				s = "<b>Absolute Adressierung </b>(Schritt 1 von 3)\n\n";
				s = new String (s + "Dies ist die einfachste Art, ein Register mit einem Wert zu laden, denn eine Adresse wird nicht ben\u00f6tigt.\n"
					+ "Das Befehlswort enth\u00e4lt bereits den neuen Wert f\u00fcr das Zielregister.");
				break;
			case 2:
				s = "<b>Absolute Adressierung </b>(Schritt 2 von 3)\n\n";
				s = new String (s + "Der neue Wert f\u00fcr das Zielregister wird auf den Datenbus geschaltet.");
				break;
			case 3:
				s = "<b>Absolute Adressierung </b>(Schritt 3 von 3)\n\n";
				s = new String (s + "Das Zielregister wird \u00fcber Steuersignale angewiesen, den Wert des Datenbusses zu \u00fcbernehmen.");
				break;
			case 99:
				s = "\n\nDie absolute Adressierung ist abgeschlossen.";
				break;
			}
			break;
	
		// Memory-direct addressing in five steps: the address from the instruction word goes on
		// the address bus, then memory looks up and drives the value.
		case 0x20: // unmittelbare Adressierung
			switch (demonstrationStep) {
			case 1:
				s = "<b>Unmittelbare Adressierung </b>(Schritt 1 von 5)\n\n";
				s = new String (s + "Bei dieser Adressierungsart soll dem Zielregister ein Wert aus dem Speicher zugewiesen werden. "
				 	+ "Die Adresse, unter der dieser Wert im Speicher zu finden ist, ist bereits im Befehlswort enthalten.\n"
				 	+ "Deshalb nennt man das folgende Vorgehen auch 'Speicher direkt'.");
				break;
			case 2:
				s = "<b>Unmittelbare Adressierung </b>(Schritt 2 von 5)\n\n";
				s = new String (s + "Die Adresse aus dem Befehlswort wird auf den Adre\u00dfbus geschaltet.");
				break;
			case 3:
				s = "<b>Unmittelbare Adressierung </b>(Schritt 3 von 5)\n\n";
				s = new String (s + "Nachdem die Adresse ausreichend lange unver\u00e4ndert am Adre\u00dfeingang des Speichers angelegen hat, "
					+ "kann der Speicher den Inhalt der zu dieser Adresse geh\u00f6renden Speicherzelle heraussuchen.");
				break;
			case 4:
				s = "<b>Unmittelbare Adressierung </b>(Schritt 4 von 5)\n\n";
				s = new String (s + "Der Speicher treibt den Datenbus mit dem durch die Adresse bezeichneten Wert.");
				break;
			case 5:
				s = "<b>Unmittelbare Adressierung </b>(Schritt 5 von 5)\n\n";
				s = new String (s + "Das Zielregister wird \u00fcber Steuersignale angewiesen, den Wert des Datenbusses zu \u00fcbernehmen.");
				break;
			case 99:
				s = "\n\nDie unmittelbare Adressierung ist abgeschlossen.";
				break;
			}
			break;
	
		// Register-direct addressing: the instruction word names a general-purpose register, which
		// drives the data bus, so four steps suffice.
		case 0x30: // Register direkt
			switch (demonstrationStep) {
			case 1:
				s = "<b>Adressierung 'Register direkt' </b>(Schritt 1 von 4)\n\n";
				s = new String (s + "Bei dieser Adressierungsart soll dem Zielregister ein Wert aus einem der Allzweckregister zugewiesen werden. "
				 	+ "Das Befehlswort enth\u00e4lt keine 'echte' Adresse, sondern verweist auf eines der Allzweckregister.");
				break;
			case 2:
				s = "<b>Adressierung 'Register direkt' </b>(Schritt 2 von 4)\n\n";
				s = new String (s + "Das Steuerwerk hat die untere (rechte) H\u00e4lfte des Befehlswortes ausgelesen; diese bezeichnet eines der "
					+ "Allzweckregister.");
				break;
			case 3:
				s = "<b>Adressierung 'Register direkt' </b>(Schritt 3 von 4)\n\n";
				s = new String (s + "Das bezeichnete Register wird vom Steuerwerk auf den Datenbus geschaltet und treibt diesen mit seinem Wert.");
				break;
			case 4:
				s = "<b>Adressierung 'Register direkt' </b>(Schritt 4 von 4)\n\n";
				s = new String (s + "Das Zielregister wird \u00fcber Steuersignale angewiesen, den Wert des Datenbusses zu \u00fcbernehmen.");
				break;
			case 99:
				s = "\n\nDie Adressierung 'Register direkt' ist abgeschlossen.";
				break;
			}
			break;
	
		// Register-indirect addressing: the named register supplies the memory address, which adds
		// the lookup and bus-drive steps for six in total.
		case 0x40: // Register indirekt
			switch (demonstrationStep) {
			case 1:
				s = "<b>Adressierung 'Register indirekt' </b>(Schritt 1 von 6)\n\n";
				s = new String (s + "Bei dieser Adressierungsart soll dem Zielregister ein Wert aus dem Speicher zugewiesen werden; die "
				 	+ "Adresse, unter der dieser Wert zu finden ist, steht in einem der Allzweckregister.");
				break;
			case 2:
				s = "<b>Adressierung 'Register indirekt' </b>(Schritt 2 von 6)\n\n";
				s = new String (s + "Das Steuerwerk hat die untere (rechte) H\u00e4lfte des Befehlswortes ausgelesen; diese bezeichnet eines der "
					+ "Allzweckregister.");
				break;
			case 3:
				s = "<b>Adressierung 'Register indirekt' </b>(Schritt 3 von 6)\n\n";
				s = new String (s + "Das bezeichnete Register wird vom Steuerwerk auf den Datenbus geschaltet und treibt diesen mit seinem Wert.");
				break;
			case 4:
				s = "<b>Adressierung 'Register indirekt' </b>(Schritt 4 von 6)\n\n";
				s = new String (s + "Nachdem die Adresse ausreichend lange unver\u00e4ndert am Adre\u00dfeingang des Speichers angelegen hat, "
					+ "kann der Speicher den Inhalt der zu dieser Adresse geh\u00f6renden Speicherzelle heraussuchen.");
				break;
			case 5:
				s = "<b>Adressierung 'Register indirekt' </b>(Schritt 5 von 6)\n\n";
				s = new String (s + "Der Speicher treibt den Datenbus mit dem durch die Adresse bezeichneten Wert.");
				break;
			case 6:
				s = "<b>Adressierung 'Register indirekt' </b>(Schritt 6 von 6)\n\n";
				s = new String (s + "Das Zielregister wird \u00fcber Steuersignale angewiesen, den Wert des Datenbusses zu \u00fcbernehmen.");
				break;
			case 99:
				s = "\n\nDie Adressierung 'Register indirekt' ist abgeschlossen.";
				break;
			}
			break;
	
		// Like register indirect, with a seventh step that increments the address register after
		// the transfer.
		case 0x41: // Register indirekt mit Post-Inkrement
			switch (demonstrationStep) {
			case 1:
				s = "<b>Adressierung 'Register indirekt' mit Post-Inkrement </b>(Schritt 1 von 7)\n\n";
				s = new String (s + "Bei dieser Adressierungsart soll dem Zielregister ein Wert aus dem Speicher zugewiesen werden; die "
				 	+ "Adresse, unter der dieser Wert zu finden ist, steht in einem der Allzweckregister.\n");
				s = new String (s + "Nach der Ausf\u00fchrung des eigentlichen Datentransferbefehls soll die Adresse (also der Wert des "
					+ "benutzten Allzweckregisters) um Eins erh\u00f6ht werden.");
				break;
			case 2:
				s = "<b>Adressierung 'Register indirekt' mit Post-Inkrement </b>(Schritt 2 von 7)\n\n";
				s = new String (s + "Das Steuerwerk hat die untere (rechte) H\u00e4lfte des Befehlswortes ausgelesen; diese bezeichnet eines "
					+ "der Allzweckregister.");
				break;
			case 3:
				s = "<b>Adressierung 'Register indirekt' mit Post-Inkrement </b>(Schritt 3 von 7)\n\n";
				s = new String (s + "Das bezeichnete Register wird vom Steuerwerk auf den Datenbus geschaltet und treibt diesen mit seinem Wert.");
				break;
			case 4:
				s = "<b>Adressierung 'Register indirekt' mit Post-Inkrement </b>(Schritt 4 von 7)\n\n";
				s = new String (s + "Nachdem die Adresse ausreichend lange unver\u00e4ndert am Adre\u00dfeingang des Speichers angelegen hat, "
					+ "kann der Speicher den Inhalt der zu dieser Adresse geh\u00f6renden Speicherzelle heraussuchen.");
				break;
			case 5:
				s = "<b>Adressierung 'Register indirekt' mit Post-Inkrement </b>(Schritt 5 von 7)\n\n";
				s = new String (s + "Der Speicher treibt den Datenbus mit dem durch die Adresse bezeichneten Wert.");
				break;
			case 6:
				s = "<b>Adressierung 'Register indirekt' mit Post-Inkrement </b>(Schritt 6 von 7)\n\n";
				s = new String (s + "Das Zielregister wird \u00fcber Steuersignale angewiesen, den Wert des Datenbusses zu \u00fcbernehmen.");
				break;
			case 7:
				s = "<b>Adressierung 'Register indirekt' mit Post-Inkrement </b>(Schritt 7 von 7)\n\n";
				s = new String (s + "Der Wert des Allzweckregisters, welches die Adresse enthielt, wird um Eins erh\u00f6ht.");
				break;
			case 99:
				s = "\n\nDie Adressierung 'Register indirekt' mit Post-Inkrement ist abgeschlossen.";
				break;
			}
			break;
	
		// Pre-decrement keeps six steps because the decrement is folded into step 2, before the
		// register value is used.
		case 0x42: // Register indirekt mit Prae-Dekrement
			switch (demonstrationStep) {
			case 1:
				s = "<b>Adressierung 'Register indirekt' mit Pr\u00e4-Dekrement </b>(Schritt 1 von 6)\n\n";
				s = new String (s + "Bei dieser Adressierungsart soll dem Zielregister ein Wert aus dem Speicher zugewiesen werden; die "
				 	+ "Adresse, unter der dieser Wert zu finden ist, steht in einem der Allzweckregister.\n");
				s = new String (s + "Bevor die Adresse aber benutzt wird, soll von ihr (also dem Wert eines der Allzweckregister) Eins "
					+ "abgezogen werden.");
				break;
			case 2:
				s = "<b>Adressierung 'Register indirekt' mit Pr\u00e4-Dekrement </b>(Schritt 2 von 6)\n\n";
				s = new String (s + "Das Steuerwerk hat die untere (rechte) H\u00e4lfte des Befehlswortes ausgelesen; diese bezeichnet eines "
					+ "der Allzweckregister.\nBevor nun dessen Wert benutzt wird, wird er um Eins vermindert.");
				break;
			case 3:
				s = "<b>Adressierung 'Register indirekt' mit Pr\u00e4-Dekrement </b>(Schritt 3 von 6)\n\n";
				s = new String (s + "Das bezeichnete Register wird vom Steuerwerk auf den Datenbus geschaltet und treibt diesen mit seinem Wert.");
				break;
			case 4:
				s = "<b>Adressierung 'Register indirekt' mit Pr\u00e4-Dekrement </b>(Schritt 4 von 6)\n\n";
				s = new String (s + "Nachdem die Adresse ausreichend lange unver\u00e4ndert am Adre\u00dfeingang des Speichers angelegen hat, "
					+ "kann der Speicher den Inhalt der zu dieser Adresse geh\u00f6renden Speicherzelle heraussuchen.");
				break;
			case 5:
				s = "<b>Adressierung 'Register indirekt' mit Pr\u00e4-Dekrement </b>(Schritt 5 von 6)\n\n";
				s = new String (s + "Der Speicher treibt den Datenbus mit dem durch die Adresse bezeichneten Wert.");
				break;
			case 6:
				s = "<b>Adressierung 'Register indirekt' mit Pr\u00e4-Dekrement </b>(Schritt 6 von 6)\n\n";
				s = new String (s + "Das Zielregister wird \u00fcber Steuersignale angewiesen, den Wert des Datenbusses zu \u00fcbernehmen.");
				break;
			case 99:
				s = "\n\nDie Adressierung 'Register indirekt' mit Pr\u00e4-Dekrement ist abgeschlossen.";
				break;
			}
			break;
	
		// The address is register value plus offset. The offset sits in the second hexadecimal
		// digit from the right of the instruction word, and step 3 adds the two.
		case 0x43: // Register indirekt mit Offset
			switch (demonstrationStep) {
			case 1:
				s = "<b>Adressierung 'Register indirekt' mit Offset </b>(Schritt 1 von 6)\n\n";
				s = new String (s + "Bei dieser Adressierungsart soll dem Zielregister ein Wert aus dem Speicher zugewiesen werden; die "
				 	+ "Adresse, unter der dieser Wert im Speicher zu finden ist, ergibt sich als:\n");
				s = new String (s + "[Wert eines Allzweckregisters] + [sogenannter Offset]\n"
					+ "Weil nur ein Teil der unteren (rechten) H\u00e4lfte des Befehlswortes ben\u00f6tigt wird, um ein Allzweckregister "
					+ "auszuw\u00e4hlen, bleibt hier noch Platz f\u00fcr den Offset (zweite Ziffer von rechts in Hexadezimaldarstellung).");
				break;
			case 2:
				s = "<b>Adressierung 'Register indirekt' mit Offset </b>(Schritt 2 von 6)\n\n";
				s = new String (s + "Das Steuerwerk hat die untere (rechte) H\u00e4lfte des Befehlswortes ausgelesen; diese bezeichnet eines "
					+ "der Allzweckregister.");
				break;
			case 3:
				s = "<b>Adressierung 'Register indirekt' mit Offset </b>(Schritt 3 von 6)\n\n";
				s = new String (s + "Um die Adresse zu berechnen, wird ein Addierer benutzt. Dieser bekommt als Summanden den Wert des "
					+ "aktivierten Allzweckregisters und den Offset aus dem Befehlswort.");
				break;
			case 4:
				s = "<b>Adressierung 'Register indirekt' mit Offset </b>(Schritt 4 von 6)\n\n";
				s = new String (s + "Nachdem die berechnete Adresse ausreichend lange unver\u00e4ndert am Adre\u00dfeingang des Speichers angelegen hat, "
					+ "kann der Speicher den Inhalt der zu dieser Adresse geh\u00f6renden Speicherzelle heraussuchen.");
				break;
			case 5:
				s = "<b>Adressierung 'Register indirekt' mit Offset </b>(Schritt 5 von 6)\n\n";
				s = new String (s + "Der Speicher treibt den Datenbus mit dem durch die Adresse bezeichneten Wert.");
				break;
			case 6:
				s = "<b>Adressierung 'Register indirekt' mit Offset </b>(Schritt 6 von 6)\n\n";
				s = new String (s + "Das Zielregister wird \u00fcber Steuersignale angewiesen, den Wert des Datenbusses zu \u00fcbernehmen.");
				break;
			case 99:
				s = "\n\nDie Adressierung 'Register indirekt' mit Offset ist abgeschlossen.";
				break;
			}
			break;
	
		// Same as the offset mode, with the index register as a third summand in the address
		// addition.
		case 0x44: // Register indirekt mit Offset und Index
			switch (demonstrationStep) {
			case 1:
				s = "<b>Adressierung 'Register indirekt' mit Offset und Index </b>(Schritt 1 von 6)\n\n";
				s = new String (s + "Bei dieser Adressierungsart soll dem Zielregister ein Wert aus dem Speicher zugewiesen werden; die "
				 	+ "Adresse, unter der dieser Wert im Speicher zu finden ist, ergibt sich als:\n");
				s = new String (s + "[Wert eines Allzweckregisters] + [sogenannter Offset] + [Wert des Indexregisters]\n"
					+ "Weil nur ein Teil der unteren (rechten) H\u00e4lfte des Befehlswortes ben\u00f6tigt wird, um ein Allzweckregister "
					+ "auszuw\u00e4hlen, bleibt hier noch Platz f\u00fcr den Offset (zweite Ziffer von rechts in Hexadezimaldarstellung).");
				break;
			case 2:
				s = "<b>Adressierung 'Register indirekt' mit Offset und Index </b>(Schritt 2 von 6)\n\n";
				s = new String (s + "Das Steuerwerk hat die untere (rechte) H\u00e4lfte des Befehlswortes ausgelesen; diese bezeichnet eines "
					+ "der Allzweckregister.");
				break;
			case 3:
				s = "<b>Adressierung 'Register indirekt' mit Offset und Index </b>(Schritt 3 von 6)\n\n";
				s = new String (s + "Um die Adresse zu berechnen, wird ein Addierer benutzt. Dieser bekommt als Summanden den Wert des "
					+ "aktivierten Allzweckregisters, den Offset aus dem Befehlswort und den Wert des Indexregisters.");
				break;
			case 4:
				s = "<b>Adressierung 'Register indirekt' mit Offset und Index </b>(Schritt 4 von 6)\n\n";
				s = new String (s + "Nachdem die berechnete Adresse ausreichend lange unver\u00e4ndert am Adre\u00dfeingang des Speichers angelegen hat, "
					+ "kann der Speicher den Inhalt der zu dieser Adresse geh\u00f6renden Speicherzelle heraussuchen.");
				break;
			case 5:
				s = "<b>Adressierung 'Register indirekt' mit Offset und Index </b>(Schritt 5 von 6)\n\n";
				s = new String (s + "Der Speicher treibt den Datenbus mit dem durch die Adresse bezeichneten Wert.");
				break;
			case 6:
				s = "<b>Adressierung 'Register indirekt' mit Offset und Index </b>(Schritt 6 von 6)\n\n";
				s = new String (s + "Das Zielregister wird \u00fcber Steuersignale angewiesen, den Wert des Datenbusses zu \u00fcbernehmen.");
				break;
			case 99:
				s = "\n\nDie Adressierung 'Register indirekt' mit Offset und Index ist abgeschlossen.";
				break;
			}
			break;
	
		// Memory-indirect addressing in nine steps: read (A) from address (B), buffer it in the
		// index register, then read the value from (A).
		case 0x50: // Speicher indirekt
			switch (demonstrationStep) {
			case 1:
				s = "<b>Adressierung 'Speicher indirekt' </b>(Schritt 1 von 9)\n\n";
				s = new String (s + "Bei dieser Adressierungsart soll dem Zielregister ein Wert aus dem Speicher zugewiesen werden; die "
				 	+ "Adresse (A), unter der dieser Wert im Speicher zu finden ist, ist aber in keinem der Register abgelegt (oder "
				 	+ "\u00fcber mehrere verteilt), sondern befindet sich wiederum in einer Speicherzelle. Deren Adresse (B) ist bekannt und "
				 	+ "im Befehlswort enthalten.");
				break;
			case 2:
				s = "<b>Adressierung 'Speicher indirekt' </b>(Schritt 2 von 9)\n\n";
				s = new String (s + "Die Adresse (B) wird aus dem Befehlswort auf den Adre\u00dfbus geschaltet.");
				break;
			case 3:
				s = "<b>Adressierung 'Speicher indirekt' </b>(Schritt 3 von 9)\n\n";
				s = new String (s + "Nachdem die Adresse (B) ausreichend lange unver\u00e4ndert am Adre\u00dfeingang des Speichers angelegen hat, "
					+ "kann der Speicher den Inhalt der zu ihr geh\u00f6renden Speicherzelle heraussuchen.\nDieses ist die Adresse (A).");
				break;
			case 4:
				s = "<b>Adressierung 'Speicher indirekt' </b>(Schritt 4 von 9)\n\n";
				s = new String (s + "Der Speicher treibt den Datenbus mit der Adresse (A).");
				break;
			case 5:
				s = "<b>Adressierung 'Speicher indirekt' </b>(Schritt 5 von 9)\n\n";
				s = new String (s + "Um unter der Adresse (A) im Speicher 'nachzuschlagen', mu\u00df diese in einem der Register gepuffert "
					+ "werden; hierzu wird beispielsweise das Indexregister verwendet (was dem Programmierer nat\u00fcrlich bekannt sein "
					+ "mu\u00df, damit er dessen Wert vorher sichern kann).");
				break;
			case 6:
				s = "<b>Adressierung 'Speicher indirekt' </b>(Schritt 6 von 9)\n\n";
				s = new String (s + "Wieder wird der Adre\u00dfbus getrieben, diesmal aber mit Adresse (A) aus dem Indexregister.");
				break;
			case 7:
				s = "<b>Adressierung 'Speicher indirekt' </b>(Schritt 7 von 9)\n\n";
				s = new String (s + "Wieder wird der Speicher adressiert. Diesmal enth\u00e4lt die ausgew\u00e4hlte Speicherzelle aber den neuen "
					+ "Wert f\u00fcr das Zielregister.\n");
				// The modulo-64 note tells the user that addresses in this demonstration wrap into
				// the range 0 to 63.
				s = new String (s + "Beachte: In diesem Beispiel werden die Adressen modulo 64 (dezimal) genommen (also auf den Bereich "
					+ "zwischen 0 und 63 abgebildet).");
				break;
			case 8:
				s = "<b>Adressierung 'Speicher indirekt' </b>(Schritt 8 von 9)\n\n";
				s = new String (s + "Der Speicher treibt den Datenbus mit dem durch Adresse (A) bezeichneten Wert.");
				break;
			case 9:
				s = "<b>Adressierung 'Speicher indirekt' </b>(Schritt 9 von 9)\n\n";
				s = new String (s + "Das Zielregister wird \u00fcber Steuersignale angewiesen, den Wert des Datenbusses zu \u00fcbernehmen.");
				break;
			case 99:
				s = "\n\nDie Adressierung 'Speicher indirekt' ist abgeschlossen.";
				break;
			}
			break;

		case 0x9999:
			// Same abort text as in the component methods, returned for any requested step.
			s = "<b>Unbekannte Vorgehensweise!</b>\n\nBitte brechen Sie hier die Simulation ab.";

		}
		return s;
	}
}
