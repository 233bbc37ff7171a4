#!/usr/bin/env bash
# Unpacks the AAR dependencies (copied to $1 by maven-dependency-plugin), puts their classes where
# javac and surefire see them ($2/classes), and runs Debian's aapt once to make R for the app and
# for every library package, and the resource table ($2/mall.ap_) that Robolectric reads.
set -euo pipefail
aars=$1; target=$2; base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/generated-sources/r"
res=(); packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir="$aars/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; touch "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qqo "$jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
  fi
  case "$name" in androidx.*) [ "$name" != "${name#androidx.core.core-}" ] && packages+=(androidx.core); continue;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/mall.ap_" --extra-packages "$extra"
