#!/bin/sh
# Stand-in for the script that puts an LVS virtual and real server into keepalived (the real one
# needs root and the ip_vs kernel module): records its arguments in var/lvs-applied.log; fails while
# keepalived is stopped.
var="$(dirname "$0")/../var"
mkdir -p "$var"
echo "lvs_load_run.sh $*" >> "$var/lvs-applied.log"
! grep -qx stopped "$var/keepalived.state" 2>/dev/null
