#!/bin/sh
# Prints the received and sent byte counts of each interface named as an argument:
# "eth0 <rx bytes> <tx bytes>", one interface a line.
for i in "$@"; do
  echo "$i $(cat /sys/class/net/$i/statistics/rx_bytes) $(cat /sys/class/net/$i/statistics/tx_bytes)"
done
