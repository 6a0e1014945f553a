00    LDA 20  ; M[20] wird oft gelesen, M[21]..M[24] nur je einmal
01    ADD 21
02    ADD 20
03    ADD 22
04    ADD 20
05    ADD 23
06    ADD 20
07    ADD 24
08    JMP #00  ; wieder von vorn: wird M[20] verdraengt?
20    0001
21    0002
22    0003
23    0004
24    0005
