#!/usr/bin/env bash
# Run by Maven at generate-sources, after every AAR was copied to target/aar-files/:
# unzips each AAR (classes.jar and libs/*.jar into target/classes), runs aapt once over the app's
# and the AARs' res (R.java for every package, resources.ap_), writes Robolectric's test_config.properties.
set -euo pipefail
: "${BASEDIR:?}" "${BUILD_DIR:?}" "${ANDROID_PACKAGE:?}"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AAPT="${AAPT:-aapt}"
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install -y android-framework-res" >&2; exit 1; }

AARS="$BUILD_DIR/aars" CLASSES="$BUILD_DIR/classes" RGEN="$BUILD_DIR/generated-sources/r" APK="$BUILD_DIR/resources.ap_"
mkdir -p "$AARS" "$CLASSES" "$RGEN"
shopt -s nullglob
for f in "$BUILD_DIR"/aar-files/*.aar; do
  d="$AARS/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; unzip -qo "$f" -d "$d"
    # aapt1 rejects a format on android: attrs in declare-styleable (constraintlayout 2.x)
    for v in "$d"/res/values*/*.xml; do
      sed -i -E 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g; s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' "$v"
    done
    touch "$d"
  fi
done

res_args=(-S "$BASEDIR/src/main/res")
pkgs=(${EXTRA_PACKAGES//:/ })
for d in "$AARS"/*/; do
  d="${d%/}"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -d "$CLASSES"
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
rm -f "$CLASSES/module-info.class" "$CLASSES/META-INF/MANIFEST.MF"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$ANDROID_PACKAGE" | paste -sd: -)
assets_args=()
[ -d "$BASEDIR/src/main/assets" ] && assets_args=(-A "$BASEDIR/src/main/assets")

rm -rf "$RGEN"/* "$APK"
"$AAPT" package -f -m --auto-add-overlay -M "$BASEDIR/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets_args[@]}" \
  -I "$FRAMEWORK_RES" -J "$RGEN" -F "$APK" --extra-packages "$extra"

cfg="$BUILD_DIR/test-classes/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_merged_resources=$BASEDIR/src/main/res
android_merged_assets=$BASEDIR/src/main/assets
android_resource_apk=$APK
android_custom_package=$ANDROID_PACKAGE
PROPS
