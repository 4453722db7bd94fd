#!/bin/sh
# Stand-in for the script that registers the agent's collect port to LVS (the real one needs root and
# the ip_vs kernel module): records its arguments in var/lvs-register.log.
var="$(dirname "$0")/../var"
mkdir -p "$var"
echo "registerLVS.sh $*" >> "$var/lvs-register.log"
