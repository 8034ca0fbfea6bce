#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs to target/aar/{main,test}.
#  1. lays target/src-main: links to src/main/java and stubs/, less the hand-written R$*.java tables (aapt's output,
#     which clash with the generated R),
#  2. unzips each AAR's classes.jar (+ libs/*.jar) into target/classes (test AARs: target/test-classes),
#  3. runs aapt over the app res + every AAR res -> R.java for the app, the project's module packages and each AAR
#     package, plus target/resources.ap_,
#  4. writes com/android/tools/test_config.properties (Robolectric's build-system API).
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target GEN=$PWD/target/generated-sources/r SRC=$PWD/target/src-main
FW=/usr/share/android-framework-res/framework-res.apk   # API 29 framework (Debian android-framework-res)
APP_PKG=com.welbetix.curb
rm -rf "$T/aar/x" "$GEN" "$SRC"; mkdir -p "$T/aar/x" "$GEN" "$SRC" "$T/classes" "$T/test-classes/com/android/tools"

while IFS= read -r f; do
  [[ $(basename "$f") == R\$*.java ]] && continue
  rel=${f#src/main/java/}; rel=${rel#stubs/}
  mkdir -p "$SRC/$(dirname "$rel")"; ln -s "$PWD/$f" "$SRC/$rel"
done < <(find src/main/java stubs -type f \( -name '*.java' -o -name '*.kt' \) 2>/dev/null | sort)

res=(-S src/main/res)
pkgs=(com.zallerix.branch com.lanbefen.weather com.lorvaria.cleaner com.valvavan.recall com.obraren.update cn.dallanor.widget com.qq.e)
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in "$T"/aar/$scope/*.aar; do
    [ -f "$aar" ] || continue
    d=$T/aar/x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out" 2>/dev/null && rm -f "$out"/META-INF/*.SF "$out"/META-INF/*.RSA "$out"/META-INF/*.DSA
    done
    if [ $scope = main ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      rm -rf "$d"/res/*-v3[0-9]*   # API>=30 variants reference framework res missing from the API-29 -I file
      # aapt2-only syntax that aapt 1 rejects
      find "$d/res" -path '*/layout*/*.xml' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
      find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e 's{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
        s{<attr format="[^"]*" name="android:}{<attr name="android:}g; s{(<attr name="android:[^"]*") format="[^"]*"}{$1}g;
        s{<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g' {} +
      res+=(-S "$d/res")
      pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -I "$FW" -M src/main/AndroidManifest.xml \
  "${res[@]}" "${assets[@]}" -J "$GEN" --extra-packages "$extra" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOT
rm -rf "$T/aar/main" "$T/aar/test"   # consumed: copy-dependencies re-copies next time, so no stale versions pile up
