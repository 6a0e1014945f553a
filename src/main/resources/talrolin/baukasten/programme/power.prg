00    LDA #01  ; Ergebnis := 1
01    STA #32
02    LDA 31  ; Zaehler := n
03    STA #33
04    LDA 32  ; Ergebnis := Ergebnis * x
05    MUL 30
06    STA #32
07    LDA 33  ; Zaehler := Zaehler - 1
08    DEC
09    STA #33
0a    JNZ #04  ; n-mal
0b    JMP #0b  ; Ende: M[32] = x hoch n
30    0003  ; x
31    0005  ; n
32    0000  ; Ergebnis, 3 hoch 5 = 243 (f3)
33    0000  ; Zaehler
