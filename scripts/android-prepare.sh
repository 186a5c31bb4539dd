#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs onto the class path, compiles the resources with
# Debian's aapt into R classes and target/resources.ap_, copies the sources that join the build into target/src,
# and writes Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/aar" "$target/generated-sources/r"

# 1. AARs: classes onto the class path (test-only AARs onto the test class path), resources kept for aapt.
packages=""
resdirs=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    out="$target/classes"
    case "$name" in monitor-*) out="$target/test-classes" ;; esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
      # Kotlin finds a library's top-level functions (e.g. androidx.core.view.isVisible) through its module file
      # Kotlin finds top-level functions (androidx.core.view.children...) through META-INF/*.kotlin_module
      [ -f "$jar" ] && { unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$out" 2>/dev/null || true; }
    done
    if [ -d "$dir/res" ]; then
      # aapt 1 does not know the short form <id name="x"/>
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
    touch "$dir/.done"
  fi
  case "$name" in monitor-*) continue ;; esac
  pkg=$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && resdirs+=(-S "$dir/res")
done

# 2. Resources: one R per package, all with the same ids.
extra="com.ss.baselib:com.adfly.sdk:com.adfly.mediation.max:com.ironsource.sdk.mediation:com.bytedance:com.garlanix.spine:androidx.databinding.library$packages"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"

# 3. Sources: src/main/java less the files named in left-out.txt and the hand-written com/ss/baselib/R.java.
rm -rf "$target/src"; cp -r "$base/src/main/java" "$target/src"
rm -f "$target/src/com/ss/baselib/R.java"
{ grep -vE '^\s*(#|$)' "$base/left-out.txt" || true; } | while read -r f _; do rm -f "$target/src/$f"; done

# 4. Robolectric finds the app through this file.
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.melnorex.money.reward.free
PROPS
