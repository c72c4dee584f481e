#!/usr/bin/env bash
# Android build steps that Maven has no plugin for; called from pom.xml.
#   android.sh unpack BUILD_DIR CLASSES_DIR  - each AAR's parts to BUILD_DIR/aar/NAME, its classes into CLASSES_DIR
#   android.sh aapt BUILD_DIR R_DIR BASEDIR  - co.galtefen.R and the AARs' R classes, and BUILD_DIR/resources.ap_
set -euo pipefail
step=$1 build=$2
case "$step" in
unpack)
  classes=$3
  mkdir -p "$build/aar" "$classes"
  for f in "$build"/aar-files/*.aar; do
    d="$build/aar/$(basename "$f" .aar)"
    [ -d "$d" ] && continue
    mkdir -p "$d"
    unzip -qo "$f" -d "$d" classes.jar 'libs/*' 'res/*' AndroidManifest.xml R.txt || [ $? -eq 11 ]
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
  done
  for f in "$build"/test-aar-files/*.aar; do
    d="$build/test-aar/$(basename "$f" .aar)"
    if [ -f "$f" ]; then mkdir -p "$d"; unzip -qo "$f" classes.jar -d "$d"; fi
  done
  ;;
aapt)
  rdir=$3 base=$4
  mkdir -p "$rdir"
  res=() pkgs=()
  for d in "$build"/aar/*/; do
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  done
  # the Meridian SDK stand-in's resources (stubs/res) make com.valrorio.meridian.R
  res+=(-S "$base/stubs/res"); pkgs+=(com.valrorio.meridian)
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
  aapt package -f -m -J "$rdir" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
    --extra-packages "$extra" -F "$build/resources.ap_"
  ;;
esac
