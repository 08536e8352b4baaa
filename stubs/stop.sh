#!/usr/bin/env bash
# Stops the stand-ins that stubs/start.sh started (by the pids it noted) and drops their S3 files.
RUN_DIR="${STUBS_RUN_DIR:-/tmp/michlbauer-stubs}"
if [ -f "$RUN_DIR/pids" ]; then
  pids=$(cat "$RUN_DIR/pids")
  kill $pids 2>/dev/null
  for _ in $(seq 50); do kill -0 $pids 2>/dev/null || break; sleep 0.1; done
  rm -rf "$RUN_DIR/pids" "$RUN_DIR/s3"
fi
