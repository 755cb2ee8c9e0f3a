#!/bin/bash
# Starts the server stand-in or the app, from the project's root:
#   scripts/run.sh server [port]   the server stand-in (stubs/server), by default on 127.0.0.1:8080
#   scripts/run.sh app             the app in Robolectric, playing the user from standard input
# Extra java options (e.g. -Dapi.base.url=http://127.0.0.1:9090/) go in JAVA_OPTS.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test >&2
cp="target/test-classes:target/classes:$(cat target/classpath.txt)"
case "${1:-}" in
  server) exec java ${JAVA_OPTS:-} -cp "$cp" com.brinoren.server.StandInServer "${2:-8080}" ;;
  app) exec java ${JAVA_OPTS:-} -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -cp "$cp" com.brinoren.AppStart ;;
  *) echo "usage: scripts/run.sh server [port] | app" >&2; exit 2 ;;
esac
