#!/usr/bin/env bash
# Builds the app and runs the tests (extra arguments go to the last Maven call).
# Maven resolves the system-scoped AAR class jars before it runs any plugin, so a first call copies the AARs
# and tools/link-resources.sh unpacks them (and links the resources) before the build proper.
set -e
cd "$(dirname "$0")/.."
mvn -B -q --no-transfer-progress initialize
bash tools/link-resources.sh
mvn -B --no-transfer-progress test "$@"
