#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) that Maven copied to target/aar, links their resources and the
# app's with Debian's aapt into R classes (target/generated-sources/r) and the resource apk that
# Robolectric reads (target/resources.ap_), and writes Robolectric's test_config.properties.
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
target="$root/target"
framework=/usr/share/android-framework-res/framework-res.apk
app_pkg=com.superbtools.free.online.offline.music.player

mkdir -p "$target"; exec 9>"$target/.link.lock"; flock 9
cd "$target/aar"
for aar in *.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] || (cd "$dir" && jar cf classes.jar -C . AndroidManifest.xml)
  fi
done

libres="$target/aar-res"
rm -rf "$libres" && mkdir -p "$libres"
res_args=(-S "$root/src/main/res")
packages=()
for dir in */; do
  dir="${dir%/}"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$libres/$dir"
    # three textual fixes that make aapt (v1) accept the libraries' resources
    find "$libres/$dir" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$libres/$dir" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$libres/$dir")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx "$app_pkg" | paste -sd:)

gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
  "${assets[@]}" -I "$framework" -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$app_pkg
PROPS
