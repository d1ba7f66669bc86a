#!/usr/bin/env bash
# Starts the app under Robolectric (stubs/host/src/com/gj/host/StartApp.java): prints the screen it reaches
# and writes target/start-screenshot.png.
exec bash "$(dirname "$0")/test.sh" -q -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
