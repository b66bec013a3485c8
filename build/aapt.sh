#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R with Debian's aapt from the app's
# resources and every AAR's resources. Run by Maven in generate-sources, from the project root.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes"; fi
    done
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        # androidx.cardview keeps the R that stands in src/main/java/androidx/cardview.
        if [ -n "$package" ] && [ "$package" != "androidx.cardview" ]; then
            packages+=("$package")
        fi
    fi
done

rm -rf "$target/classes/META-INF"

# AARs only the tests use: their classes go to the test class path.
for aar in "$target"/aar-test/*.aar; do
    [ -f "$aar" ] || continue
    dir=$unpacked/test-$(basename "$aar" .aar)
    mkdir -p "$dir" "$target/test-classes"
    unzip -q -o "$aar" classes.jar -d "$dir"
    unzip -q -o "$dir/classes.jar" -d "$target/test-classes"
done
rm -rf "$target/test-classes/META-INF"

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.norvefen.ratings
EOF
