#!/bin/bash
# Run by Maven (generate-sources): aapt.sh <target dir> <app package>
# The app's manifest, res/ and assets/ are in 001_com/src/main.
# Needs: apt-get install aapt android-framework-res ; unzip or the JDK's jar tool.
# Reads $T/aar-main.txt, $T/aar-all.txt (AAR paths a:b:..., from dependency:build-classpath).
# Does:  unpacks each AAR to $T/aar/<name>/ and its classes.jar (+ libs/*.jar) into $T/classes
#        (test-only AARs into $T/test-classes); aapt over src/main/res + the AARs' res ->
#        $T/generated-sources/r/<app>/R.java and $T/resources.ap_ ; an R for every AAR package with
#        resources (subclasses of the app's R: same ids, as aapt --extra-packages would give, but small);
#        Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/../.."
T=$(realpath "$1"); PKG=$2
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
MAIN=$(cat "$T/aar-main.txt"); IFS=: read -ra main <<< "$MAIN"; IFS=: read -ra all <<< "$(cat "$T/aar-all.txt")"
x() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
unpack() {  # <aar> <classes dir>
  local d="$T/aar/$(basename "$1" .aar)"
  [ -f "$d/.done" ] && return 0
  rm -rf "$d"; x "$1" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" "$2"; done
  rm -f "$2/META-INF/MANIFEST.MF"
  # aapt1 vs AGP-written res: <id name=x/> -> <item type="id" .../>; no format= on android: attrs;
  # layouts refer to ids defined further down (@id/ -> @+id/)
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  touch "$d/.done"
}
M=001_com/src/main
res=(-S $M/res); pkgs=(com.zj.zjdsp com.example.novelaarmerge)
for f in "${main[@]}"; do
  unpack "$f" "$T/classes"
  d="$T/aar/$(basename "$f" .aar)"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
for f in "${all[@]}"; do [[ ":$MAIN:" == *":$f:"* ]] || unpack "$f" "$T/test-classes"; done

G="$T/generated-sources/r"; rm -rf "$G"; mkdir -p "$G"
aapt package -f -m --auto-add-overlay -M $M/AndroidManifest.xml "${res[@]}" $([ -d $M/assets ] && echo -A $M/assets) -I $FW -J "$G" -F "$T/resources.ap_"
R="$G/${PKG//.//}/R.java"
sed -i 's/public static final class /public static class /' "$R"
kinds=$(grep -o 'public static class [a-z]*' "$R" | cut -d' ' -f4)
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = "$PKG" ] && continue
  mkdir -p "$G/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for k in $kinds; do echo "  public static final class $k extends $PKG.R.$k {}"; done; echo "}"; } > "$G/${p//.//}/R.java"
done
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/$M/AndroidManifest.xml
android_custom_package=$PKG
P
