#!/bin/sh
# The sample service of conf/watchdog.xml. Without "run" it starts itself again in the background
# and returns, as a StartupCMD must (commands run with no shell); with "run" it idles until killed.
if [ "$1" = run ]; then
  while :; do sleep 5; done
fi
"$0" run >/dev/null 2>&1 &
