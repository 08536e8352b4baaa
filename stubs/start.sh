#!/usr/bin/env bash
# Starts the stand-ins for the app's outside servers, on loopback only:
#   dynalite (DynamoDB) on 18081, s3rver (S3) on 18082, api/server.js (REST API, radio) on 18080,
# waits until each answers, then seeds DynamoDB and S3 (aws/seed.js).
#   stubs/start.sh CMD ARGS...  runs CMD with the stand-ins up, stops them after, exits with CMD's status
#   stubs/start.sh              leaves them running; stubs/stop.sh stops them
# Installs the npm packages (package.json) on first use. State (pids, logs, S3 files) is kept in
# $STUBS_RUN_DIR (default /tmp/michlbauer-stubs).
set -euo pipefail
STUBS="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
RUN_DIR="${STUBS_RUN_DIR:-/tmp/michlbauer-stubs}"
export DYNAMODB_PORT=18081 S3_PORT=18082 API_PORT=18080

answers() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

for port in $API_PORT $DYNAMODB_PORT $S3_PORT; do
  if answers "$port"; then
    echo "start.sh: port $port is already in use (stand-ins still running? stubs/stop.sh)" >&2
    exit 1
  fi
done

if [ ! -d "$STUBS/node_modules/dynalite" ] || [ ! -d "$STUBS/node_modules/s3rver" ]; then
  (cd "$STUBS" && npm install --no-audit --no-fund --loglevel=error)
fi

mkdir -p "$RUN_DIR/s3"
: > "$RUN_DIR/pids"
start() { # name, command...
  local name=$1; shift
  nohup "$@" > "$RUN_DIR/$name.log" 2>&1 &
  echo $! >> "$RUN_DIR/pids"
}
start dynalite node "$STUBS/node_modules/dynalite/cli.js" --host 127.0.0.1 --port $DYNAMODB_PORT \
  --createTableMs 0 --deleteTableMs 0 --updateTableMs 0
start s3rver node "$STUBS/node_modules/s3rver/bin/s3rver.js" -d "$RUN_DIR/s3" -a 127.0.0.1 -p $S3_PORT \
  --allow-mismatched-signatures --silent
PORT=$API_PORT start api node "$STUBS/api/server.js"

for port in $API_PORT $DYNAMODB_PORT $S3_PORT; do
  for _ in $(seq 100); do answers "$port" && break; sleep 0.2; done
  if ! answers "$port"; then
    echo "start.sh: nothing answers on port $port; logs in $RUN_DIR" >&2
    "$STUBS/stop.sh"
    exit 1
  fi
done

if ! node "$STUBS/aws/seed.js"; then
  "$STUBS/stop.sh"
  exit 1
fi
echo "stand-ins up: api :$API_PORT, dynamodb :$DYNAMODB_PORT, s3 :$S3_PORT (logs in $RUN_DIR)"

if [ $# -gt 0 ]; then
  trap '"$STUBS/stop.sh"' EXIT
  set +e
  "$@"
  exit $?
fi
