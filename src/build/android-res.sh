#!/usr/bin/env bash
# Called by exec-maven-plugin (generate-sources):
#   bash src/build/android-res.sh <app package> [more R packages, e.g. com.example.app.sharedlib ...]
#  - unzips every AAR that maven-dependency-plugin copied to target/aars,
#  - puts their classes.jar (and libs/*.jar) into target/classes,
#  - runs Debian's aapt over the app's res + all AAR res: R.java for the app and
#    each library package -> target/generated-sources/r, resources apk -> target/app-res.apk,
#  - writes com/android/tools/test_config.properties for Robolectric (4.18.1 reads only
#    android_merged_manifest, android_resource_apk and android_custom_package from it).
set -euo pipefail
PKG=$1
B=$(cd "$(dirname "$0")/../.." && pwd)
T=$B/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FRAMEWORK ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
res=() pkgs=("${@:2}")
# target/aars/main: AARs of compile scope; target/aars/test: all AARs (test-only ones, e.g. androidx.test:monitor)
for aar in "$T"/aars/main/*.aar "$T"/aars/test/*.aar; do
  name=$(basename "$aar" .aar) out=$T/classes
  if [[ $aar == */test/* ]]; then [ -f "$T/aars/main/$name.aar" ] && continue; out=$T/test-classes; fi
  d=$T/aar/$name
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
  done
  if [ "$out" = "$T/classes" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$PKG" | sort -u | paste -sd:)
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")

aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" "${assets[@]}" \
  -I $FRAMEWORK --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/app-res.apk"

# the app has its own Manifest.java (the permission names); aapt's copy of it would be a duplicate class
rm -f "$T/generated-sources/r/${PKG//.//}/Manifest.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/app-res.apk
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=$PKG
PROPS
