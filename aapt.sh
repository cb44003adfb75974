#!/usr/bin/env bash
# Links src/main/res with the res/ of each unpacked AAR through Debian's aapt: the R classes of the
# app and of each library package into target/generated-sources/r, the resource apk that Robolectric
# loads, and com/android/tools/test_config.properties that points Robolectric at it.
set -euo pipefail
cd "$(dirname "$0")"
top=$PWD
gen=target/generated-sources/r
config=target/test-classes/com/android/tools
assets=src/main/assets
[ -d $assets ] || assets=target/assets
mkdir -p "$gen" "$config" "$assets"
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  [ "$dir" -nt "$aar" ] || { rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$top/$aar"); }
  # this aapt knows ids only as <item type="id">
  [ -d "$dir/res/values" ] && sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' "$dir"/res/values/*.xml
done
res=()
packages=()
for aar in target/aar/*/; do
  [ -d "$aar/res" ] || continue
  res+=(-S "$aar/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -A "$assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F target/resources.ap_
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$top/target/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/$assets
android_custom_package=com.fentalin.samsung
PROPS
# The AARs' classes (and their libs/*.jar) go into the app's own class folder, as an Android build
# puts them into the app, so that compilers and tests see them.
mkdir -p target/classes
for jar in target/aar/*/classes.jar target/aar/*/libs/*.jar; do
  [ -f "$jar" ] || continue
  stamp=target/aar/.$(echo "$jar" | tr / _).done
  [ "$stamp" -nt "$jar" ] && continue
  (cd target/classes && jar xf "$top/$jar" && rm -f META-INF/MANIFEST.MF) && touch "$stamp"
done
