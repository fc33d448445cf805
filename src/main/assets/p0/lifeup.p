lifeup

false

600
600

0
10

0
0
20
20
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

3
3
14
14
false
1
1
1
0

false

true
16
16
50
50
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
0.4
1
0.5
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

star.png
