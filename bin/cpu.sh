#!/bin/sh
# LEDCPUCMD: prints the percent of CPU time in use over one second, alone on the first line.
a=$(head -n 1 /proc/stat)
sleep 1
b=$(head -n 1 /proc/stat)
echo "$a $b" | awk '{
  for (i = 2; i <= 9; i++) { t1 += $i; t2 += $(i + 11) }
  t = t2 - t1; idle = ($16 + $17) - ($5 + $6)
  printf "%d\n", (t > 0 ? 100 * (t - idle) / t : 0)
}'
