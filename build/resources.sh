#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aars, puts its classes.jar into target/classes (the compile and test class path) and runs
# Debian's aapt over the app's and the AARs' resources: R for the app and for every library package,
# and the resource apk that Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
t=$top/target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=(); pkgs=()
for file in "$t"/aars/*.aar; do
    aar=${file%.aar}
    if [ ! -d "$aar" ] || [ "$file" -nt "$aar" ]; then
        rm -rf "$aar"
        unzip -qo "$file" -d "$aar"
    fi
    if [ -f "$aar/classes.jar" ]; then
        unzip -qo "$aar/classes.jar" -d "$t/classes"
    fi
    if [ -d "$aar/res" ]; then
        res+=(-S "$aar/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ]; then
        pkgs+=("$pkg")
    fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    --extra-packages "$extra" -F "$t/resources.apk"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.apk
android_merged_manifest=$top/src/main/AndroidManifest.xml
PROPS
