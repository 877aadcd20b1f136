#!/usr/bin/env bash
# Build helper (not app code): unpacks the classes of each AAR under $1 whose path starts with one of $3...
# into $2, since Maven puts no AAR on a class path.
set -e
mkdir -p "$2"; tmp=$(mktemp -d)
for aar in $(cd "$1" && find ${@:3} -name '*.aar'); do
  rm -rf "$tmp"/*; (cd "$tmp" && jar xf "$1/$aar")
  for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do [ -f "$j" ] && (cd "$2" && jar xf "$j"); done
done
rm -rf "$tmp" "$2/META-INF"
