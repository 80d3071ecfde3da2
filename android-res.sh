#!/bin/sh
# Run by Maven (generate-sources) after maven-dependency-plugin copied every AAR (transitive too) to target/aars/.
#  1) each AAR's classes.jar + libs/*.jar -> target/classes (javac and surefire both see it)
#  2) aapt: app res + every AAR's res -> R.java for app and libraries + target/resources.ap_
#  3) target/test-classes/com/android/tools/test_config.properties for Robolectric
set -eu
B=$1 T=$2
res="" pkgs=""
for a in "$T"/aars/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt 1 does not know aapt2's <id name="x"/> shorthand
    sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$d"/res/values*/*.xml
    res="$res -S $d/res"
    pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=net.belnovio\n' \
  "$B/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
