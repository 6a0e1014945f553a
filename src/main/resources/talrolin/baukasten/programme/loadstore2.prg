00    LDA #30  ; Quelle := 30
01    STA #20
02    LDA #38  ; Ziel := 38
03    STA #21
04    LDA (20)  ; Akku := M[Quelle]
05    STA 21  ; M[Ziel] := Akku
06    LDA 20  ; Quelle := Quelle + 1
07    INC
08    STA #20
09    LDA 21  ; Ziel := Ziel + 1
0a    INC
0b    STA #21
0c    SUB 22  ; Ziel = 3c?
0d    JNZ #04  ; weiter bis zum Ende des Bereichs
0e    JMP #0e  ; Ende: 30..33 steht in 38..3b
20    0030  ; Quelle
21    0038  ; Ziel
22    003c  ; Ende des Zielbereichs
30    1111
31    2222
32    3333
33    4444
