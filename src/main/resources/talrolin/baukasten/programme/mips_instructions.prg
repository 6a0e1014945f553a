00    8c010004  ; lw $1, 4($0)
01    8c020008  ; lw $2, 8($0)
02    ffffffff  ; Pipeline-Loch
03    ffffffff  ; Pipeline-Loch
04    ffffffff  ; Pipeline-Loch
05    00221820  ; add $3, $1, $2
06    00412022  ; sub $4, $2, $1
07    ffffffff  ; Pipeline-Loch
08    ffffffff  ; Pipeline-Loch
09    ffffffff  ; Pipeline-Loch
0a    ac030014  ; sw $3, 20($0)
0b    ac040018  ; sw $4, 24($0)
0c    ffffffff  ; Pipeline-Loch
0d    ffffffff  ; Pipeline-Loch
0e    ffffffff  ; Pipeline-Loch
0f    ffffffff  ; Pipeline-Loch
10    ffffffff  ; Pipeline-Loch
11    ffffffff  ; Pipeline-Loch
12    ffffffff  ; Pipeline-Loch
13    ffffffff  ; Pipeline-Loch
14    ffffffff  ; Pipeline-Loch
15    ffffffff  ; Pipeline-Loch
16    ffffffff  ; Pipeline-Loch
17    ffffffff  ; Pipeline-Loch
18    ffffffff  ; Pipeline-Loch
19    ffffffff  ; Pipeline-Loch
1a    ffffffff  ; Pipeline-Loch
1b    ffffffff  ; Pipeline-Loch
1c    ffffffff  ; Pipeline-Loch
1d    ffffffff  ; Pipeline-Loch
1e    ffffffff  ; Pipeline-Loch
1f    ffffffff  ; Pipeline-Loch
