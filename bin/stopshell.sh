#!/bin/sh
# Ends every instance of the script named as the argument (e.g. bin/getnettrans.sh) still running.
pkill -f "^(/bin/)?sh $1( |\$)"
exit 0
