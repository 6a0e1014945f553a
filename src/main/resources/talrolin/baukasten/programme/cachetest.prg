00    LDA 14  ; Akku := M[14], beim ersten Mal Fehlzugriff, danach Treffer
01    ADD 15  ; + M[15]
02    STA #16  ; M[16] := Summe
03    JMP #00  ; wieder von vorn: jetzt liegt alles im Cache
14    0011
15    0022
16    0000
