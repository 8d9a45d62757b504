#!/usr/bin/env bash
# Called by the pom at generate-sources: android-res.sh <basedir> <build dir> <aar>...
# Unpacks each AAR (classes onto the class path, res fixed for Debian's aapt), links
# src/main/res against framework-res.apk into resources.ap_ and R.java, gives every library
# package an R whose classes extend the app's, and writes Robolectric's test_config.properties.
set -euo pipefail
base=$1 out=$2
shift 2
app=recover.deleted.all.files.photo.video.appcompany
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"

overlays=()
packages=()
for aar in "$@"; do
    dir="$out/aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
        done
        if [ -d "$dir/res" ]; then
            find "$dir/res" -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' \
                -e 's#"@id/#"@+id/#g' {} +
        fi
    fi
    [ -d "$dir/res" ] && overlays+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done

gen="$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${overlays[@]}" \
    -J "$gen" -F "$out/resources.ap_"

appR="$gen/${app//.//}/R.java"
sed -i -e 's/public final class R/public class R/' -e 's/public static final class/public static class/' "$appR"
classes=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$appR")
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
    [ "$pkg" = "$app" ] && continue
    dir="$gen/${pkg//.//}"
    mkdir -p "$dir"
    {
        echo "package $pkg;"
        echo "public final class R {"
        for c in $classes; do echo "    public static class $c extends $app.R.$c {}"; done
        echo "}"
    } > "$dir/R.java"
done

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$app
EOF
