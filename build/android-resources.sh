#!/usr/bin/env bash
# Unpacks the Support Library AARs, puts their classes on the class paths and runs aapt for R.
# Usage: build/android-resources.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1
framework=$2
packages=com.gigamole.navigationtabbar
res_args=()
for kind in aar aar-test; do
  classes=$target/classes
  if [ "$kind" = aar-test ]; then classes=$target/test-classes; fi
  mkdir -p "$classes"
  [ -d "$target/$kind" ] || continue
  while IFS= read -r aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
    if [ "$kind" = aar ] && [ -s "$dir/R.txt" ]; then
      packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
      if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
    fi
  done < <(find "$target/$kind" -name '*.aar' | sort)
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" --extra-packages "$packages" -J "$target/generated-sources/r" -F "$target/resources.ap_"
