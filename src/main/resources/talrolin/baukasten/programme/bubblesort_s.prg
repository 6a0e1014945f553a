00    LDA #38  ; E := 38, Ende des ersten Durchlaufs
01    STA #1d
02    LDA #30  ; Durchlauf: P := 30
03    STA #1e
04    LDA #31  ; Q := 31
05    STA #1f
06    LDA (1f)  ; Y := M[Q]
07    STA #21
08    LDA (1e)  ; X := M[P]
09    STA #20
0a    SUB 21  ; X - Y
0b    JLE #10  ; X <= Y: nicht tauschen
0c    LDA 21  ; M[P] := Y
0d    STA 1e
0e    LDA 20  ; M[Q] := X
0f    STA 1f
10    LDA 1f  ; P := Q
11    STA #1e
12    INC  ; Q := Q + 1
13    STA #1f
14    SUB 1d  ; Q = E?
15    JNZ #06  ; naechstes Paar vergleichen
16    LDA 1d  ; E := E - 1
17    DEC
18    STA #1d
19    SUB 1c  ; Durchlauf beendet: E = 31?
1a    JNZ #02  ; naechster Durchlauf
1b    JMP #1b  ; Ende: die Daten in 30..37 sind sortiert
1c    0031  ; letztes E
1d    0000  ; E
1e    0000  ; P
1f    0000  ; Q
20    0000  ; X
21    0000  ; Y
30    0042  ; Daten
31    0017
32    00a5
33    0003
34    0080
35    0011
36    0064
37    0029
