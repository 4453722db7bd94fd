#!/bin/sh
# Stand-in for keepalived's service control (the real one needs root): records the action in
# var/lvs-applied.log and keeps keepalived's state (running or stopped) in var/keepalived.state.
var="$(dirname "$0")/../var"
mkdir -p "$var"
echo "mgr_keepalived.sh $*" >> "$var/lvs-applied.log"
if [ "$1" = stop ]; then echo stopped; else echo running; fi > "$var/keepalived.state"
