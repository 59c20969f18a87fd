#!/usr/bin/env bash
# Unpacks each AAR that copy-dependencies put in target/aars: classes.jar and libs/*.jar into
# target/classes; res/ and the manifest's package into target/aar-res/<aar>/ for aapt. Debian's aapt
# is for API 29, so a copy of each AAR's res is rewritten in the ways it needs: values XML as PLAN.md
# gives (ids as items, no format on android: attrs, no repeated attr in a styleable, lStar kept under
# another name), dimens without a unit as typed items, layouts' id references as declarations, and
# the folders for API 30 and above left out.
set -euo pipefail
cd "$(dirname "$0")/target"
stamp=aar-res/.done
if [ -f "$stamp" ] && [ "$(ls aars)" = "$(cat "$stamp")" ]; then exit 0; fi
rm -rf aar-res && mkdir -p classes aar-res
for aar in aars/*.aar; do
  name=$(basename "$aar" .aar)
  tmp=$(mktemp -d)
  unzip -q -o "$aar" -d "$tmp"
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d classes; fi
  done
  if [ -s "$tmp/R.txt" ] || [ -d "$tmp/res" ]; then
    mkdir -p "aar-res/$name"
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -n 1 > "aar-res/$name/package"
    if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
      mv "$tmp/res" "aar-res/$name/res"
      rm -rf "aar-res/$name"/res/*-v3[0-9]*
      for xml in "aar-res/$name"/res/layout*/*.xml; do
        [ -f "$xml" ] && sed -i 's/"@id\//"@+id\//g' "$xml"
      done
      for xml in "aar-res/$name"/res/values*/*.xml; do
        [ -f "$xml" ] || continue
        sed -i -e 's/<id name="\([^"]*\)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
               -e 's/\(<attr name="android:[^"]*"\)[[:space:]]*format="[^"]*"/\1/g' \
               -e 's/<attr format="[^"]*"[[:space:]]*\(name="android:[^"]*"\)/<attr \1/g' \
               -e 's/<attr name="android:lStar"[[:space:]]*\/>/<attr name="android_lStar" format="float"\/>/g' \
               -e 's/<dimen name="\([^"]*\)">\([0-9.]*%\)<\/dimen>/<item name="\1" type="dimen">\2<\/item>/g' \
               -e 's/<dimen name="\([^"]*\)">\(-\{0,1\}[0-9.]*\)<\/dimen>/<item name="\1" type="dimen" format="float">\2<\/item>/g' "$xml"
        awk '/<declare-styleable/ { inside = 1; delete seen }
             /<\/declare-styleable>/ { inside = 0 }
             inside && match($0, /<attr name="[^"]*"[^>]*\/>/) {
               n = $0; sub(/.*<attr name="/, "", n); sub(/".*/, "", n)
               if (n in seen) next
               seen[n] = 1
             }
             { print }' "$xml" > "$xml.tmp" && mv "$xml.tmp" "$xml"
      done
    fi
  fi
  rm -rf "$tmp"
done
rm -f classes/module-info.class classes/META-INF/MANIFEST.MF
ls aars > "$stamp"
