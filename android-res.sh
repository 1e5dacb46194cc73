#!/bin/sh
# Runs in generate-sources (exec-maven-plugin). Input: target/aars.txt, the ':'-separated
# list of every AAR dependency written by dependency:build-classpath just before.
#  1. unzip each AAR to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into target/classes
#  2. aapt: R.java (into target/java-src, the <sourceDirectory>) for the app and every AAR
#     package, and the binary resource apk target/app.ap_
#  3. com/android/tools/test_config.properties so Robolectric finds that apk
set -eu
T=target
rm -rf $T/aar $T/java-src
mkdir -p $T/aar $T/classes $T/java-src $T/test-classes/com/android/tools
RES="-S src/main/res"
PKGS=""
for aar in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then
    # aapt 10 vs. AAR values written by AGP 8 / compileSdk 31+:
    #  <id name="x"/> is aapt2-only syntax; android:lStar (API 31) is unknown to framework-res 29.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#' \
      -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#' {} +
    # aapt 10 knows no resources past API 29 and no forward @id/ reference in a layout
    find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    # <macro> is aapt2-only too: put each macro's value where it is used, then drop it
    python3 - "$d/res" <<'PY'
import os, re, sys
files = [os.path.join(r, f) for r, _, fs in os.walk(sys.argv[1]) for f in fs if f.endswith('.xml')]
macros = {}
for f in files:
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
        macros[name] = value
if macros:
    for f in files:
        text = open(f, encoding='utf-8').read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        for _ in range(3):
            new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], new)
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)
PY
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
  fi
done
# KaTeX's dist files (the webjar the pom unpacks into target/katex) go into the assets at the
# paths render/LocalAnswerRenderer loads: katex/katex.min.{css,js}, katex/mhchem.min.js, answer_render/fonts/
K=$T/katex/META-INF/resources/webjars/katex/0.16.4/dist
rm -rf $T/assets
mkdir -p $T/assets/katex $T/assets/answer_render
cp $K/katex.min.css $K/katex.min.js $K/contrib/mhchem.min.js $T/assets/katex/
cp -r $K/fonts $T/assets/answer_render/fonts
ASSETS="-A $T/assets"
if [ -d src/main/assets ]; then ASSETS="$ASSETS -A src/main/assets"; fi
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml $RES $ASSETS \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/java-src ${PKGS:+--extra-packages ${PKGS#:}} \
  -F $T/app.ap_
echo "android_resource_apk=$PWD/$T/app.ap_" > $T/test-classes/com/android/tools/test_config.properties
