super

false

500
500

0
6

0
0
12
12
false
1
1
1
0

350
350
700
700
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

16
16
64
64
false
1
1
1
0

false

true
6
6
20
20
false
1
1
1
0

true
90
90
60
120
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
0.85
0.3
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

ring.png
