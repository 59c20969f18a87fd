#!/usr/bin/env bash
# Runs before the app compiles:
# 1. copies the sources listed in app/sources.txt (or the file $SOURCES names) from src/main/java
#    into target/app-src, so the
#    build compiles that explicit set and nothing else (a line is a path or glob under src/main/java,
#    a directory meaning all files below it; a line starting with '-' takes matches out again);
# 2. has Debian's aapt write every R class and the resource table from src/main/res and the AARs'
#    res folders (android-libs/target/aar-res);
# 3. tells Robolectric where the manifest and resource table are (test_config.properties).
set -euo pipefail
shopt -s globstar nullglob
app=$(cd "$(dirname "$0")" && pwd)
root=$(dirname "$app")
java=$root/src/main/java
out=$app/target

rm -rf "$out/app-src" && mkdir -p "$out/app-src"
declare -A picked=()
while IFS= read -r line || [ -n "$line" ]; do
  line=${line%%#*}; line=${line//[[:space:]]/}
  [ -n "$line" ] || continue
  drop=0
  if [ "${line:0:1}" = "-" ]; then drop=1; line=${line:1}; fi
  for match in "$java"/$line; do
    if [ -d "$match" ]; then files=("$match"/**/*.kt "$match"/**/*.java); else files=("$match"); fi
    for f in "${files[@]}"; do
      rel=${f#"$java"/}; rel=${rel#/}
      if [ $drop = 1 ]; then unset "picked[$rel]"; else picked[$rel]=1; fi
    done
  done
done < "${SOURCES:-$app/sources.txt}"
for rel in "${!picked[@]}"; do
  mkdir -p "$out/app-src/$(dirname "$rel")"
  cp "$java/$rel" "$out/app-src/$rel"
done
echo "prepare.sh: ${#picked[@]} sources in the build"

libs=$root/android-libs/target/aar-res
manifest=$root/src/main/AndroidManifest.xml
package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
# R classes: each AAR's package, and every package whose R the sources import.
extra=$( { cat "$libs"/*/package; grep -rhoE '^import [A-Za-z0-9_.]+\.R;?$' "$java" \
  | sed -E 's/^import (.*)\.R;?$/\1/'; } | sort -u | grep -vx "$package" | paste -sd: -)
# aapt v1 needs attr as type 1, where the code holds anim ids (0x7f01xxxx; attr is 0x7f04xxxx): aapt
# builds from a copy whose public.xml has the two types swapped, and swap-res-types.py swaps back.
rm -rf "$out/res" && cp -r "$root/src/main/res" "$out/res"
sed -i -E 's/id="0x7f01/id="0x7fXX/; s/id="0x7f04/id="0x7f01/; s/id="0x7fXX/id="0x7f04/' "$out/res/values/public.xml"
res_args=(-S "$out/res")
for d in "$libs"/*/res; do res_args+=(-S "$d"); done
rm -rf "$out/generated-sources/r" && mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" \
  -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"
python3 "$app/swap-res-types.py" "$out/resources.ap_" "$out/generated-sources/r" 0x01 0x04

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_custom_package=$package
PROPS
