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
aapt package -f -m -J "$gen" --auto-add-overlay --extra-packages "$packages" \
  -S "$main/res" "${resdirs[@]}" "${assets[@]}" -M "$main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_custom_package=com.ralvilix.digital.tru
PROPS
