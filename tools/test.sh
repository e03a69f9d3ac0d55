#!/usr/bin/env bash
# Builds the app and runs the Robolectric tests, with the replacement content server started for them.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${MOVCY_PORT:-8089}
mkdir -p target
if [ -f stubs/server/server.py ]; then
  python3 stubs/server/server.py --port "$port" > target/server.log 2>&1 &
  server=$!
  trap 'kill $server 2>/dev/null || true' EXIT
fi
mvn -B -q test -Dmovcy.server.url="http://127.0.0.1:$port/" "$@"
