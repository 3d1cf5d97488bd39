#!/usr/bin/env bash
# Unpacks each AAR copied to $1/aars: its classes (classes.jar, libs/*.jar) go into $1/classes, to be
# packaged as one plain jar; its manifest and res/ stay in $1/unpacked/<aar> for aapt, with the three
# forms that Debian's aapt rejects rewritten.
set -euo pipefail
target=$1
rm -rf "$target/unpacked" "$target/classes"
mkdir -p "$target/unpacked" "$target/classes"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/unpacked/$name"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' -d "$target/classes" 2>/dev/null
  done
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[ ]*/>#<item type="id" name="\1"/>#g' {} +
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  fi
done
# The AARs are copied anew each build, so that none of an older list is left behind.
rm -rf "$target/aars"
