#!/usr/bin/env bash
# Build step called by Maven (generate-sources): Maven puts no AAR on a class path, so this unzips
# each AAR's classes into the output folders and makes R for the app and the libraries with aapt.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar
unpack() { # $1 = AAR, $2 = class folder; echoes the folder it was unzipped into
  local d=$T/aar/$(dirname "${1#*repository/}")
  mkdir -p "$d"; unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  echo "$d"
}
res=(); pkgs=()
IFS=: read -ra compile < $T/aars-compile.txt || true
for a in "${compile[@]}"; do
  d=$(unpack "$a" $T/classes)
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
IFS=: read -ra tests < $T/aars-test.txt || true
for a in "${tests[@]}"; do
  [[ ":$(cat $T/aars-compile.txt):" == *":$a:"* ]] || unpack "$a" $T/test-classes > /dev/null
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
