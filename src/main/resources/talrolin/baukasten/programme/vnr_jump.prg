00    LDA #03  ; Zaehler := 3
01    STA #30
02    LDA 30  ; Zaehler holen
03    DEC  ; Zaehler - 1 setzt die Flags
04    STA #30
05    JNZ #02  ; zurueck, solange nicht 0
06    JZE 31  ; Ergebnis 0: Sprung an die Adresse in M[31] = 09
07    NOP
08    NOP
09    SUB 32  ; 0 - 5 = -5
0a    JZE #0c  ; wird nicht ausgefuehrt, das Ergebnis ist nicht 0
0b    JLE 33  ; Ergebnis <= 0: Sprung an die Adresse in M[33] = 0e
0c    NOP
0d    NOP
0e    JNZ 34  ; Ergebnis nicht 0: Sprung an die Adresse in M[34] = 11
0f    NOP
10    NOP
11    JLE #14  ; Ergebnis <= 0: Sprung nach 14
12    NOP
13    NOP
14    JMP 35  ; Sprung an die Adresse in M[35] = 17
15    NOP
16    NOP
17    JMP #00  ; wieder von vorn
30    0000  ; Zaehler
31    0009  ; Sprungziele
32    0005
33    000e
34    0011
35    0017
