00    NOP
01    IN 30  ; M[30] := Eingabe
02    OUT 30  ; Ausgabe := M[30]
03    LDA #06  ; Akku := 6
04    STA #31  ; M[31] := 6
05    LDA 31  ; Akku := M[31]
06    ADD 32  ; 6 + 3 = 9
07    SUB 33  ; 9 - 2 = 7
08    MUL 32  ; 7 * 3 = 21 (15)
09    DIV 33  ; 21 / 2 = 10 (0a)
0a    AND 34  ; 0a AND 0f = 0a
0b    OR 35  ; 0a OR 30 = 3a
0c    XOR 36  ; 3a XOR ff = c5
0d    INC  ; c6
0e    DEC  ; c5
0f    SHL #03  ; 628
10    SHR #01  ; 314
11    STA 37  ; M[M[37]] := Akku, also M[38]
12    LDA (37)  ; Akku := M[M[37]] = M[38]
13    JNZ #15  ; Ergebnis nicht 0: Sprung nach 15
14    NOP
15    SUB 38  ; 314 - 314 = 0
16    JZE 39  ; Ergebnis 0: Sprung an die Adresse in M[39] = 18
17    NOP
18    JNZ 3a  ; wird nicht ausgefuehrt, das Ergebnis ist 0
19    DEC  ; -1
1a    JLE 3b  ; Ergebnis <= 0: Sprung an die Adresse in M[3b] = 1c
1b    NOP
1c    JLE #1e  ; Ergebnis <= 0: Sprung nach 1e
1d    NOP
1e    JZE #20  ; wird nicht ausgefuehrt, das Ergebnis ist nicht 0
1f    JMP 3c  ; Sprung an die Adresse in M[3c] = 21
20    NOP
21    JMP #00  ; wieder von vorn
30    0000
31    0000
32    0003
33    0002
34    000f
35    0030
36    00ff
37    0038  ; Zeiger auf 38
38    0000
39    0018  ; Sprungziele
3a    0000
3b    001c
3c    0021
