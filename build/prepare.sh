#!/bin/bash
# Unpacks the support-library AARs onto the class path and has Debian's aapt generate R.
# Usage: build/prepare.sh TARGET_DIR FRAMEWORK_RES_APK
set -e
T="$1"; FW="$2"
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
for aar in "$T"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && unzip -qo "$aar")
  fi
  case "$name" in
    monitor|espresso*|core|runner|junit|ext-junit|annotation*|tracing|concurrent*|lifecycle*) out="$T/test-classes" ;;
    *) out="$T/classes" ;;
  esac
  [ -f "$dir/classes.jar" ] && (cd "$out" && unzip -qo "$dir/classes.jar" -x 'META-INF/*')
done
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" \
  -M src/main/AndroidManifest.xml -S src/main/res -S "$T/aar/appcompat-v7/res" \
  --extra-packages android.support.v7.appcompat -A src/main/assets \
  -I "$FW" -F "$T/resources.ap_"
