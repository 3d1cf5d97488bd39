#!/usr/bin/env bash
# Makes R for the app (com.ralvilix.digital.tru), for com.ralvilix.digital.core and for every library
# package that has resources, all with the same ids, and the resource package Robolectric reads.
# Usage: aapt.sh <unpacked AARs> <project src/main> <target>
set -euo pipefail
aars=$1 main=$2 target=$3
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen" "$target/test-classes/com/android/tools"
packages=com.ralvilix.digital.core
resdirs=()
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  resdirs+=(-S "$dir/res")
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
assets=()
[ -d "$main/assets" ] && assets=(-A "$main/assets")
# Debian's aapt knows no navigation resource type: a copy of the app's res passes the graphs as xml
# resources (what NavInflater reads), and each R gets a navigation class with their ids.
res="$target/res-aapt"
rm -rf "$res"; cp -r "$main/res" "$res"
if [ -d "$res/navigation" ]; then
  mkdir -p "$res/xml"; mv "$res/navigation"/*.xml "$res/xml/"; rmdir "$res/navigation"
  grep -rl '@+\?navigation/' "$res" | xargs -r sed -i 's#@\(+\?\)navigation/#@\1xml/#g'
fi
aapt package -f -m -J "$gen" --auto-add-overlay --extra-packages "$packages" \
  -S "$res" "${resdirs[@]}" "${assets[@]}" -M "$main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
if [ -d "$main/res/navigation" ]; then
  graphs=$(cd "$main/res/navigation" && ls *.xml | sed 's/\.xml$//' | paste -sd'|')
  find "$gen" -name R.java | while read -r r; do
    fields=$(sed -n '/public static final class xml {/,/^    }/p' "$r" | grep -E " ($graphs)=" || true)
    [ -n "$fields" ] || continue
    printf '    public static final class navigation {\n%s\n    }\n}\n' "$fields" > "$r.nav"
    sed -i '$ d' "$r"; cat "$r.nav" >> "$r"; rm "$r.nav"
  done
fi
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_custom_package=com.ralvilix.digital.tru
PROPS
