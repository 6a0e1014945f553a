00    LDA 14  ; Akku := M[14]
01    ADD 1c  ; + M[1c], gleiche Cachezeile wie 14 bei direkter Abbildung
02    STA #24  ; M[24] := Summe, wieder dieselbe Zeile
03    JMP #00  ; wieder von vorn: die drei verdraengen sich gegenseitig
14    0011
1c    0022
24    0000
