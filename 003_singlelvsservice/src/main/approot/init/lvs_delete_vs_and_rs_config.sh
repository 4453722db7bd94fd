#!/bin/sh
# Stand-in for the script that removes an LVS virtual and real server from keepalived (the real one
# needs root and the ip_vs kernel module): records its arguments in var/lvs-applied.log.
var="$(dirname "$0")/../var"
mkdir -p "$var"
echo "lvs_delete_vs_and_rs_config.sh $*" >> "$var/lvs-applied.log"
