00    LDA #12  ; Akku := 12
01    STA #30  ; M[30] := Akku
02    LDA 31  ; Akku := M[31]
03    STA #32  ; M[32] := Akku
04    LDA (33)  ; Akku := M[M[33]] = M[36]
05    STA 34  ; M[M[34]] := Akku, also M[37]
06    JMP #06  ; Ende
30    0000
31    0abc
32    0000
33    0036  ; Zeiger auf 36
34    0037  ; Zeiger auf 37
36    0def
37    0000
