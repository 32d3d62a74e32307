#!/usr/bin/env bash
# Called by exec-maven-plugin (generate-sources): links every .kt and .java file of src/main/java and
# stubs/android into target/build-sources, less those that src/build/excluded.txt names. kotlinc and
# javac both compile that tree, so the one list keeps a file out of both.
set -euo pipefail
B=$(cd "$(dirname "$0")/../.." && pwd)
T=$B/target/build-sources
APP=src/main/java/com/bridarex/cqdazong/direr/
mapfile -t ex < <(grep -v -e '^#' -e '^[[:space:]]*$' "$B/src/build/excluded.txt")
rm -rf "$T"
mkdir -p "$T"
for root in src/main/java stubs/android; do
  [ -d "$B/$root" ] || continue
  while IFS= read -r f; do
    f=${f#./}
    rel=$root/$f
    skip=
    for e in "${ex[@]}"; do
      case "$rel" in "$APP$e"*) skip=1; break;; esac
    done
    [ -n "$skip" ] && continue
    mkdir -p "$T/$(dirname "$f")"
    ln -s "$B/$rel" "$T/$f"
  done < <(cd "$B/$root" && find . -type f \( -name '*.kt' -o -name '*.java' \))
done
