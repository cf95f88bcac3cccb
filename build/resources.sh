#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class paths and
# runs Debian's aapt over the app's and the libraries' res/ to make R.java and the resource APK.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar/x" "$T/aar-classes" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/aar-classes" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/assets"

for aar in "$T"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/x/$name"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  # main AARs reach the app's classes, test-only ones (androidx.test) the test classes
  if [ -f "$T/aar/main/$name.aar" ]; then out="$T/aar-classes"; else out="$T/test-classes"; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$out"
  done
done
cp -r "$T/aar-classes/." "$T/classes/"

# res dirs: the app first, then the libraries (dependants before what they depend on)
res_args=(-S src/main/res)
packages=()
order() { ls -d "$T"/aar/x/* | awk '{ p = /com.android.support.(design|appcompat)/ ? 1 : /com.android.support|android.arch/ ? 2 : 0; print p " " $0 }' | sort | cut -d' ' -f2-; }
for dir in $(order); do
  name=$(basename "$dir")
  [ -f "$T/aar/main/$name.aar" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res_args[@]}" \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/ustudy.ap_"
