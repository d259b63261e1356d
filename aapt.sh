#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that target/aar holds, puts their classes
# into target/classes and makes R and target/resources.ap_ with Debian's aapt from the app's and
# the libraries' res/, then tells Robolectric where they are (com/android/tools/test_config.properties).
set -eu
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/unpacked" "$t/generated-sources/r"
mkdir -p "$t/unpacked" "$t/classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
for aar in "$t"/aar/*.aar; do
    d=$t/unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$t/classes"
    done
    [ -d "$d/res" ] || continue
    # Forms that aapt v1 rejects in these libraries.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
        -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.ralvavio.statusv2\n' \
    "$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > "$t/classes/com/android/tools/test_config.properties"
