#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources) with the build directory as $1:
# unzips the support AARs, puts their classes on the class path (test-only AARs on the test class path),
# and runs Debian's aapt once over the app's res and the libraries' res: R.java for com.app and each
# library package that has an R, and $T/resources.ap_ for Robolectric's binary resources.
set -euo pipefail
T=${1:-target}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")"

explode() { # $1 = dir with *.aar, $2 = class output dir
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=${f%.aar}
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qo "$j" -d "$2"
    done
  done
}
explode "$T/aars" "$T/classes"
explode "$T/test-aars" "$T/test-classes"

S=() ; P=()
for d in "$T"/aars/*/; do
  d=${d%/}
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && S+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    P+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
EXTRA=$(IFS=:; echo "${P[*]}")

mkdir -p "$T/generated-sources/r"
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-crunch \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${S[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" \
  ${EXTRA:+--extra-packages "$EXTRA"}
