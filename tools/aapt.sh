#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt: unpacks the AARs that Maven copied, packages
# src/main/res with every AAR's res/ into resources.ap_, writes R for the app and for each
# support package (ids stay final), and points Robolectric at the result.
# Usage: tools/aapt.sh AAR_FILES_DIR OUT_DIR
set -euo pipefail
cd "$(dirname "$0")/.."
aars=$1 out=$2
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out" && out=$(cd "$out" && pwd)
rm -rf "$out/aar" "$out/r"
mkdir -p "$out/aar" "$out/r" "$out/classes" "$out/test-classes/com/android/tools"
res_args=(-S src/main/res) packages=()
for f in "$aars"/*.aar; do
  d="$out/aar/$(basename "$f" .aar)"
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
  case "$f" in
    */androidx.test*) unzip -qo "$d/classes.jar" -d "$out/test-classes" -x 'META-INF/*'; continue ;;
    *) unzip -qo "$d/classes.jar" -d "$out/classes" -x 'META-INF/*' ;;
  esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -J "$out/r" -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -A src/main/assets -I "$framework" -F "$out/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.zendara.cinema.donghu
PROPS
