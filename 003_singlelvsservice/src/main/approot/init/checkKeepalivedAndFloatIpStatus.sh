#!/bin/sh
# Stand-in for the check of keepalived and the float address (the real one needs root): fails while
# keepalived is stopped (var/keepalived.state, written by mgr_keepalived.sh).
! grep -qx stopped "$(dirname "$0")/../var/keepalived.state" 2>/dev/null
