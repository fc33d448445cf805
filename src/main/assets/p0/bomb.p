bomb

false

300
300

0
16

0
0
60
60
false
1
1
1
0

250
250
500
500
false
1
1
1
0

false

false

false

point

0
0
0
0
false
1
1
1
0

0
0
0
0
false
1
1
1
0

6
6
24
24
false
1
1
1
0

false

true
40
40
120
120
false
1
1
1
0

true
0
0
360
360
false
1
1
1
0

false

false

false

3
1
0.45
0.15
1
0

0
0
1
1
false
2
1
0
2
0
1

false
false
false
true
false

dot.png
