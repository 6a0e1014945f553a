00    LDA #01  ; Nur LDA absolut: der Akku bekommt nacheinander diese Werte
01    LDA #02
02    LDA #04
03    LDA #08
04    LDA #10
05    LDA #20
06    LDA #40
07    LDA #80
08    LDA #ff
09    LDA #00
0a    JMP #00  ; wieder von vorn
