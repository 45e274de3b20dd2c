#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin gathered in
# target/aars and target/test-aars (their classes where javac and Robolectric see them),
# compiles the app's resources with theirs through Debian's aapt into R sources and
# target/app.apk, and tells Robolectric where the apk, manifest and assets are.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
res=(-S src/main/res)
pkgs=()
for aar in "$t"/aars/*.aar "$t"/test-aars/*.aar; do
    name=$(basename "$aar" .aar)
    into=$(case $aar in */test-aars/*) echo test-classes ;; *) echo classes ;; esac)
    mkdir -p "$t/aar" "$t/$into"
    rm -rf "$t/aar/$name"
    unzip -qo "$aar" -d "$t/aar/$name"
    unzip -qo "$t/aar/$name/classes.jar" -d "$t/$into" -x 'META-INF/*'
    if [ -d "$t/aar/$name/res" ]; then
        res+=(-S "$t/aar/$name/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$t/aar/$name/AndroidManifest.xml" | head -1)")
    fi
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/app.apk"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_resource_apk=$t/app.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
END
