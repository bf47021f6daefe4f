#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied every
# AAR dependency (transitively) to target/aar/. It
#  1. extracts each AAR, and its classes.jar (and libs/*.jar) into target/classes, so kotlinc,
#     javac and Surefire see them (Maven itself never puts an .aar on a class path);
#  2. runs aapt (Debian package `aapt`, v10) over the app's and the AARs' res/ and the app's assets,
#     writing target/resources.ap_ (read by Robolectric, see test_config.properties) and R.java for
#     the manifest package, com.evvano and every AAR package that has resources (--extra-packages).
set -euo pipefail
cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] ||
  { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }

out=$PWD/target; gen=$out/generated-sources/r
mkdir -p "$out/classes" "$gen"
res=(); pkgs=(com.evvano)
for aar in "$out"/aar/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$out/classes" && jar xf "$j"); fi
  done
  if [ -d "$d"/res ]; then
    # aapt 10 rejects idioms newer tools accept: <id name=..>, format= on android: attrs,
    # and @id/ references to ids declared later (turn those into @+id/).
    find "$d"/res -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$d"/res -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d"/res)
  fi
  if [ -s "$d"/R.txt ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -n1)")
  fi
done
rm -f "$out/classes/META-INF/MANIFEST.MF"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FW" -J "$gen" -F "$out/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# aapt 10 refuses asset names outside ASCII ("Invalid filename"); the guide pages are named after
# their Russian titles, so the assets go into the apk with jar instead of aapt's -A.
jar uf "$out/resources.ap_" -C src/main assets
