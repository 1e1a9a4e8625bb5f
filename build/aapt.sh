#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and runs Debian's
# aapt over the app's and the AARs' resources: R.java for every package and the resource APK
# that Robolectric loads. Called by Maven: aapt.sh <basedir> <target dir> <framework-res.apk>
set -euo pipefail
base=$1; target=$2; framework=$3
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # <aar dir> <classes dir>
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && (cd "$2" && jar xf "$jar")
    done
    rm -rf "$2/META-INF"
  done
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

cd "$target/aars/main"
res=(); pkgs=()
for dir in */; do
  dir=${dir%/}
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt1 rejects <id name="x"/> in values files.
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' {} +
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/app.ap_"
