#!/bin/sh
# HARDWARECMD: prints, one a line, total memory KB, used memory KB, total disk KB, used disk KB,
# free disk KB and the time.
awk '/^MemTotal:/ {t = $2} /^MemAvailable:/ {a = $2} END {print t; print t - a}' /proc/meminfo
df -Pk / | awk 'NR == 2 {print $2; print $3; print $4}'
date '+%Y-%m-%d %H:%M:%S'
