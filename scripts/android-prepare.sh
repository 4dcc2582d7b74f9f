#!/usr/bin/env bash
# Android build step that Maven has no plug-in for here (run by the pom at `initialize`):
# unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path,
# and links the app's resources with those of the AARs through Debian's aapt, writing
# target/resources.ap_, one R.java per package and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
T=target
rm -rf $T/aar $T/generated-sources/r $T/gen
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/gen $T/classes/com/android/tools

unpack() { # $1 aar file, $2 classes dir
  local n d
  n=$(basename "$1" .aar); d=$T/aar/$n
  mkdir -p "$d"; unzip -q -o "$1" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$2"; fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
  if [ -d "$d/res" ]; then
    # Newer tools write <id name="x"/> and give a format to android: attrs; Debian's aapt wants neither.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -E -i \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  fi
  return 0
}
for f in $T/aar-files/*.aar; do unpack "$f" $T/classes; done
for f in $T/aar-test/*.aar; do [ -f "$f" ] && unpack "$f" $T/test-classes; done

args=(-S src/main/res)
pkgs=()
for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/gen -F $T/resources.ap_

app=jp.co.caldaza.superapp
rjava=$T/gen/${app//.//}/R.java
for p in "$app" "${pkgs[@]}"; do
  out=$T/generated-sources/r/${p//.//}
  mkdir -p "$out"
  sed "s/^package $app;/package $p;/" "$rjava" > "$out/R.java"
done

cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$base/$T/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$app
PROPS
