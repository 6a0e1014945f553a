00    LDA 30  ; die Werte aus 30..33 nach 38..3b kopieren
01    STA #38
02    LDA 31
03    STA #39
04    LDA 32
05    STA #3a
06    LDA 33
07    STA #3b
08    JMP #08  ; Ende
30    1111
31    2222
32    3333
33    4444
