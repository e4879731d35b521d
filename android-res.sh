#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR and apklib dependencies that
# maven-dependency-plugin copied to target/deps, puts their classes on the class paths, runs
# Debian's aapt over the app's and the libraries' res (R classes and target/resources.ap_) and
# writes the config through which Robolectric finds those resources.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r" "$t/generated-sources/apklib"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/generated-sources/apklib"
res=(-S src/main/res)
pkgs=()
for f in "$t"/deps/main/* "$t"/deps/test/*; do
  d=$t/aar/$(basename "${f%.*}")
  unzip -qo "$f" -d "$d"
  case $f in */deps/test/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out"
  done
  [ "$out" = "$t/classes" ] || continue
  if [ -d "$d/src" ]; then # the apklib: its sources are compiled with the app's
    cp -r "$d"/src/. "$t/generated-sources/apklib/"
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -d "$d/src" ] || [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# These two use FloatMath, which the Android API no longer has.
find "$t/generated-sources/apklib" \( -name PullToRefreshWebView.java -o -name PullToRefreshWebView2.java \) -delete
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.solvevex.beehive
EOF
