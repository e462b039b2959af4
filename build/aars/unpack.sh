#!/usr/bin/env bash
# Unpacks each AAR in $1/aar (res/ and manifest for aapt) and its classes (classes.jar, libs/*.jar)
# into $1/classes, this module's output.
set -euo pipefail
T=$1
[ -f "$T/aar/.unpacked" ] && exit 0
for f in "$T"/aar/*.aar; do
  d=${f%.aar}
  rm -rf "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/*'
  done
done
touch "$T/aar/.unpacked"
